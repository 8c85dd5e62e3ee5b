/*
 * Looks up one address for a latitude and longitude on the calling thread and hands the result to
 * AddressCallback through a Handler, so the callback runs on the handler's thread whether or not
 * an address was found.
 */
package app.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;

import java.util.List;
import java.util.Locale;

import app.location.AddressCallback;

/**
 * Reverse-geocodes a position off the main thread and posts the address (null when none is
 * found) to the callback through the handler.
 */
public final class AddressLookupTask implements Runnable {

    public final Context context;
    public final double latitude;
    public final double longitude;
    public final Handler handler;
    public final AddressCallback callback;

    public AddressLookupTask(Context context, double latitude, double longitude, Handler handler, AddressCallback callback) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        Address found = null;
        try {
            // Geocoder blocks on a network lookup, so this must run off the main thread; the limit
            // of 1 returns at most one address, in the default locale.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                found = addresses.get(0);
            }
        } catch (Exception ignored) {
        }
        // A failed lookup, such as one with no network or out-of-range coordinates, leaves found
        // null and the callback still fires; the final copy lets the lambda capture the result.
        final Address address = found;
        handler.post(() -> callback.onAddress(address));
    }
}
