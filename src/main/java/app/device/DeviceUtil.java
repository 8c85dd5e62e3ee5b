/*
 * Answers whether the device currently has a connected network, using the activity's
 * ConnectivityManager.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks, before a server request, that the phone has a connected network.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null and counts as offline; a network that exists but
        // is still connecting also returns false.
        return info != null && info.isConnected();
    }
}
