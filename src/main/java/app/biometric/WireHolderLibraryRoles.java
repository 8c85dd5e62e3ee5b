/*
 * Bundles unrelated roles behind one class. Each instance is committed to a role by kind, and the
 * constructor it was built with picks the matching payload. The roles are Glide loader and fetcher
 * factories with a stream-to-file encoder, a protobuf field writer over the ja output, and a
 * consent-source map with a one-character-per-type string form. They also include connection and
 * network callbacks, window-insets and typeface callbacks, a token preference store, a big-endian
 * short reader, and a Data Matrix decoder. Every method casts payload to the type its role needs,
 * so calling a method belonging to another role fails with ClassCastException.
 */
package app.biometric;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.OtherOperationsActivity;
import com.bumptech.glide.load.data.k_2;
import com.google.android.gms.internal.clearcut.m2_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.ba;
import com.google.android.gms.internal.mlkit_vision_face_bundled.bb;
import com.google.android.gms.internal.mlkit_vision_face_bundled.fc;
import com.google.android.gms.internal.mlkit_vision_face_bundled.ia;
import com.google.android.gms.internal.mlkit_vision_face_bundled.ja;
import com.google.android.gms.internal.mlkit_vision_face_bundled.ub;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.adapter.PensionInfoAdapter;
import app.adapter.PensionUpdateAdapter;

import barcode.BitGrid;
import barcode.DecodeResult;

import bitstream.BitReader;

import client.ConnectionManager;

import config.ClearcutSettings;

import connection.BindingCallback;
import connection.ConnectionFailedListener;
import connection.ServiceClient;

import app.core2.MultiRoleHandler;

import ecblock.BlockGroup;

import ecc.BlockSet;

import encoder.DataEncoder;
import encoder.EncodeOptions;

import errors.ChecksumException;
import errors.FormatException;

import font.FontApplyCallback;

import galois.CorrectionException;
import galois.GaloisField;

import holder.DialogHolder;

import listener.ItemClickListener;

import loader.AssetFetcherFactory;
import loader.AssetLoader;
import loader.HolderLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;

import loaders.HandlerLoader;

import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.LogHelper;
import measurement.MeasurementContext;
import measurement.NetworkCallback;
import measurement.ResponseHandler;

import navigation.ItemSelectedListener;

import parser.ModuleReader;

import pool.BufferPool;

import status.ConnectionStatus;

import symbol.DataBlock;
import symbol.SymbolVersion;

import tables.CharTables;

import typography.TextHelper;

import app.pension.ui.ButtonClickListener;
import app.pension.ui.PenDetailsSeedingFragment;
import app.pension.ui.PenInfoUpdateFragment;
import app.pension.ui.PensionerPaymentFragment;
import app.pension.ui.PensionerUpdateFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/*
 * Library roles of the R8-merged WireHolder (Glide loader factories and stream encoder, ML Kit
 * protobuf writer, measurement consent and network callbacks, clearcut settings, the FCM token
 * store, GMS connection callbacks, CollapsingToolbarLayout insets, typeface callback, zxing
 * Data Matrix decoder), moved here unchanged. Nothing in the app reaches them and they need
 * missing library internals, so this file is kept out of the build.
 */
public final class WireHolder implements ItemSelectedListener, ItemClickListener, LoaderFactory, AssetFetcherFactory, DataEncoder, BindingCallback, ConnectionFailedListener, NetworkCallback, OnApplyWindowInsetsListener, FontApplyCallback {

    // Selects which role this instance plays; payload holds the state for that role
    public final int kind;
    /**
     * Its runtime type is fixed by the constructor that ran. The kind-only constructor picks it
     * from kind, and the other constructors store their argument or a wrapper of it.
     */
    public final Object payload;

    /**
     * Builds a fresh payload for a bare kind. Kind 7 gives a DialogHolder pointing back to this
     * holder and 9 gives a MultiRoleHandler, both used by build. Kind 16 gives an empty consent
     * map, and 25 gives a DialogHolder over the Data Matrix Galois field, which decode uses as its
     * error corrector. Kind 27 gives an empty list and any other kind an ArrayDeque.
     */
    public WireHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.payload = new DialogHolder(8, this);
                break;

            case 9:
                this.payload = new MultiRoleHandler();
                break;

            case 16:
                this.payload = new EnumMap(ConsentType.class);
                break;

            case 25:
                // decode casts payload to DialogHolder and calls correct on it, so only kind-25
                // holders can decode.
                this.payload = new DialogHolder(26, GaloisField.dataMatrixField);
                break;

            case 27:
                this.payload = new ArrayList();
                break;

            default:
                this.payload = new ArrayDeque();
                break;
        }
    }

    public WireHolder(ClearcutSettings settings) {
        this.kind = 19;
        // Kind 19 keeps the settings inside an m2_2 wrapper, not as the payload itself.
        this.payload = new m2_2(0);
        ((m2_2) this.payload).c = settings;
    }

    public WireHolder(EnumMap map) {
        this.kind = 16;
        // The entries are copied into a new EnumMap with putAll. Later putStatus calls change only
        // this holder's map, not the caller's.
        this.payload = new EnumMap(ConsentType.class);
        ((EnumMap) this.payload).putAll(map);
    }

    // Reads the form written by toString(): "1" followed by one source code per consent type
    public static WireHolder parse(String encoded) {
        EnumMap map = new EnumMap(ConsentType.class);
        // Anything that is too short or does not start with '1' yields an empty kind-16 holder
        // instead of throwing.
        if (encoded.length() >= ConsentType.values().length && encoded.charAt(0) == '1') {
            ConsentType[] types = ConsentType.values();
            // Index 0 holds the leading '1', so the first type's code is at index 1 and each
            // following type's code is one character later, in enum order.
            int index = 1;
            for (ConsentType type : types) {
                char code = encoded.charAt(index);
                index++;
                // A character that matches no source's code leaves that type as UNSET.
                ConsentSource found = ConsentSource.UNSET;
                for (ConsentSource source : ConsentSource.values()) {
                    if (source.code == code) {
                        found = source;
                        break;
                    }
                }
                map.put(type, found);
            }
            return new WireHolder(map);
        }
        return new WireHolder(16);
    }

    public WireHolder(byte[] bytes, int limit) {
        this.kind = 10;
        // The buffer keeps position 0 and limit equals the given limit, so remaining() in
        // readShort is the number of readable bytes from the start.
        this.payload = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }

    public final short readShort(int index) {
        Object buffer = this.payload;
        // index is an absolute offset, and a short needs two bytes. With limit 10, index 8 reads
        // bytes 8 and 9, while index 9 gives 10 - 9 = 1 and returns -1.
        if (((ByteBuffer) buffer).remaining() - index >= 2) {
            return ((ByteBuffer) buffer).getShort(index);
        }

        // Error
        return (short) -1;
    }


    public WireHolder(Context context) {
        this.kind = 23;
        // Kind 23 stores the SharedPreferences as payload. The rest of the constructor only
        // decides whether to clear it once.
        this.payload = context.getSharedPreferences("com.google.android.gms.appid", 0);
        File noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        // The marker file lives in the no-backup directory. Once it exists, every later
        // construction returns here and leaves the preferences as they are.
        if (file.exists()) {
            return;
        }
        try {
            // Only the call that actually creates the marker clears the preferences, and only when
            // they hold at least one entry. commit writes the clear synchronously.
            if (file.createNewFile()) {
                synchronized (this) {
                    if (((SharedPreferences) this.payload).getAll().isEmpty()) {
                        return;
                    }
                    ((SharedPreferences) this.payload).edit().clear().commit();
                }
            }
        } catch (IOException e) {
            // A failure to create the marker is not rethrown, so construction completes with the
            // preferences untouched.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                e.getMessage();
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus connectionStatus) {
        ((ConnectionManager) this.payload).onConnectionFailed(connectionStatus);
    }

    /**
     * Kind 15 links the writer and this holder both ways: output.a is set to this. writeGroup and
     * writeMessage hand output.a to the schema, so nested fields are written back through this
     * holder's write methods.
     */
    public WireHolder(ja output) {
        this.kind = 15;
        Charset charset = bb.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.payload = output;
        output.a = this;
    }

    /**
     * Kind 6 builds an AssetLoader that uses this holder as its fetcher factory, which routes to
     * buildFetcher. Kind 7 wraps the DialogHolder payload. Every other kind is cast to
     * MultiRoleHandler, which only a kind-9 holder carries.
     */
    @Override
    public final Loader build(LoaderRegistry registry) {
        switch (kind) {
            case 6:
                return new AssetLoader((AssetManager) payload, this);
            case 7:
                return new HolderLoader(1, (DialogHolder) payload);
            default:
                return new HandlerLoader((MultiRoleHandler) payload);
        }
    }

    @Override
    public final void teardown() {
    }

    @Override
    public final void onResponse(String url, int status, Throwable error, byte[] body, Map headers) {
        ((ResponseHandler) payload).handleResponse(url, status, error, body, headers);
    }

    @Override
    public final k_2 buildFetcher(AssetManager assetManager, String path) {
        return new k_2(assetManager, path, 1);
    }

    /**
     * Copies the input stream to the file through one 64 KiB buffer borrowed from the pool. It
     * returns true only when every byte was written and the first close succeeded. The input
     * stream is never closed here, so it stays the caller's to close.
     */
    @Override
    public final boolean encode(Object data, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) data;
        BufferPool bufferPool = (BufferPool) payload;
        byte[] buffer = (byte[]) bufferPool.get(byte[].class, 65536);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failed close also counts as failure. The second close
            // in finally then has no further effect on the already closed stream.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on success and on failure alike.
            bufferPool.put(buffer);
        }
        return success;
    }

    @Override
    public final void applyFont(Typeface typeface) {
        // recalculate runs only when updateTypeface reports that the typeface changed.
        if (((TextHelper) this.payload).updateTypeface(typeface)) {
            ((TextHelper) this.payload).recalculate(false);
        }
    }

    @Override
    public final void onBindingResult(ConnectionStatus connectionStatus) {
        // A status code of 0 is treated as success, and any other code as failure.
        boolean success = connectionStatus.statusCode == 0;
        ServiceClient serviceClient = (ServiceClient) this.payload;
        if (success) {
            serviceClient.getRemoteService(null, serviceClient.getScopes());
            return;
        }
        ConnectionFailedListener failedListener = serviceClient.failedListener;
        // Without a registered failure listener, the failed status is dropped.
        if (failedListener != null) {
            failedListener.onConnectionFailed(connectionStatus);
        }
    }


    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.payload;
        collapsingToolbarLayout.getClass();
        // Insets are kept only when the layout fits system windows, and are replaced by null
        // otherwise.
        WindowInsetsCompat newInsets = ViewCompat.getFitsSystemWindows(collapsingToolbarLayout) ? windowInsetsCompat : null;
        // A relayout is requested only when the stored insets actually change, so repeated
        // identical dispatches do nothing.
        if (!ObjectsCompat.equals(collapsingToolbarLayout.R_2, newInsets)) {
            collapsingToolbarLayout.R_2 = newInsets;
            collapsingToolbarLayout.requestLayout();
        }
        // The system window insets are always consumed and returned, whatever was stored.
        return windowInsetsCompat.consumeSystemWindowInsets();
    }

    /**
     * Maps a numeric code to a source and stores it for the type. -30 gives TCF, both -20 and 0
     * give API, -10 gives MANIFEST and 30 gives INITIALIZATION. Any other code, such as 15, stores
     * UNSET.
     */
    public final void putStatusFromCode(ConsentType consentType, int code) {
        ConsentSource source = ConsentSource.UNSET;
        if (code == -30) {
            source = ConsentSource.TCF;
        } else if (code != -20) {
            if (code == -10) {
                source = ConsentSource.MANIFEST;
            } else if (code != 0) {
                if (code == 30) {
                    source = ConsentSource.INITIALIZATION;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.API;
        }
        ((EnumMap) this.payload).put(consentType, source);
    }

    public final void putStatus(ConsentType consentType, ConsentSource source) {
        ((EnumMap) this.payload).put(consentType, source);
    }

    /**
     * Returns true only when customId is empty and the logger is loggable at level 3. A non-empty
     * customId always gives false.
     */
    public final boolean isReady() {
        MeasurementContext measurementContext = (MeasurementContext) this.payload;

        if (TextUtils.isEmpty(measurementContext.customId)) {
            LogHelper logger = measurementContext.logger;
            MeasurementContext.ensureInitialized(logger);
            if (logger.isLoggable(3)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 16:
                // The leading '1' is what parse checks for. Each type then adds one code character
                // in enum order, and a missing entry is written as UNSET's code, so parse reads
                // back exactly the map's contents.
                StringBuilder builder = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) this.payload).get(consentType);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    builder.append(source.code);
                }
                return builder.toString();

            default:
                // Holders of every kind except 16 get Object's default text.
                return super.toString();
        }
    }

    public final void writeBool(int fieldNumber, boolean value) {
        ja output = (ja) this.payload;
        // The tag is the field number shifted left three bits with wire type 0, so field 2 gives
        // tag 16. The value is a single byte, 1 or 0.
        output.o(fieldNumber << 3);
        byte encoded = value ? (byte) 1 : (byte) 0;
        output.e(encoded);
    }

    public final void writeBytes(int fieldNumber, ia value) {
        ja output = (ja) this.payload;
        output.g(fieldNumber, value);
    }

    public final void writeDouble(int fieldNumber, double value) {
        ja output = (ja) this.payload;
        // The double's raw IEEE bits are written as a 64-bit fixed value through j.
        output.j(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeEnum(int fieldNumber, int value) {
        ja output = (ja) this.payload;
        output.o(fieldNumber << 3);
        // Non-negative values go through o, and negative values go through q instead. writeInt32
        // follows the same rule.
        if (value >= 0) {
            output.o(value);
        } else {
            output.q(value);
        }
    }

    public final void writeFixed64(int fieldNumber, long value) {
        ja output = (ja) this.payload;
        output.j(fieldNumber, value);
    }

    public final void writeFloat(float value, int fieldNumber) {
        ja output = (ja) this.payload;
        // The float's raw bits go out as a 32-bit fixed value. Note the argument order: value
        // first, then field number.
        output.h(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeGroup(int fieldNumber, fc schema, Object message) {
        ja output = (ja) this.payload;
        ub group = (ub) message;
        // Wire type 3 opens the group and wire type 4 closes it with the same field number. The
        // body goes between them through output.a, which is this holder.
        output.m(fieldNumber, 3);
        schema.h(group, output.a);
        output.m(fieldNumber, 4);
    }

    public final void writeInt32(int fieldNumber, int value) {
        ja output = (ja) this.payload;
        output.o(fieldNumber << 3);
        if (value >= 0) {
            output.o(value);
        } else {
            output.q(value);
        }
    }

    public final void writeInt64(int fieldNumber, long value) {
        ja output = (ja) this.payload;
        output.p(fieldNumber, value);
    }

    public final void writeMessage(int fieldNumber, fc schema, Object message) {
        ja output = (ja) this.payload;
        ub body = (ub) message;
        // Wire type 2 marks a length-delimited field, so field 1 gives tag 10.
        output.o((fieldNumber << 3) | 2);
        ba sized = (ba) body;
        int size = sized.b();
        // A cached size of -1 means the size has not been computed yet. It is then computed once
        // by schema.b and stored through c, so later writes of the same message reuse it.
        if (size == -1) {
            size = schema.b(sized);
            sized.c(size);
        }
        // The length goes out before the body because a length-delimited field needs its size
        // first.
        output.o(size);
        schema.h(body, output.a);
    }

    public final void writeFixed32(int fieldNumber, int value) {
        ja output = (ja) this.payload;
        output.h(fieldNumber, value);
    }

    public WireHolder(MeasurementContext measurementContext) {
        this.kind = 17;
        // Kind 17 wraps the measurement context that isReady reads.
        this.payload = measurementContext;
    }

    public final void writeSFixed32(int fieldNumber, int value) {
        ja output = (ja) this.payload;
        // The value's two's-complement bits are written unchanged through the same h call as
        // writeFixed32.
        output.h(fieldNumber, value);
    }

    public final void writeSFixed64(int fieldNumber, long value) {
        ja output = (ja) this.payload;
        output.j(fieldNumber, value);
    }

    // Zigzag encoding keeps small negative values short
    public final void writeSInt32(int fieldNumber, int value) {
        ja output = (ja) this.payload;
        // value + value is value shifted left one bit, and value >> 31 is all ones for negatives.
        // -1 gives -1 ^ -2 = 1, 1 gives 0 ^ 2 = 2, and -2 gives -1 ^ -4 = 3.
        output.n(fieldNumber, (value >> 31) ^ (value + value));
    }

    public final void writeSInt64(int fieldNumber, long value) {
        ja output = (ja) this.payload;
        // This is the 64-bit form of the same mapping, with the sign taken by >> 63. -3 gives -1 ^
        // -6 = 5.
        output.p(fieldNumber, (value >> 63) ^ (value + value));
    }

    public final void writeUInt32(int fieldNumber, int value) {
        ja output = (ja) this.payload;
        // The int is passed unchanged to n, so a negative int reaches n with its sign bit set.
        output.n(fieldNumber, value);
    }

    public final void writeUInt64(int fieldNumber, long value) {
        ja output = (ja) this.payload;
        output.p(fieldNumber, value);
    }

    // Reads the codewords from the symbol, corrects each block and decodes the resulting bit stream
    public final DecodeResult decode(BitGrid grid) throws ChecksumException, FormatException {
        // The reader supplies the symbol version, the mapping matrix walked below and readMask.
        // readMask marks modules that have already been consumed, so the diagonal sweep skips
        // them.
        ModuleReader reader = new ModuleReader(grid);
        SymbolVersion version = (SymbolVersion) reader.version;
        int totalCodewords = version.totalCodewords;
        byte[] codewords = new byte[totalCodewords];
        BitGrid mapping = (BitGrid) reader.matrix;
        int numRows = mapping.rows;
        int column = 0;
        boolean corner1Read = false;
        int resultOffset = 0;
        boolean corner2Read = false;
        boolean corner3Read = false;
        boolean corner4Read = false;
        // Placement starts at row 4, column 0 and moves along diagonals in alternating directions.
        // Each codeword is built from eight modules read in a fixed pattern.
        int row = 4;
        int numColumns;
        do {
            numColumns = mapping.columns;
            // The four corner shapes each apply at most once, guarded by their flags. Each depends
            // on the current position and on the column count. The second needs columns not
            // divisible by 4, the third needs columns divisible by 8 and the position (numRows +
            // 4, 2), and the fourth needs columns with remainder 4 after dividing by 8.
            if (row == numRows && column == 0 && !corner1Read) {
                // The first module read becomes bit 128 and the last becomes bit 1, giving one
                // byte from eight corner modules.
                codewords[resultOffset] = (byte) ((reader.readModule(numRows - 1, 0, numRows, numColumns) ? 128 : 0) | (reader.readModule(numRows - 1, 1, numRows, numColumns) ? 64 : 0) | (reader.readModule(numRows - 1, 2, numRows, numColumns) ? 32 : 0) | (reader.readModule(0, numColumns - 2, numRows, numColumns) ? 16 : 0) | (reader.readModule(0, numColumns - 1, numRows, numColumns) ? 8 : 0) | (reader.readModule(1, numColumns - 1, numRows, numColumns) ? 4 : 0) | (reader.readModule(2, numColumns - 1, numRows, numColumns) ? 2 : 0) | (reader.readModule(3, numColumns - 1, numRows, numColumns) ? 1 : 0));
                resultOffset++;
                row -= 2;
                column += 2;
                corner1Read = true;
            } else if (row == numRows - 2 && column == 0 && (numColumns & 3) != 0 && !corner2Read) {
                codewords[resultOffset] = (byte) ((reader.readModule(numRows - 3, 0, numRows, numColumns) ? 128 : 0) | (reader.readModule(numRows - 2, 0, numRows, numColumns) ? 64 : 0) | (reader.readModule(numRows - 1, 0, numRows, numColumns) ? 32 : 0) | (reader.readModule(0, numColumns - 4, numRows, numColumns) ? 16 : 0) | (reader.readModule(0, numColumns - 3, numRows, numColumns) ? 8 : 0) | (reader.readModule(0, numColumns - 2, numRows, numColumns) ? 4 : 0) | (reader.readModule(0, numColumns - 1, numRows, numColumns) ? 2 : 0) | (reader.readModule(1, numColumns - 1, numRows, numColumns) ? 1 : 0));
                resultOffset++;
                row -= 2;
                column += 2;
                corner2Read = true;
            } else if (row == numRows + 4 && column == 2 && (numColumns & 7) == 0 && !corner3Read) {
                codewords[resultOffset] = (byte) ((reader.readModule(numRows - 1, 0, numRows, numColumns) ? 128 : 0) | (reader.readModule(numRows - 1, numColumns - 1, numRows, numColumns) ? 64 : 0) | (reader.readModule(0, numColumns - 3, numRows, numColumns) ? 32 : 0) | (reader.readModule(0, numColumns - 2, numRows, numColumns) ? 16 : 0) | (reader.readModule(0, numColumns - 1, numRows, numColumns) ? 8 : 0) | (reader.readModule(1, numColumns - 3, numRows, numColumns) ? 4 : 0) | (reader.readModule(1, numColumns - 2, numRows, numColumns) ? 2 : 0) | (reader.readModule(1, numColumns - 1, numRows, numColumns) ? 1 : 0));
                resultOffset++;
                row -= 2;
                column += 2;
                corner3Read = true;
            } else if (row == numRows - 2 && column == 0 && (numColumns & 7) == 4 && !corner4Read) {
                codewords[resultOffset] = (byte) ((reader.readModule(numRows - 3, 0, numRows, numColumns) ? 128 : 0) | (reader.readModule(numRows - 2, 0, numRows, numColumns) ? 64 : 0) | (reader.readModule(numRows - 1, 0, numRows, numColumns) ? 32 : 0) | (reader.readModule(0, numColumns - 2, numRows, numColumns) ? 16 : 0) | (reader.readModule(0, numColumns - 1, numRows, numColumns) ? 8 : 0) | (reader.readModule(1, numColumns - 1, numRows, numColumns) ? 4 : 0) | (reader.readModule(2, numColumns - 1, numRows, numColumns) ? 2 : 0) | (reader.readModule(3, numColumns - 1, numRows, numColumns) ? 1 : 0));
                resultOffset++;
                row -= 2;
                column += 2;
                corner4Read = true;
            } else {
                // Sweep up and to the right, then down and to the left
                do {
                    if (row < numRows && column >= 0 && !((BitGrid) reader.readMask).isSet(column, row)) {
                        codewords[resultOffset] = (byte) reader.readPattern(row, column, numRows, numColumns);
                        resultOffset++;
                    }
                    row -= 2;
                    column += 2;
                } while (row >= 0 && column < numColumns);
                // After the up-right sweep, one row down and three columns right gives the start
                // of the down-left sweep.
                row++;
                column += 3;
                do {
                    if (row >= 0 && column < numColumns && !((BitGrid) reader.readMask).isSet(column, row)) {
                        codewords[resultOffset] = (byte) reader.readPattern(row, column, numRows, numColumns);
                        resultOffset++;
                    }
                    row += 2;
                    column -= 2;
                } while (row < numRows && column >= 0);
                // After the down-left sweep, three rows down and one column right gives the start
                // of the next up-right sweep. The outer loop stops once both row and column have
                // passed the matrix.
                row += 3;
                column++;
            }
        } while (row < numRows || column < numColumns);
        // A symbol that yields more or fewer codewords than its version declares is rejected.
        if (resultOffset != ((SymbolVersion) reader.version).totalCodewords) {
            throw FormatException.getInstance();
        }

        // Split the interleaved codewords into their blocks
        BlockSet blockSet = version.blockSet;
        BlockGroup[] groups = (BlockGroup[]) blockSet.groups;
        int totalBlocks = 0;
        for (BlockGroup group : groups) {
            totalBlocks += group.count;
        }
        // Each block gets room for its own data count plus the shared error-correction count. All
        // data counts are set before any bytes are copied.
        DataBlock[] blocks = new DataBlock[totalBlocks];
        int blockCount = 0;
        for (BlockGroup group : groups) {
            for (int i = 0; i < group.count; i++) {
                int ecCount = blockSet.ecCount;
                int dataCount = group.dataCount;
                blocks[blockCount] = new DataBlock(dataCount, 0, new byte[ecCount + dataCount]);
                blockCount++;
            }
        }
        // Block 0 sets the longest data length, and the others are assumed to be at most one byte
        // shorter. The first shorterDataCount data bytes are dealt out round-robin, one to each
        // block in turn.
        int longerDataCount = blocks[0].codewords.length - blockSet.ecCount;
        int shorterDataCount = longerDataCount - 1;
        int rawOffset = 0;
        for (int i = 0; i < shorterDataCount; i++) {
            for (int j = 0; j < blockCount; j++) {
                blocks[j].codewords[i] = codewords[rawOffset];
                rawOffset++;
            }
        }
        boolean specialVersion = version.number == 24;
        // When version.number is 24, only the first eight blocks take the extra data byte.
        // Otherwise every block takes one.
        int longerBlocks = specialVersion ? 8 : blockCount;
        for (int j = 0; j < longerBlocks; j++) {
            blocks[j].codewords[shorterDataCount] = codewords[rawOffset];
            rawOffset++;
        }
        int maxLength = blocks[0].codewords.length;
        for (int i = longerDataCount; i < maxLength; i++) {
            for (int j = 0; j < blockCount; j++) {
                // For version 24 the error codewords are dealt starting at block 8. With 10
                // blocks, j = 0..9 visits blocks 8, 9, 0, ..., 7. Blocks past index 7 have one
                // data byte fewer, so they write at i - 1.
                int blockIndex = specialVersion ? (j + 8) % blockCount : j;
                int byteIndex = (specialVersion && blockIndex > 7) ? i - 1 : i;
                blocks[blockIndex].codewords[byteIndex] = codewords[rawOffset];
                rawOffset++;
            }
        }
        // Every codeword read from the symbol must have landed in exactly one block.
        if (rawOffset != totalCodewords) {
            throw new IllegalArgumentException();
        }

        // Correct each block and interleave its data back into one array
        int resultLength = 0;
        for (int i = 0; i < totalBlocks; i++) {
            resultLength += blocks[i].dataCount;
        }
        byte[] result = new byte[resultLength];
        for (int i = 0; i < totalBlocks; i++) {
            DataBlock block = blocks[i];
            byte[] blockBytes = block.codewords;
            int dataCount = block.dataCount;
            int length = blockBytes.length;
            int[] values = new int[length];
            for (int k = 0; k < length; k++) {
                // Java bytes are signed, so each one is masked to 0..255 before correction. For
                // example, byte -1 becomes 255.
                values[k] = blockBytes[k] & 0xff;
            }
            try {
                ((DialogHolder) this.payload).correct(values, blockBytes.length - dataCount);
            } catch (CorrectionException e) {
                throw ChecksumException.getInstance();
            }
            for (int k = 0; k < dataCount; k++) {
                blockBytes[k] = (byte) values[k];
            }
            for (int k = 0; k < dataCount; k++) {
                // Data is re-interleaved across blocks. With 2 blocks, block 0's bytes go to
                // indices 0, 2, 4 and block 1's bytes go to indices 1, 3, 5.
                result[k * totalBlocks + i] = blockBytes[k];
            }
        }

        BitReader bits = new BitReader(result);
        StringBuilder text = new StringBuilder(100);
        StringBuilder trailer = new StringBuilder(0);
        ArrayList segments = new ArrayList(1);
        // Mode 1 ends the data, mode 2 is the single-byte mode; others go through the segment table
        int mode = 2;
        modes:
        do {
            if (mode == 2) {
                boolean upperShift = false;
                do {
                    // In this mode, 0 is invalid and 1..128 gives one character, value - 1, raised
                    // by 128 after an upper shift. 129 ends the data, and 130..229 give a
                    // two-digit number. 230..240 either switch segment mode or act as specials.
                    int value = bits.readBits(8);
                    if (value == 0) {
                        throw FormatException.getInstance();
                    }
                    if (value <= 128) {
                        if (upperShift) {
                            value += 128;
                        }
                        text.append((char) (value - 1));
                        // Only one character is decoded per pass. The outer loop resets mode to 2
                        // and comes back here while bits remain.
                        break;
                    }
                    if (value == 129) {
                        mode = 1;
                        // A labelled continue jumps to the outer loop's condition. mode 1 fails
                        // that condition, so decoding stops.
                        continue modes;
                    }
                    if (value <= 229) {
                        // The value minus 130 is printed with a leading zero below 10, so 135
                        // gives "05" and 229 gives "99".
                        value -= 130;
                        if (value < 10) {
                            text.append('0');
                        }
                        text.append(value);
                    } else {
                        String insert;
                        switch (value) {
                            case 230:
                                mode = 3;
                                // The outer loop runs again with the new mode and takes the
                                // segment branch below. Afterwards mode is set back to 2.
                                continue modes;
                            case 231:
                                mode = 7;
                                continue modes;
                            case 232:
                                text.append('\u001d');
                                continue;
                            case 233:
                            case 234:
                            case 241:
                                continue;
                            case 235:
                                // The flag lives only inside this inner loop and is consumed by
                                // the next value from 1 to 128.
                                upperShift = true;
                                continue;
                            case 236:
                                insert = "";
                                break;
                            case 237:
                                insert = "";
                                break;
                            case 238:
                                mode = 5;
                                continue modes;
                            case 239:
                                mode = 4;
                                continue modes;
                            case 240:
                                mode = 6;
                                continue modes;
                            default:
                                // 254 is accepted here only as the very last byte of the data.
                                // Every other unlisted value is a format error.
                                if (value != 254 || bits.available() != 0) {
                                    throw FormatException.getInstance();
                                }
                                continue;
                        }
                        text.append(insert);
                        trailer.insert(0, "");
                    }
                } while (bits.available() > 0);
            } else {
                int segmentMode = com.bumptech.glide.h_2.d(mode);
                if (segmentMode == 2) {
                    int[] triplet = new int[3];
                    int shift = 0;
                    boolean upperShift = false;
                    do {
                        // A segment ends when exactly 8 bits remain or when a first byte of 254 is
                        // read. Otherwise two bytes are unpacked into three values.
                        if (bits.available() == 8) {
                            break;
                        }
                        int first = bits.readBits(8);
                        if (first == 254) {
                            break;
                        }
                        CharTables.parseTriplet(first, bits.readBits(8), triplet);
                        for (int k = 0; k < 3; k++) {
                            int charValue = triplet[k];
                            // Values 0..2 select shift set 1, 2 or 3 for the next value only.
                            // shift is cleared after that one value is used.
                            if (shift == 0) {
                                if (charValue < 3) {
                                    shift = charValue + 1;
                                } else {
                                    if (charValue >= 40) {
                                        throw FormatException.getInstance();
                                    }
                                    int ch = CharTables.c40Basic[charValue];
                                    if (upperShift) {
                                        text.append((char) (ch + 128));
                                        upperShift = false;
                                    } else {
                                        text.append((char) ch);
                                    }
                                }
                            } else {
                                if (shift == 1) {
                                    if (upperShift) {
                                        text.append((char) (charValue + 128));
                                        upperShift = false;
                                    } else {
                                        text.append((char) charValue);
                                    }
                                } else if (shift == 2) {
                                    if (charValue < 27) {
                                        int ch = CharTables.c40Shift2[charValue];
                                        if (upperShift) {
                                            text.append((char) (ch + 128));
                                            upperShift = false;
                                        } else {
                                            text.append((char) ch);
                                        }
                                    } else if (charValue == 27) {
                                        text.append((char) 29);
                                    } else if (charValue == 30) {
                                        upperShift = true;
                                    } else {
                                        throw FormatException.getInstance();
                                    }
                                } else if (shift == 3) {
                                    if (upperShift) {
                                        // In shift set 3 the value is offset by 96, or by 224
                                        // after an upper shift. For example, 1 gives 97.
                                        text.append((char) (charValue + 224));
                                        upperShift = false;
                                    } else {
                                        text.append((char) (charValue + 96));
                                    }
                                } else {
                                    throw FormatException.getInstance();
                                }
                                shift = 0;
                            }
                        }
                    } while (bits.available() > 0);
                } else if (segmentMode == 3) {
                    int[] triplet = new int[3];
                    int shift = 0;
                    boolean upperShift = false;
                    do {
                        if (bits.available() == 8) {
                            break;
                        }
                        int first = bits.readBits(8);
                        if (first == 254) {
                            break;
                        }
                        CharTables.parseTriplet(first, bits.readBits(8), triplet);
                        for (int k = 0; k < 3; k++) {
                            int charValue = triplet[k];
                            if (shift == 0) {
                                if (charValue < 3) {
                                    shift = charValue + 1;
                                } else {
                                    if (charValue >= 40) {
                                        throw FormatException.getInstance();
                                    }
                                    int ch = CharTables.textBasic[charValue];
                                    if (upperShift) {
                                        text.append((char) (ch + 128));
                                        upperShift = false;
                                    } else {
                                        text.append((char) ch);
                                    }
                                }
                            } else {
                                if (shift == 1) {
                                    if (upperShift) {
                                        text.append((char) (charValue + 128));
                                        upperShift = false;
                                    } else {
                                        text.append((char) charValue);
                                    }
                                } else if (shift == 2) {
                                    if (charValue < 27) {
                                        char ch = CharTables.textShift2[charValue];
                                        if (upperShift) {
                                            text.append((char) (ch + 128));
                                            upperShift = false;
                                        } else {
                                            text.append(ch);
                                        }
                                    } else if (charValue == 27) {
                                        text.append('\u001d');
                                    } else if (charValue == 30) {
                                        upperShift = true;
                                    } else {
                                        throw FormatException.getInstance();
                                    }
                                } else if (shift == 3) {
                                    // In this table-driven branch, shift set 3 accepts only values
                                    // below 32 because it indexes textShift3.
                                    if (charValue >= 32) {
                                        throw FormatException.getInstance();
                                    }
                                    char ch = CharTables.textShift3[charValue];
                                    if (upperShift) {
                                        text.append((char) (ch + 128));
                                        upperShift = false;
                                    } else {
                                        text.append(ch);
                                    }
                                } else {
                                    throw FormatException.getInstance();
                                }
                                shift = 0;
                            }
                        }
                    } while (bits.available() > 0);
                } else if (segmentMode == 4) {
                    int[] triplet = new int[3];
                    do {
                        if (bits.available() == 8) {
                            break;
                        }
                        int first = bits.readBits(8);
                        if (first == 254) {
                            break;
                        }
                        CharTables.parseTriplet(first, bits.readBits(8), triplet);
                        for (int k = 0; k < 3; k++) {
                            int charValue = triplet[k];
                            char ch;
                            // Each value maps to a fixed character. 0 gives CR, 1 gives '*', 2
                            // gives '>' and 3 gives space. 4..13 give '0'..'9' (4 + 44 = 48), and
                            // 14..39 give 'A'..'Z' (14 + 51 = 65).
                            if (charValue == 0) {
                                ch = '\r';
                            } else if (charValue == 1) {
                                ch = '*';
                            } else if (charValue == 2) {
                                ch = '>';
                            } else if (charValue == 3) {
                                ch = ' ';
                            } else if (charValue < 14) {
                                ch = (char) (charValue + 44);
                            } else {
                                if (charValue >= 40) {
                                    throw FormatException.getInstance();
                                }
                                ch = (char) (charValue + 51);
                            }
                            text.append(ch);
                        }
                    } while (bits.available() > 0);
                } else if (segmentMode == 5) {
                    sixBit:
                    while (bits.available() > 16) {
                        for (int k = 0; k < 4; k++) {
                            int sixBitValue = bits.readBits(6);
                            if (sixBitValue == 31) {
                                // End of segment: skip to the next byte boundary
                                int bitsLeft = 8 - bits.bitOffset;
                                if (bitsLeft != 8) {
                                    bits.readBits(bitsLeft);
                                }
                                break sixBit;
                            }
                            // Values without bit 0x20 gain 0x40, so 1 becomes 'A' (0x41), while 33
                            // (0x21) stays '!'.
                            if ((sixBitValue & 0x20) == 0) {
                                sixBitValue |= 0x40;
                            }
                            text.append((char) sixBitValue);
                        }
                        if (bits.available() <= 0) {
                            break;
                        }
                    }
                } else {
                    if (segmentMode != 6) {
                        throw FormatException.getInstance();
                    }
                    // Each byte is unrandomized with its 1-based codeword position
                    int position = bits.byteOffset + 1;
                    int first = bits.readBits(8);
                    int nextPosition = position + 1;
                    // Each byte has (149 × position mod 255) + 1 subtracted from it, wrapping
                    // below zero by adding 256. At position 1 that offset is 150, so a raw 160
                    // gives a count of 10.
                    int count = first - (((position * 149) % 255) + 1);
                    if (count < 0) {
                        count += 256;
                    }
                    if (count == 0) {
                        // A count of 0 means the segment runs to the end of the data.
                        count = bits.available() / 8;
                    } else if (count >= 250) {
                        // A count of 250 or more starts a two-byte length. Count 250 with a second
                        // value of 4 gives (250 − 249) × 250 + 4 = 254 bytes.
                        int high = (count - 249) * 250;
                        int second = bits.readBits(8);
                        int low = second - (((nextPosition * 149) % 255) + 1);
                        if (low < 0) {
                            low += 256;
                        }
                        count = high + low;
                        nextPosition++;
                    }
                    if (count < 0) {
                        throw FormatException.getInstance();
                    }
                    byte[] segment = new byte[count];
                    for (int k = 0; k < count; k++) {
                        // Running out of whole bytes before the declared count is a format error,
                        // not a short segment.
                        if (bits.available() < 8) {
                            throw FormatException.getInstance();
                        }
                        int raw = bits.readBits(8);
                        int value = raw - (((nextPosition * 149) % 255) + 1);
                        if (value < 0) {
                            value += 256;
                        }
                        segment[k] = (byte) value;
                        nextPosition++;
                    }
                    // The raw bytes are kept in segments as well as appended to the text as
                    // ISO-8859-1, one character per byte.
                    segments.add(segment);
                    try {
                        text.append(new String(segment, "ISO8859_1"));
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException("Platform does not support required encoding: ".concat(String.valueOf(e)));
                    }
                }
            }
            mode = 2;
        } while (mode != 1 && bits.available() > 0);
        if (trailer.length() > 0) {
            text.append(trailer);
        }
        String decodedText = text.toString();
        // byteSegments is null, not an empty list, when the data had no byte segments.
        ArrayList byteSegments = segments.isEmpty() ? null : segments;
        return new DecodeResult(result, decodedText, byteSegments, null);
    }
}
