/*
 * Reads the installed package's versionCode and returns it as a string. If PackageManager cannot
 * find the package, it returns an empty string. In that case it logs the failure only when
 * Log.isLoggable reports level 6 (Log.ERROR) enabled for the logger's s field.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.internal.measurement.r4_2;

public abstract class AppVersionUtils {

    public static final r4_2 logger = new r4_2("CommonUtils", 0);

    public static String getAppVersion(Context context) {
        // Returned unchanged when the lookup throws, so callers get an empty string rather than
        // null.
        String appVersion = "";
        String pkgName = context.getPackageName();
        int flags = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, flags);
            // versionCode is an int, so appending it to an empty string turns, for example, 42
            // into "42".
            appVersion = "" + pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException nnfe) {
            String msg = "Exception thrown when trying to get app version ".concat(nnfe.toString());
            r4_2 logger = AppVersionUtils.logger;
            if (Log.isLoggable((String) logger.s, 6)) {
                logger.s(msg);
            }
        }
        return appVersion;
    }

}
