/*
 * Collects unrelated roles in one handler: stream writing, stream reading and skipping, error
 * correction, insets padding, event logging, encoding, loader and fetcher creation, a content
 * query and frame results. Each method casts target to the type its role needs and delegates to
 * it, while kind only picks a branch in logEvent and createLoader. The constructors fix the
 * pairing of kind and target. A d1_2 output gets a back-link to this handler that writeGroup
 * relies on, and ints other than 27 get a DialogHolder for correctErrors.
 */
package app.core;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.symevan.facetracker.FaceTrackerActivity;
import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.SpouseDetailsActivity;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.o9;
import com.google.android.gms.internal.vision.a3_2;
import com.google.android.gms.internal.vision.b1_2;
import com.google.android.gms.internal.vision.d1_2;
import com.google.android.gms.internal.vision.o2_2;
import com.google.android.gms.internal.vision.t1_2;

import analytics.AnalyticsLog;
import analytics.AnalyticsService;
import analytics.AnalyticsStore;
import analytics.EventRecorder;
import analytics.ServiceHost;

import values.StringValue;

import insets.InsetsListener;
import insets.PaddingState;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.adapter.UnpaidAdapter;
import app.core2.MultiRoleHandler;
import app.pension.ui.ButtonClickListener;
import app.pension.ui.NoticeCaptureClickListener;
import app.pension.ui.NoticeServingFragment;
import app.pension.ui.PensionerRemarksFragment;
import app.pension.ui.SpouseDetailsFragment;

import arithmetic.CorrectionException;
import arithmetic.FiniteField;

import data.DataConverter;

import decoder.DialogHolder;

import device.DeviceInfo;

import encoding.EncoderConfig;
import encoding.StreamEncoder;

import events.LogEventTask;

import format.DecodeException;

import header.ByteReader;
import header.EndOfStreamException;

import loader.CheckBoxListener;
import loader.DataLoader;
import loader.DataLoaderFactory;
import loader.DataLoaderRegistry;
import loader.FetcherFactory;
import loader.ResourceDataLoader;
import loader.SearchTextWatcher;

import menu.MenuItemClickHandler;

import processing.FrameProcessor;
import processing.ProcessingResult;
import processing.ResultCallback;

import settings.SettingsBuilder;

import sync.Latch;

import timing.TimeUnitConfig;

/*
 * Library roles of the R8-merged ActivityHandler (vision and ML Kit protobuf writers, zxing
 * MaxiCode error correction, Glide loader and fetcher factories, image header stream reader,
 * firebase-encoders-json encoder, measurement event logging and content query, ML Kit frame
 * processor callback, Material insets), moved here unchanged. Nothing in the app reaches
 * them and they need missing library internals, so this file is kept out of the build.
 */
/**
 * Each instance serves one role. The constructor sets kind, and target must hold the type that the
 * called method casts to, or a ClassCastException follows.
 */
public final class ActivityHandler
        implements DataConverter, MenuItemClickHandler, FetcherFactory, CheckBoxListener,
        DataLoaderFactory, ByteReader, InsetsListener, ResultCallback {

    /**
     * Not final, so changing kind later switches the branch that logEvent and createLoader take.
     */
    public int kind;
    /**
     * Public and not final, so target can be replaced after construction; read, readUInt8 and skip
     * need an InputStream here, which none of these constructors stores.
     */
    public Object target;


    /**
     * Kind 19 gets its own MultiRoleHandler, built from the context on each construction.
     */
    public ActivityHandler(Context context) {
        this.kind = 19;
        this.target = new MultiRoleHandler(context);
    }

    /**
     * Kind 16 keeps the store as target after DeviceInfo.checkNotNull is called on it.
     */
    public ActivityHandler(AnalyticsStore target) {
        kind = 16;
        DeviceInfo.checkNotNull(target);
        this.target = target;
    }

    /**
     * Links the output back to this handler, which writeGroup later reads from output.b.
     */
    public ActivityHandler(d1_2 output) {
        this.kind = 15;
        Charset charset = t1_2.a;
        // The null check comes before the back-link, so a null output throws with the message
        // "output" instead of failing at the field write.
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        output.b = this;
    }

    /**
     * Kind 27 with a caller-chosen unit; ActivityHandler(int) with 27 always picks minutes.
     */
    public ActivityHandler(TimeUnit timeUnit) {
        this.kind = 27;
        this.target = new TimeUnitConfig(timeUnit);
    }

    public ActivityHandler(SettingsBuilder builder) {
        kind = 6;
        // Copies the entries, so later changes to the builder are not seen here. The copy cannot
        // be modified.
        target = Collections.unmodifiableMap(new HashMap<>(builder.entries));
    }


    /**
     * target stays null, so any method that dereferences target will fail.
     */
    public ActivityHandler(int kind, int unused) {
        this.kind = kind;
        this.target = null;
    }

    /**
     * target is left null.
     */
    public ActivityHandler() {
        this.kind = 13;
    }

    /**
     * Kind 27 gets a TimeUnitConfig in minutes. Every other kind gets a DialogHolder.
     */
    public ActivityHandler(int i) {
        this.kind = i;
        if (i != 27) {
            // The DialogHolder made here, with 26 and FiniteField.DEFAULT, is the object
            // correctErrors casts target to.
            this.target = new DialogHolder(26, FiniteField.DEFAULT);
        } else {
            this.target = new TimeUnitConfig(TimeUnit.MINUTES);
        }
    }

    /**
     * target must hold a String, or be null.
     */
    public final StringValue toStringValue() {
        return new StringValue((String) this.target);
    }

    /**
     * With step 0 every byte is decoded. Step 1 takes the even positions and step 2 the odd ones.
     * For example, totalBytes 10 and step 1 decode bytes offset+0, +2, +4, +6 and +8 as a
     * 5-element array.
     */
    public final void correctErrors(byte[] bytes, final int offset, int dataCount, int byteOffset, final int step) throws DecodeException {
        final int totalBytes = dataCount + byteOffset;
        // step 0 uses every byte, otherwise only every second byte starting at step - 1
        final int[] array = new int[totalBytes / ((step == 0) ? 1 : 2)];
        // The same divisor later scales byteOffset for decode. For example, dataCount 6,
        // byteOffset 4 and step 2 give totalBytes 10 and a 5-entry array filled from offset+1, +3,
        // +5, +7 and +9, and decode is passed 2.
        for (int i = 0; i < totalBytes; ++i) {
            if (step == 0 || i % 2 == step - 1) {
                // Masking with 0xFF keeps bytes 128 to 255 positive instead of sign-extending them
                // to negative ints.
                array[i / ((step == 0) ? 1 : 2)] = (bytes[i + offset] & 0xFF);
            }
        }
        // A correction failure is reported as a DecodeException.
        try {
            ((DialogHolder) this.target).decode(array, byteOffset / ((step == 0) ? 1 : 2));
        } catch (CorrectionException e) {
            throw DecodeException.getInstance();
        }
        // Only the first dataCount positions are written back; the trailing byteOffset bytes stay
        // unchanged.
        for (int j = 0; j < dataCount; ++j) {
            // Write-back uses the same parity filter and index mapping as the fill loop, so each
            // corrected entry returns to the byte it came from.
            if (step == 0 || j % 2 == step - 1) {
                bytes[j + offset] = (byte) array[j / ((step == 0) ? 1 : 2)];
            }
        }
    }


    /**
     * The insets are added to padding that is passed in, and then returned unconsumed.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat, final PaddingState padding) {
        // The bottom inset is added whatever the layout direction, and padding.top is passed
        // through unchanged, so the top inset is never applied here.
        padding.bottom += windowInsetsCompat.getSystemWindowInsetBottom();
        // In RTL layouts the right inset becomes the start padding and the left inset the end
        // padding.
        final boolean rtl = ViewCompat.getLayoutDirection(view) == 1;
        final int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        final int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        padding.start += (rtl ? systemWindowInsetRight : systemWindowInsetLeft);
        padding.end += (rtl ? systemWindowInsetLeft : systemWindowInsetRight);
        // padding is changed in place, so calling this again with the same PaddingState adds the
        // insets a second time.
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return windowInsetsCompat;
    }


    /**
     * Returns the number of bytes read, which is less than length only at end of stream. It throws
     * only if end of stream comes before any byte is read. A length of 0 returns 0.
     */
    public final int read(final int length, final byte[] array) throws IOException {
        int i;
        int count;
        // Only -1 ends the loop early; a short read just advances i, so for length 10 a stream
        // giving 4 bytes and then -1 returns 4.
        for (i = 0, count = 0; i < length; i += count) {
            count = ((InputStream) this.target).read(array, i, length - i);
            if (count == -1) {
                break;
            }
        }
        // i == 0 with count == -1 can only happen when length > 0, because length 0 never enters
        // the loop and count keeps its initial 0.
        if (i == 0 && count == -1) {
            throw new EndOfStreamException();
        }
        return i;
    }

    /**
     * Returns 0 to 255; end of stream throws instead of returning -1.
     */
    @Override
    public final short readUInt8() throws IOException {
        final int read = ((InputStream) this.target).read();
        if (read == -1) {
            throw new EndOfStreamException();
        }
        // The value is at most 255, so the short cast never makes it negative, unlike a byte cast.
        return (short) read;
    }

    @Override
    public final int readUInt16() throws IOException {
        // Big-endian: the left call runs first, so bytes 0x01 0x02 give 258.
        return this.readUInt8() << 8 | this.readUInt8();
    }

    /**
     * Every write method below passes the same fieldNumber to C, followed by its payload.
     */
    public final void writeMessage(final int fieldNumber, final a3_2 schema, final Object message) {
        ((d1_2) this.target).D(fieldNumber, (o2_2) message, schema);
    }

    /**
     * Makes the same two calls as writeFixed32, so the same int is written identically by both.
     */
    public final void writeSFixed32(final int fieldNumber, final int value) {
        ((d1_2) this.target).C(fieldNumber, 5);
        ((d1_2) this.target).T(value);
    }

    /**
     * For kinds other than 17, an empty appId only logs a warning when a host exists; otherwise
     * the event is dropped.
     */
    public final void logEvent(final String appId, final String name, final Bundle bundle) {
        switch (kind) {
            default:
                // A non-empty appId hands the event to the service scheduler as a LogEventTask
                // carrying this handler, so this call returns no result from the logging itself.
                if (!TextUtils.isEmpty(appId)) {
                    ((AnalyticsService) target).getScheduler().execute(new LogEventTask(this, appId, name, bundle));
                    break;
                }
                // When host is null, nothing is logged and the event is lost without a trace.
                final ServiceHost host = ((AnalyticsService) target).host;
                if (host != null) {
                    AnalyticsLog log = host.log;
                    // checkInitialized runs on the log before its warnings field is used.
                    ServiceHost.checkInitialized(log);
                    log.warnings.log(name, "AppId not known when logging event");
                    break;
                }
                break;
            case 17:
                if (!TextUtils.isEmpty(appId)) {
                    ((ServiceHost) ((EventRecorder) target).host).assertReady();
                    throw null;
                }
                // For kind 17 with an empty appId, the event is recorded as "auto" with the
                // current wall-clock time.
                EventRecorder recorder = (EventRecorder) target;
                ((o9) recorder.getClock()).getClass();
                // The clock is only cast to o9 and touched with getClass; the timestamp comes from
                // System.currentTimeMillis, not from the clock.
                recorder.recordEvent("auto", name, bundle, true, true, System.currentTimeMillis());
                break;
        }
    }

    /**
     * writeInt64 makes the same two calls, so a value is written identically by either method.
     */
    public final void writeUInt64(final int fieldNumber, final long value) {
        ((d1_2) this.target).C(fieldNumber, 0);
        ((d1_2) this.target).E(value);
    }

    /**
     * Left empty: delivered lists are ignored.
     */
    @Override
    public final void onItems(final List list) {
    }

    /**
     * The boolean is written as the single byte 1 or 0.
     */
    public final void writeBool(final int fieldNumber, final boolean value) {
        ((d1_2) this.target).C(fieldNumber, 0);
        ((d1_2) this.target).A((byte) (value ? 1 : 0));
    }

    /**
     * Left empty, so completion has no effect here.
     */
    @Override
    public final void onComplete() {
    }

    /**
     * The writer is flushed but not closed, so the caller keeps ownership of it.
     */
    public final void encode(final Object value, final Writer writer) throws IOException {
        // A new StreamEncoder is built per call from the config's type encoders, value encoders,
        // fallback encoder and ignoreNulls flag, so no encoder state carries over between calls.
        final EncoderConfig config = (EncoderConfig) target;
        final StreamEncoder encoder = new StreamEncoder(writer, config.typeEncoders, config.valueEncoders,
                config.fallbackEncoder, config.ignoreNulls);
        encoder.add(value);
        // finish runs before the flush, so whatever it writes is included in the flush.
        encoder.finish();
        encoder.writer.flush();
    }

    /**
     * The order is: signal the owner's monitor, reopen the latch if it is closed, then post a task
     * holding this handler and the result to the processor's handler.
     */
    @Override
    public final void onResult(final ProcessingResult result) {
        ((FrameProcessor) target).owner.monitor.signal();
        // The latch is reopened only if it is closed, under its own lock.
        final Latch latch = ((FrameProcessor) target).latch;
        synchronized (latch) {
            if (latch.closed) {
                latch.open();
            }
        }
        ((FrameProcessor) target).handler.post(new androidx.constraintlayout.motion.widget.a_2(22, this, result));
    }

    /**
     * Unlike writeMessage and writeGroup, no schema is used; the value goes to F as given.
     */
    public final void writeBytes(int fieldNumber, final b1_2 value) {
        ((d1_2) target).C(fieldNumber, 2);
        ((d1_2) target).F(value);
    }

    @Override
    public final Class getDataClass() {
        // Matches convert, which always returns a ByteBuffer.
        return ByteBuffer.class;
    }

    /**
     * Writes the opening tag only; writeGroup writes the opening tag, the body and the closing tag
     * in one call.
     */
    public final void writeStartGroup(int fieldNumber) {
        ((d1_2) target).C(fieldNumber, 3);
    }

    /**
     * Raw bits keep any NaN payload unchanged.
     */
    public final void writeDouble(final int fieldNumber, final double value) {
        ((d1_2) target).C(fieldNumber, 1);
        ((d1_2) target).R(Double.doubleToRawLongBits(value));
    }

    /**
     * The buffer wraps the array without copying, so later changes to the array show through.
     */
    @Override
    public final Object convert(final byte[] array) {
        return ByteBuffer.wrap(array);
    }

    /**
     * Argument order is value first and then fieldNumber, unlike the other write methods.
     */
    public final void writeFloat(final float value, final int fieldNumber) {
        ((d1_2) target).C(fieldNumber, 5);
        ((d1_2) target).T(Float.floatToRawIntBits(value));
    }

    /**
     * Kind 9 requires target to be Resources. Any other kind yields a SearchTextWatcher.
     */
    @Override
    public final DataLoader createLoader(final DataLoaderRegistry registry) {
        // Only kind 9 uses target here; the default branch never casts it.
        switch (kind) {
            case 9:
                return new ResourceDataLoader((Resources) this.target, registry.build(Uri.class, ParcelFileDescriptor.class));
            default:
                // The watcher receives this handler, so it shares its kind and target.
                return new SearchTextWatcher(this);
        }
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 createFetcher(final Uri uri) {
        // target must be a ContentResolver; each call creates a new fetcher for the uri.
        return new com.bumptech.glide.load.data.a_2(uri, (ContentResolver) this.target, 0);
    }

    /**
     * Maps column 0 to column 1 for each row. A later row with the same key overwrites the earlier
     * one.
     */
    public final Object queryValues() {
        final o4_2 store = (o4_2) target;
        final Cursor query = store.i.query(store.s, o4_2.z, null, null, null);
        Map map;
        // A null cursor or zero rows yields an empty map that cannot be modified.
        if (query == null) {
            map = Collections.emptyMap();
        } else {
            try {
                // getCount runs inside the try, so the cursor is closed even if counting throws.
                final int count = query.getCount();
                if (count == 0) {
                    map = Collections.emptyMap();
                } else {
                    // Up to 256 rows use an ArrayMap. Larger results use a HashMap with load
                    // factor 1.0, sized to the row count.
                    if (count <= 256) {
                        map = new ArrayMap(count);
                    } else {
                        map = new HashMap(count, 1.0f);
                    }
                    while (query.moveToNext()) {
                        // Each row's first column is the key and its second the value, both read
                        // as strings; nulls go into the map as they are.
                        map.put(query.getString(0), query.getString(1));
                    }
                }
            } finally {
                // The cursor is closed even when reading a row throws.
                query.close();
            }
        }
        return map;
    }

    /**
     * A negative request skips nothing and returns 0.
     */
    @Override
    public final long skip(long skippedBytes) throws IOException {
        if (skippedBytes < 0L) {
            return 0L;
        }
        long remainingBytes = skippedBytes;
        while (remainingBytes > 0L) {
            long skipped = ((InputStream) this.target).skip(remainingBytes);
            // When skip makes no progress, reading one byte tells end of stream apart from a
            // stall.
            if (skipped <= 0L) {
                if (((InputStream) this.target).read() == -1) {
                    break;
                }
                // The byte read counts as one skipped byte, so a request of 5 on a stream holding
                // 3 bytes returns 3.
                skipped = 1L;
            }
            remainingBytes -= skipped;
        }
        // The result falls short of the request only when end of stream is reached.
        return skippedBytes - remainingBytes;
    }

    /**
     * Closing tag only; it must follow writeStartGroup with the same fieldNumber, with the body
     * written in between.
     */
    public final void writeEndGroup(final int fieldNumber) {
        ((d1_2) target).C(fieldNumber, 4);
    }

    /**
     * Passes value to B, the call writeEnum also uses, while writeUInt32 passes its int to K.
     */
    public final void writeInt32(final int fieldNumber, final int value) {
        ((d1_2) target).C(fieldNumber, 0);
        ((d1_2) target).B(value);
    }

    /**
     * writeSFixed64 makes the same two calls, so a long is written identically by both.
     */
    public final void writeFixed64(final int fieldNumber, final long value) {
        ((d1_2) target).C(fieldNumber, 1);
        ((d1_2) target).R(value);
    }

    /**
     * Writes 3 before the body and 4 after it with the same fieldNumber, matching writeStartGroup
     * and writeEndGroup.
     */
    public final void writeGroup(final int fieldNumber, final a3_2 schema, final Object message) {
        final d1_2 output = (d1_2) target;
        final o2_2 value = (o2_2) message;
        output.C(fieldNumber, 3);
        // The body goes through output.b, the back-link set by the ActivityHandler(d1_2)
        // constructor, so output must come from that constructor or have b set elsewhere.
        schema.d(value, output.b);
        output.C(fieldNumber, 4);
    }

    /**
     * Written exactly like writeInt32.
     */
    public final void writeEnum(final int fieldNumber, final int value) {
        ((d1_2) target).C(fieldNumber, 0);
        ((d1_2) target).B(value);
    }

    /**
     * Same calls as writeUInt64, and there is no zigzag step as in writeSInt64, so a negative
     * value reaches E unchanged.
     */
    public final void writeInt64(final int fieldNumber, final long value) {
        ((d1_2) target).C(fieldNumber, 0);
        ((d1_2) target).E(value);
    }

    /**
     * Same calls as writeSFixed32.
     */
    public final void writeFixed32(final int fieldNumber, final int value) {
        ((d1_2) target).C(fieldNumber, 5);
        ((d1_2) target).T(value);
    }

    public final void writeSFixed64(final int fieldNumber, final long value) {
        ((d1_2) target).C(fieldNumber, 1);
        ((d1_2) target).R(value);
    }

    /**
     * The int goes to K unchanged; writeSInt32 first applies zigzag and then makes the same call.
     */
    public final void writeUInt32(final int fieldNumber, final int value) {
        ((d1_2) target).C(fieldNumber, 0);
        ((d1_2) target).K(value);
    }

    /**
     * Zigzag maps 0, -1, 1, -2 to 0, 1, 2, 3.
     */
    public final void writeSInt64(final int fieldNumber, final long value) {
        ((d1_2) target).C(fieldNumber, 0);
        // zigzag encoding keeps small negative values short
        ((d1_2) target).E(value >> 63 ^ value << 1);
    }

    /**
     * For example, -1 gives (-1) ^ (-2) = 1, and 1 gives 0 ^ 2 = 2.
     */
    public final void writeSInt32(final int fieldNumber, final int value) {
        ((d1_2) target).C(fieldNumber, 0);
        // zigzag encoding keeps small negative values short
        ((d1_2) target).K(value >> 31 ^ value << 1);
    }
}
