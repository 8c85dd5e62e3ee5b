/*
 * Holds the model, Android release and Wi-Fi MAC address in public static fields that start as
 * "NA". init overwrites them, so anything read before init returns "NA".
 */
package app.pension.device;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * The phone's identity sent with every server request; read once at start-up by init.
 */
public final class DeviceInfo {

    public static String macId = "NA";
    public static String model = "NA";
    public static String androidVersion = "NA";

    private DeviceInfo() {
    }

    public static void init(Activity activity) {
        model = Build.MODEL;
        androidVersion = Build.VERSION.RELEASE;
        try {
            // A null manager or any failure in the lookup is swallowed, which leaves macId at its
            // previous value. model and androidVersion are set first, so they keep their new
            // values.
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                macId = info.getMacAddress();
            }
        } catch (Exception ignored) {
        }
    }
}
