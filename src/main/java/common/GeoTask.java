/*
 * Runs the blocking Geocoder lookup on its own thread once started, and replies through the
 * handler, which delivers on its own looper. The reply message is prepared before the lookup with
 * what 0, so every outcome sends exactly one message. These outcomes are an exception, a null or
 * empty result, or a found address. Only the first line of the first address is used.
 */
package common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes a position on its own thread and sends the address line to the handler:
 * what 1 with "address" in the data when found, what 0 when not.
 */
public final class GeoTask extends Thread {

    public final double latitude;
    public final double longitude;
    public final Context context;
    public final Handler handler;

    public GeoTask(double latitude, double longitude, Context context, Handler handler) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Obtained up front and preset to 0, so any early exit below still reports "not found".
        Message message = Message.obtain(handler);
        message.what = 0;
        try {
            // Asks for at most one result, which is all that is read.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Bundle data = new Bundle();
                data.putString("address", addresses.get(0).getAddressLine(0));
                message.setData(data);
                message.what = 1;
            }
        } catch (Exception ignored) {
        }
        // Sits after the try, so a caught exception still sends the what-0 reply.
        message.sendToTarget();
    }
}
