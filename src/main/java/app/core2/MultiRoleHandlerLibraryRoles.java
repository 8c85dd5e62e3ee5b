/*
 * Holds one handler class whose int role picks which of many library interfaces it currently acts
 * for, while delegate holds the object that role works on. The constructors set role and delegate
 * together. Most methods cast delegate straight to their own type without checking role, so the
 * constructor chosen fixes which methods can run. The largest group is the protocol buffer field
 * writers over an r5 output: each calls output.r with the field number and a wire type, then
 * writes the value. The analytics methods share state: recordEvent stores a pending event and its
 * timestamp, and hasRecordedTimestamp and isUploadDue later read that timestamp. The rest are
 * small single-role adapters for face-detection event logging, scheduler config, image loading,
 * binder calls, insets, camera and logging.
 */
package app.core2;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import views.HostFragment;
import views.SearchItemClickListener;

import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.UnpaidRemarksActivity;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.g_2;
import com.google.android.gms.internal.clearcut.l3_2;
import com.google.android.gms.internal.clearcut.m2_2;
import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.measurement.c6_2;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.m7_2;
import com.google.android.gms.internal.measurement.q5_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.r5;
import com.google.android.gms.internal.mlkit_vision_face_bundled.b7_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.d7_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.e7_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.i9;
import com.google.android.gms.internal.mlkit_vision_face_bundled.j9;
import com.google.android.gms.internal.mlkit_vision_face_bundled.l9;
import com.google.android.gms.internal.mlkit_vision_face_bundled.n6_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.o6_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.p6_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.q6_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.r6_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.s6_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.s9;
import com.google.android.gms.internal.vision.b1_2;
import com.google.android.material.button.MaterialButtonToggleGroup;

import remote.RemoteCall;

import analytics.AnalyticsHub;
import analytics.AnalyticsPreferences;
import analytics.ConfigKeys;
import analytics.LevelSwitch;
import analytics.LogChannel;
import analytics.Logger;
import analytics.LoggerHost;
import analytics.WorkerThread;

import app.core.BackgroundExecutor;
import app.core.ContextHolder;
import app.core.TaskSupport;

import menu.SearchTextWatcher2;

import client.SubcasteFragment;

import tasks.ResultTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.pension.ui.ActionClickListener;
import app.pension.ui.ReasonFragment;
import app.pension.ui.EkycFragment;

import camera.CameraSession;

import caste.CasteFragment;

import scanner.CaptureHandler;

import model.StatusSubmitListener;
import model.ResourceModelLoader;
import model.FetcherFactory;
import model.SearchTextWatcher;
import model.CheckBoxListener;

import scheduling.ConfigBuilder;

import app.encoding.LogEventTask;

/*
 * Library roles of the R8-merged MultiRoleHandler (Glide loaders, fetchers, pools and header
 * parsing, datatransport scheduler config, ML Kit face event logging and protobuf writer,
 * measurement, clearcut flags, GMS remote call, Material button group and insets, zxing camera
 * session), moved here unchanged. Nothing in the app reaches them and they need
 * missing library internals, so this file is kept out of the build.
 */
/**
 * One class serves many unrelated interfaces, and role decides which one is live. Each method
 * casts delegate to the type that its role stores, so calling a method meant for another role
 * fails with a ClassCastException.
 */
public final class MultiRoleHandler
        implements binding.Factory,
                   SearchTextWatcher2,
                   pools.PoolFactory,
                   model.ByteConverter,
                   CheckBoxListener,
                   FetcherFactory,
                   g_2,
                   SearchItemClickListener,
                   component.Component,
                   RemoteCall,
                   com.google.android.gms.internal.clearcut.g_2,
                   di.Provider,
                   OnApplyWindowInsetsListener {

    // Selects which of the implemented roles this instance serves.
    public int role;
    // The object the current role works on.
    public Object delegate;

    /**
     * Role 6 is the default. The pool gets this handler as its factory, so the pool and the
     * handler refer to each other from construction on.
     */
    public MultiRoleHandler() {
        this.role = 6;
        this.delegate = new pool.FactoryPool(this);
    }

    /**
     * Role 16 leaves delegate null. Role 26 shares DefaultValues.empty rather than holding its own
     * copy. Role 28 gets a LinkedHashSet, which keeps insertion order and drops duplicates. Every
     * other role starts with an empty ArrayList.
     */
    public MultiRoleHandler(int role) {
        this.role = role;
        if (role != 16) {
            if (role != 26) {
                if (role != 28) {
                    // Each instance gets its own new list, so handlers built through this
                    // constructor never share their collection with one another.
                    this.delegate = new ArrayList<>();
                } else {
                    this.delegate = new LinkedHashSet<>();
                }
            } else {
                this.delegate = defaults.DefaultValues.empty;
            }
        }
    }


    /**
     * Stores both values as given, with no checks. delegate must already have the type that the
     * role's methods cast to, and a mismatch only shows up as a ClassCastException when one of
     * those methods runs.
     */
    public MultiRoleHandler(int role, Object delegate) {
        this.role = role;
        this.delegate = delegate;
    }

    /**
     * runDetection casts delegate to l9, so this is the constructor that makes that method usable.
     */
    public MultiRoleHandler(Context context) {
        this.role = 20;
        int n = 2;
        // 1 | 2 gives 3, so bit 1 and bit 2 are both set.
        byte b = (byte) ((byte) 1 | (byte) n);
        if (b == 3) {
            i9 moduleOptions = new i9("optional-module-face", true, 1);
            this.delegate = new l9(context, new ContextHolder(context), new j9(context, moduleOptions));
        } else {
            // Each missing bit appends its own property name, so the message lists every absent
            // property and not only the first one.
            StringBuilder sb = new StringBuilder();
            if ((b & 1) == 0) {
                sb.append(" enableFirelog");
            }
            if ((b & 2) == 0) {
                sb.append(" firelogEventType");
            }
            throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
        }
    }

    /**
     * Links both ways: output.a is set back to this handler. writeMessage and writeGroup pass
     * output.a to the schema, so nested messages are written through this same handler.
     */
    public MultiRoleHandler(r5 output) {
        // getSize also answers 1 for role 15.
        this.role = 15;
        Charset charset = c6_2.a;
        // A null output is rejected before anything is stored, so no handler is ever left
        // half-linked to an output.
        if (output != null) {
            this.delegate = output;
            output.a = this;
        } else {
            throw new NullPointerException("output");
        }
    }

    public MultiRoleHandler(MaterialButtonToggleGroup materialButtonToggleGroup) {
        // Goes through the two-argument constructor, so the toggle group is stored under role 21
        // with no further checks.
        this(21, materialButtonToggleGroup);
    }

    public MultiRoleHandler(Field field) {
        this.role = 24;
        // Fails fast with a NullPointerException on a null field instead of storing null.
        field.getClass();
        this.delegate = field;
    }

    public MultiRoleHandler(Set set) {
        // With an empty set the constructor returns here, leaving delegate an empty HashMap.
        this.role = 0;
        this.delegate = new HashMap<>();
        HashMap hashMap = new HashMap();
        Iterator iterator = set.iterator();
        if (iterator.hasNext()) {
            h_2.c(iterator.next());
            throw null;
        }
    }

    /**
     * In the protocol buffer wire format, wire type 5 is a fixed four-byte value. The value is
     * written as raw bits, so negative numbers cost no more space than positive ones.
     */
    public final void writeSFixed32(int fieldNumber, int value) {
        r5 output = (r5) this.delegate;
        output.r(fieldNumber, 5);
        output.c(value);
    }

    public final void writeUInt64(int fieldNumber, long value) {
        // Wire type 0 is the varint type. The value goes through output.m, the same call that
        // writeInt64 uses, so uint64 and int64 fields give identical bytes for the same bit
        // pattern.
        r5 output = (r5) this.delegate;
        output.r(fieldNumber, 0);
        output.m(value);
    }

    /**
     * Wire type 2 is length-delimited. The value written before the body must equal the encoded
     * size of that body, or every field after it is misread.
     */
    public final void writeMessage(int fieldNumber, m7_2 schema, Object message) {
        r5 output = (r5) this.delegate;
        a7_2 messageValue = (a7_2) message;
        output.r(fieldNumber, 2);
        // The size is computed from schema before any of the body is written, because the length
        // has to come first. schema.i then writes the body through output.a, which is this handler
        // when it was built by the r5 constructor.
        output.q(((g5_2) messageValue).a(schema));
        schema.i(messageValue, output.a);
    }

    public final void writeUInt32(int fieldNumber, int value) {
        r5 output = (r5) this.delegate;
        output.r(fieldNumber, 0);
        // Uses output.l, the same call as writeInt32, so uint32 and int32 fields give the same
        // bytes for the same int.
        output.l(value);
    }

    /**
     * Wire type 1 is a fixed eight-byte value.
     */
    public final void writeSFixed64(int fieldNumber, long value) {
        r5 output = (r5) this.delegate;
        // Takes the same tag and value path as writeFixed64, so signed and unsigned fixed 64-bit
        // fields are byte-identical.
        output.r(fieldNumber, 1);
        output.d(value);
    }

    /**
     * A stored timestamp of 0 or less counts as "nothing recorded".
     */
    public final boolean hasRecordedTimestamp() {
        AnalyticsPreferences preferences = ((AnalyticsHub) this.delegate).preferences;
        AnalyticsHub.requirePreferences(preferences);
        // This timestamp is shared with isUploadDue and written by recordEvent, which stores the
        // current wall-clock time in it.
        return preferences.eventTimestamp.get() > 0;
    }

    public final void writeFixed32(int fieldNumber, int value) {
        r5 output = (r5) this.delegate;
        // Byte-identical to writeSFixed32. Only the field's declared type differs.
        output.r(fieldNumber, 5);
        output.c(value);
    }

    /**
     * Uses the varint wire type. The ZigZag step maps -1 to 1, 1 to 2 and -2 to 3, so small
     * negative numbers stay short instead of taking the full ten bytes of a negative varint.
     */
    public final void writeSInt64(int fieldNumber, long value) {
        r5 output = (r5) this.delegate;
        // The shift must be the signed >>, which copies the sign bit into all 64 bits to form a
        // mask of 0 or -1. With >>> the mask would be 0 or 1, and negative values would not fold
        // onto the odd numbers.
        output.r(fieldNumber, 0);
        // ZigZag encoding
        output.m(value >> 63 ^ (value << 1));
    }

    /**
     * Upload is due only when the elapsed time is strictly greater than EVENT_TIMEOUT. For
     * example, with a timestamp of 1000 and a timeout of 500, the check first passes at 1501. With
     * no timestamp recorded, it is never due.
     */
    public final boolean isUploadDue() {
        if (!hasRecordedTimestamp()) {
            return false;
        }
        ((AnalyticsHub) this.delegate).clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        AnalyticsPreferences preferences = ((AnalyticsHub) this.delegate).preferences;
        AnalyticsHub.requirePreferences(preferences);
        // The left side is milliseconds since the epoch on both terms, because recordEvent stores
        // System.currentTimeMillis as the timestamp.
        return currentTimeMillis - preferences.eventTimestamp.get()
                > ((AnalyticsHub) this.delegate).config.getLong(null, ConfigKeys.EVENT_TIMEOUT);
    }

    /**
     * Uses the same ZigZag scheme on 32 bits: (-1 >> 31) ^ (-1 << 1) is -1 ^ -2, which is 1.
     */
    public final void writeSInt32(int fieldNumber, int value) {
        r5 output = (r5) this.delegate;
        output.r(fieldNumber, 0);
        // ZigZag encoding
        output.q((value >> 31) ^ (value << 1));
    }

    public final void writeInt64(int fieldNumber, long value) {
        r5 output = (r5) this.delegate;
        output.r(fieldNumber, 0);
        output.m(value);
    }

    public final void writeEnum(int fieldNumber, int value) {
        r5 output = (r5) this.delegate;
        output.r(fieldNumber, 0);
        // Enum values go through output.q, the same call that writeSInt32 uses for its ZigZag
        // result.
        output.q(value);
    }

    @Override
    public final Class getDataClass() {
        // Reports InputStream as the data type that this handler produces.
        return InputStream.class;
    }

    @Override
    public final void b() {}

    @Override
    public final Object c() {
        com.google.android.gms.internal.clearcut.d_2 flagSource =
                (com.google.android.gms.internal.clearcut.d_2) this.delegate;
        // The null check on the delegate runs before the shared content resolver is queried.
        flagSource.getClass();
        // The context comes from the static field d_2.h and not from the delegate. If that field
        // is still null, getContentResolver throws a NullPointerException.
        return l3_2.a(
                com.google.android.gms.internal.clearcut.d_2.h.getContentResolver(), flagSource.c);
    }


    @Override
    public final com.bumptech.glide.load.data.e_2 buildFetcher(Uri uri) {
        // Builds a new fetcher for each Uri, and all of them share the one ContentResolver held in
        // delegate.
        return new com.bumptech.glide.load.data.a_2(uri, (ContentResolver) this.delegate, 1);
    }

    /**
     * Role 7 serves Uri models through a loader built over InputStream data. Every other role
     * returns a loader that wraps this handler.
     */
    @Override
    public final model.ModelLoader build(StatusSubmitListener statusSubmitListener) {
        switch (this.role) {
            case 7:
                // statusSubmitListener supplies the inner loader from Uri to InputStream, and
                // ResourceModelLoader wraps it together with the Resources held in delegate.
                return new ResourceModelLoader(
                        (Resources) this.delegate, statusSubmitListener.build(Uri.class, InputStream.class));
            default:
                return new SearchTextWatcher(this);
        }
    }

    /**
     * Every Java platform must provide SHA-256, so the checked exception is only wrapped here and
     * not recovered from.
     */
    @Override
    public final Object create() {
        try {
            // Each call returns a new MessageDigest. A digest keeps internal state and is not safe
            // to share across threads, so pooled holders must not share one.
            return new pool.DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds one scheduling config per priority. 86400000 ms is 24 hours. DEFAULT uses a 30 s
     * delta, HIGHEST a 1 s delta, and VERY_LOW a 24 h delta that also requires the device to be
     * idle. All three cap the delay at 24 hours.
     */
    @Override
    public final Object get() {
        // The clock is fetched from the provider on every call, so each SchedulerConfig gets
        // whatever clock the provider returns at that moment.
        time.Clock clock = (time.Clock) ((module.InstanceProvider) this.delegate).get();
        // In this method, schedulerBuilder.t collects the map from priority to config and
        // schedulerBuilder.s holds the clock.
        r4_2 schedulerBuilder = new r4_2(12, 0);
        transport.Priority defaultPriority = transport.Priority.DEFAULT;
        // A fresh builder for each priority keeps each priority's flags separate.
        ConfigBuilder idleBuilder = new ConfigBuilder(3);
        Set<scheduler.Flag> set = Collections.emptySet();
        if (set != null) {
            idleBuilder.flags = set;
            idleBuilder.delta = (long) 30000;
            idleBuilder.maxDelay = (long) 86400000;
            scheduler.ConfigValue defaultConfig = idleBuilder.build();
            ((Map<Object, Object>) schedulerBuilder.t).put(defaultPriority, defaultConfig);
            transport.Priority highestPriority = transport.Priority.HIGHEST;
            ConfigBuilder idleBuilder2 = new ConfigBuilder(3);
            set = Collections.emptySet();
            if (set != null) {
                idleBuilder2.flags = set;
                idleBuilder2.delta = (long) 1000;
                idleBuilder2.maxDelay = (long) 86400000;
                scheduler.ConfigValue highestConfig = idleBuilder2.build();
                ((Map<Object, Object>) schedulerBuilder.t).put(highestPriority, highestConfig);
                transport.Priority veryLowPriority = transport.Priority.VERY_LOW;
                ConfigBuilder idleBuilder3 = new ConfigBuilder(3);
                set = Collections.emptySet();
                if (set != null) {
                    idleBuilder3.flags = set;
                    idleBuilder3.delta = (long) 86400000;
                    idleBuilder3.maxDelay = (long) 86400000;
                    // Only VERY_LOW gets DEVICE_IDLE. DEFAULT and HIGHEST keep the empty flag set.
                    scheduler.Flag[] idleFlags = {scheduler.Flag.DEVICE_IDLE};
                    List<scheduler.Flag> flagList = Arrays.asList(idleFlags);
                    // Wrapped as unmodifiable, so nobody can change the flag set through the
                    // reference handed to the config.
                    set = Collections.unmodifiableSet(new HashSet<>(flagList));
                    if (set != null) {
                        idleBuilder3.flags = set;
                        scheduler.ConfigValue veryLowConfig = idleBuilder3.build();
                        ((Map<Object, Object>) schedulerBuilder.t).put(veryLowPriority, veryLowConfig);
                        schedulerBuilder.s = clock;
                        if (clock != null) {
                            Map<transport.Priority, scheduler.ConfigValue> map =
                                    (Map<transport.Priority, scheduler.ConfigValue>) schedulerBuilder.t;
                            // Every Priority value needs an entry. If a new priority is added
                            // without a config here, this method throws.
                            if (map.keySet().size() >= transport.Priority.values().length) {
                                Map<transport.Priority, scheduler.ConfigValue> configs =
                                        (Map<transport.Priority, scheduler.ConfigValue>) schedulerBuilder.t;
                                // Swaps in a fresh map, so later use of the builder cannot change
                                // the configs already handed out.
                                schedulerBuilder.t = new HashMap<>();
                                time.Clock builtClock = (time.Clock) schedulerBuilder.s;
                                return new scheduler.SchedulerConfig(builtClock, configs);
                            } else {
                                throw new IllegalStateException("Not all priorities have been configured");
                            }
                        } else {
                            throw new NullPointerException("missing required property: clock");
                        }
                    } else {
                        throw new NullPointerException("Null flags");
                    }
                } else {
                    throw new NullPointerException("Null flags");
                }
            } else {
                throw new NullPointerException("Null flags");
            }
        } else {
            throw new NullPointerException("Null flags");
        }
    }

    @Override
    public final Object convert(byte[] bytes) {
        // ByteArrayInputStream wraps the array without copying it, so later changes to bytes show
        // through the stream.
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Rewinds the shared buffer to 0 on each call, so every reader starts at the beginning. The
     * cast to Buffer calls position(int) as declared on Buffer; from Java 9, ByteBuffer overrides
     * it with a ByteBuffer return type, and code linked against that override fails on older
     * runtimes.
     */
    @Override
    public final Object i() {
        ((Buffer) (ByteBuffer) this.delegate).position(0);
        // Returns the same ByteBuffer on every call, so callers share one position. A second
        // caller rewinding it also moves the first caller's position.
        return (ByteBuffer) this.delegate;
    }


    /**
     * The request is preceded by a 0 or 1 presence flag, so the receiver can tell null from an
     * empty object.
     */
    @Override
    public final void invoke(client.ApiClient apiClient, Object completion) {
        try {
            // These casts fix the role's types: delegate must be a SubcasteFragment used as the
            // Parcelable request, apiClient a ServiceClient and completion a TaskCompletion. A
            // wrong type throws ClassCastException, which the catch rethrows.
            Parcelable request = (SubcasteFragment) this.delegate;
            client.BaseClient baseClient = (service.ServiceClient) apiClient;
            tasks.TaskCompletion taskCompletion = (tasks.TaskCompletion) completion;
            binder.BaseProxy proxy = (service.ServiceProxy) baseClient.getService();
            Parcel parcel = Parcel.obtain();
            // The interface token goes first, so the receiving binder can check it got the
            // expected interface before reading the payload.
            parcel.writeInterfaceToken(proxy.descriptor);
            int marker = binder.ParcelSupport.marker;
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                // Write flags of 0 means the request is written with no special parcelable flags.
                request.writeToParcel(parcel, 0);
            }
            try {
                // Transaction code 1 with flag 1, which is IBinder.FLAG_ONEWAY. The call does not
                // wait, so no reply parcel is passed. The result is set to null once the call is
                // dispatched.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                // Recycled in finally, so the pooled parcel goes back to the pool even when
                // transact throws.
                parcel.recycle();
            }
            taskCompletion.setResult(null);
        } catch (Throwable th) {
            // Checked exceptions such as RemoteException pass through unchanged without being
            // declared.
            throw rethrow(th);
        }
    }

    @Override
    public final void teardown() {}

    /**
     * Synchronized on this handler. All other access to the same set has to hold this lock as
     * well.
     */
    public final synchronized void unregister(CaptureHandler captureHandler) {
        ((Set) this.delegate).remove(captureHandler);
    }

    /**
     * Reset runs even when parsing throws, so the next parser reads from the mark again. The
     * stream must support mark and be marked beforehand, or reset throws an IOException.
     */
    public final ImageHeaderParser.ImageType getImageType(imaging.HeaderParser parser) throws IOException {
        try {
            // Reset runs after a successful read as well as after a failure, so the stream is left
            // at its mark either way.
            return parser.readType((InputStream) this.delegate);
        } finally {
            ((InputStream) this.delegate).reset();
        }
    }

    public final void notifyPreviewFailed() {
        // The check and the send happen under the session lock, so previewActive cannot change
        // between them.
        synchronized (((CameraSession) this.delegate).lock) {
            // A failure while no preview is active is dropped without any message.
            if (((CameraSession) this.delegate).previewActive) {
                ((CameraSession) this.delegate)
                        .handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    /**
     * Only the bottom, left and right insets are stored; top is ignored. The insets are returned
     * unconsumed, so child views still receive them.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(
            View view, WindowInsetsCompat windowInsetsCompat) {
        ((CasteFragment) this.delegate).bottomInset =
                windowInsetsCompat.getSystemWindowInsetBottom();
        ((CasteFragment) this.delegate).leftInset =
                windowInsetsCompat.getSystemWindowInsetLeft();
        ((CasteFragment) this.delegate).rightInset =
                windowInsetsCompat.getSystemWindowInsetRight();
        ((CasteFragment) this.delegate).updateInsets();
        return windowInsetsCompat;
    }

    /**
     * Role 15 always reports a size of 1.
     */
    public final int getSize() {
        switch (this.role) {
            case 15:
                return 1;
            default:
                // Any other role must hold a b1_2 in delegate, or the cast throws
                // ClassCastException.
                return ((b1_2) this.delegate).j();
        }
    }

    /**
     * Raw bits keep each NaN payload exactly as given, where floatToIntBits would collapse them
     * into one canonical NaN.
     */
    public final void writeFloat(float value, int fieldNumber) {
        // Here the value comes before the field number, the reverse of the other writers. A call
        // such as writeFloat(5, 7) still compiles, and writes 5.0 to field 7.
        r5 output = (r5) this.delegate;
        // getClass only null-checks output before any bits are computed.
        output.getClass();
        int floatToRawIntBits = Float.floatToRawIntBits(value);
        output.r(fieldNumber, 5);
        output.c(floatToRawIntBits);
    }

    public final void writeDouble(int fieldNumber, double value) {
        r5 output = (r5) this.delegate;
        output.getClass();
        // Raw bits as in writeFloat, so NaN payloads survive, written under wire type 1, the fixed
        // eight-byte type.
        long doubleToRawLongBits = Double.doubleToRawLongBits(value);
        output.r(fieldNumber, 1);
        output.d(doubleToRawLongBits);
    }

    public final void writeInt32(int fieldNumber, int value) {
        r5 output = (r5) this.delegate;
        output.r(fieldNumber, 0);
        output.l(value);
    }

    public final void writeFixed64(int fieldNumber, long value) {
        r5 output = (r5) this.delegate;
        output.r(fieldNumber, 1);
        output.d(value);
    }

    @Override
    public final String toString() {
        switch (this.role) {
            case 10:
                // Only role 10 adds the fragment, whose own toString supplies the text. A null
                // delegate prints as "null".
                return super.toString() + "{fragment=" + ((HostFragment) this.delegate) + "}";
            default:
                return super.toString();
        }
    }

    public final void writeBytes(int fieldNumber, q5_2 bytes) {
        r5 output = (r5) this.delegate;
        // Bytes are length-delimited with wire type 2, the same as writeMessage.
        output.r(fieldNumber, 2);
        output.e(bytes);
    }

    public final void writeGroup(int fieldNumber, m7_2 schema, Object message) {
        r5 output = (r5) this.delegate;
        a7_2 messageValue = (a7_2) message;
        // Groups have no length prefix. Wire type 3 opens the group and wire type 4 closes it, so
        // the body is bounded by two tags rather than by a size.
        output.r(fieldNumber, 3);
        schema.i(messageValue, output.a);
        // The end tag must use the same fieldNumber as the start tag, or a reader cannot match the
        // group's end.
        output.r(fieldNumber, 4);
    }

    /**
     * A single 0 or 1 byte is a complete varint.
     */
    public final void writeBool(int fieldNumber, boolean value) {
        r5 output = (r5) this.delegate;
        output.r(fieldNumber, 0);
        output.b((byte) (value ? 1 : 0));
    }

    /**
     * Must run on the worker thread. An empty bundle sets str to null, so nothing is stored, even
     * when a name was passed. Otherwise a blank name becomes "auto" and the bundle values become
     * query parameters. For example, name "home" with {a="1"} is stored as "home?a=1".
     */
    public final void recordEvent(Bundle bundle, String str) {
        WorkerThread worker = ((AnalyticsHub) this.delegate).worker;
        AnalyticsHub.requireWorker(worker);
        worker.checkOnThread();
        // An inactive hub returns before the bundle is read, so the existing pending event and
        // timestamp are left as they were.
        if (((AnalyticsHub) this.delegate).isInactive()) {
            return;
        }
        if (bundle.isEmpty()) {
            str = null;
        } else {
            if (str == null || str.isEmpty()) {
                str = "auto";
            }
            Uri.Builder builder = new Uri.Builder();
            // The name becomes the URI path. Uri.Builder.path keeps '/' but encodes other
            // characters as needed.
            builder.path(str);
            Iterator it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String next = (String) it.next();
                // getString returns null for a key whose value is not a String, so only String
                // values come through as they are.
                builder.appendQueryParameter(next, bundle.getString(next));
            }
            // Bundle keys have no guaranteed order, so the query parameters may appear in a
            // different order than they were put into the bundle.
            str = builder.build().toString();
        }
        // TextUtils.isEmpty is true for null as well as for "", which covers the empty-bundle
        // case.
        if (!TextUtils.isEmpty(str)) {
            AnalyticsPreferences preferences = ((AnalyticsHub) this.delegate).preferences;
            AnalyticsHub.requirePreferences(preferences);
            // The pending event is written before its timestamp, and both are written only when
            // there is something to record.
            preferences.pendingEvent.set(str);
            AnalyticsPreferences preferences2 = ((AnalyticsHub) this.delegate).preferences;
            AnalyticsHub.requirePreferences(preferences2);
            ((AnalyticsHub) this.delegate).clock.getClass();
            // This is the same wall-clock source that isUploadDue subtracts from, so the two
            // values stay comparable.
            long currentTimeMillis = System.currentTimeMillis();
            preferences2.eventTimestamp.set(currentTimeMillis);
        }
    }

    public final void runDetection(
            s9 detectorSettings, e7_2 eventType, d7_2 eventDetails) {
        // 1 only for the face-detection create event type; every other type gets 0.
        int isCreateEvent = eventType == e7_2.OPTIONAL_MODULE_FACE_DETECTION_CREATE ? 1 : 0;
        // pending only carries these three values into the request built below, which reads them
        // back from its c, d and b fields.
        m2_2 pending = new m2_2(detectorSettings, eventDetails, isCreateEvent);
        l9 eventLogger = (l9) this.delegate;
        eventLogger.getClass();
        // elapsedRealtime is monotonic and counts deep sleep, so changing the wall clock neither
        // resets nor extends the throttle.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // detectorTs lives on eventLogger, so the throttle is shared by every handler that holds
        // the same logger, keyed by event type.
        HashMap detectorTs = eventLogger.i;
        // Log each event type at most once every 30 seconds.
        if (detectorTs.get(eventType) == null
                || elapsedRealtime - ((Long) detectorTs.get(eventType)).longValue()
                        > TimeUnit.SECONDS.toMillis(30L)) {
            // The time is stored before the event is built, so an exception further down still
            // suppresses this type for the next 30 seconds. For example, events at 0 s, 20 s and
            // 31 s: the first logs, the second is dropped because 20000 is not over 30000, and the
            // third logs because 31000 is.
            detectorTs.put(
                    eventType, Long.valueOf(elapsedRealtime));
            s9 requestSettings = (s9) pending.c;
            d7_2 requestDetails = (d7_2) pending.d;
            int status = pending.b;
            logging.EventBuilder eventBuilder = new logging.EventBuilder(4);
            eventBuilder.type = b7_2.TYPE_THICK;
            options.OptionsBuilder optionsBuilder = new options.OptionsBuilder(18, 0);
            face.FaceOptionsBuilder faceOptions = new face.FaceOptionsBuilder(0);
            // For each mode, a setting of 2 selects the fuller option and any other value selects
            // the lighter one.
            faceOptions.classificationMode = requestSettings.t == 2
                    ? o6_2.ALL_CLASSIFICATIONS
                    : o6_2.NO_CLASSIFICATIONS;
            faceOptions.landmarkMode = requestSettings.s == 2
                    ? q6_2.ALL_LANDMARKS
                    : q6_2.NO_LANDMARKS;
            faceOptions.contourMode = requestSettings.u == 2
                    ? p6_2.ALL_CONTOURS
                    : p6_2.NO_CONTOURS;
            faceOptions.performanceMode = requestSettings.i == 2
                    ? r6_2.ACCURATE
                    : r6_2.FAST;
            // Tracking and minimum size are copied as they are, without the test against 2 that
            // the modes use.
            faceOptions.tracking = requestSettings.w;
            faceOptions.minimumSize = requestSettings.v;
            optionsBuilder.options = new s6_2(faceOptions);
            optionsBuilder.status = requestDetails;
            eventBuilder.payload = new n6_2(optionsBuilder);
            // Pairs the built event with pending's third value, the 1-or-0 create flag.
            m2_2 request = new m2_2(eventBuilder, status);
            ResultTask task = eventLogger.e;
            // Uses the task's result only if the task succeeded; otherwise the identity is
            // resolved from eventLogger.g.
            String str = task.isSuccessful()
                    ? (String) task.getResult()
                    : client.IdentityResolver.INSTANCE.resolve(eventLogger.g);
            Object shared = TaskSupport.instance;
            // Sending is handed to the background executor, so this method returns without
            // waiting. The resolved identity str travels with the task.
            BackgroundExecutor.INSTANCE.execute(new LogEventTask(eventLogger, request, eventType, str, 2));
        }
    }

    /**
     * Level is one-based into LevelSwitch.map. A level of 0 ends in a NullPointerException, and a
     * level larger than the table throws an ArrayIndexOutOfBoundsException.
     */
    public final void dispatchLogEvent(int level, String message, List args, boolean flagged, boolean primary) {
        int[] levelMap = LevelSwitch.map;
        if (level == 0) {
            throw null;
        }
        LogChannel channel;
        // LevelSwitch.map turns the level into a case from 1 to 4. Any other mapped value falls to
        // defaultChannel.
        switch (levelMap[level - 1]) {
            // Cases 1 and 4 ignore flagged and primary and always use a single channel.
            case 1:
                channel = ((LoggerHost) this.delegate).getLogger().firstChannel;
                break;
            case 2:
                {
                    Logger logger = ((LoggerHost) this.delegate).getLogger();
                    // flagged takes precedence over primary.
                    if (flagged) {
                        channel = logger.secondChannelFlagged;
                        break;
                    }
                    // For example, flagged false with primary false selects
                    // secondChannelSecondary, and flagged true selects secondChannelFlagged
                    // whatever primary is.
                    if (!primary) {
                        channel = logger.secondChannelSecondary;
                        break;
                    }
                    channel = logger.secondChannel;
                    break;
                }
            case 3:
                {
                    // The same three-way choice as case 2, applied to the third channels.
                    Logger logger = ((LoggerHost) this.delegate).getLogger();
                    if (flagged) {
                        channel = logger.thirdChannelFlagged;
                        break;
                    }
                    if (!primary) {
                        channel = logger.thirdChannelSecondary;
                        break;
                    }
                    channel = logger.thirdChannel;
                    break;
                }
            case 4:
                channel = ((LoggerHost) this.delegate).getLogger().fourthChannel;
                break;
            default:
                channel = ((LoggerHost) this.delegate).getLogger().defaultChannel;
                break;
        }
        // Exactly one, two or three args use the matching call. Zero args, or more than three, log
        // only the message and drop the args. The position of the message among the arguments
        // differs for each call.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.logMessage(message);
                } else {
                    // With three args the message comes first, followed by all three args in
                    // order.
                    channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                }
            } else {
                // With two args the message goes in the middle, between the first and second arg.
                channel.logWithTwoArgs(args.get(0), message, args.get(1));
            }
        } else {
            // With one arg the message comes after that arg.
            channel.logWithArg(args.get(0), message);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Because T is inferred as an unchecked type, the compiler accepts the throw. The return
        // type lets callers write "throw rethrow(th)" so the compiler knows the path ends there.
        throw (T) th;
    }
}
