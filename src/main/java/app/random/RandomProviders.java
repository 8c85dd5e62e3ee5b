/*
 * Chooses one RandomProvider at class load from the platform SDK version, and also holds a
 * FallbackRandomProvider instance.
 */
package app.random;

import app.platform.PlatformInfo;
import app.random2.ThreadLocalRandomSource;

public abstract class RandomProviders {
    public static final FallbackRandomProvider fallback = new FallbackRandomProvider();
    public static final RandomProvider provider;

    static {
        // Unknown versions and versions from 34 on use ThreadLocalRandomSource
        Integer version = PlatformInfo.sdkVersion;
        // Versions below 34, such as 33, use DefaultRandomProvider.
        provider = (version == null || version.intValue() >= 34) ? new ThreadLocalRandomSource() : new DefaultRandomProvider();
    }
}
