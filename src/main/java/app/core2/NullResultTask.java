/*
 * A shared, stateless Callable whose call touches a static field of MobileVisionBase and always
 * yields null.
 */
package app.core2;

import com.google.android.gms.internal.measurement.r4_2;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class NullResultTask implements Callable {
    /**
     * One instance can serve every caller, since call keeps no state.
     */
    public static final NullResultTask INSTANCE = new NullResultTask();

    @Override
    public final Object call() {
        // Reading the static field makes sure MobileVisionBase is initialized.
        r4_2 sharedValue = MobileVisionBase.v;
        return null;
    }
}
