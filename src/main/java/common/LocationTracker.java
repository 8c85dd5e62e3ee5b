/*
 * Determines a position once, in the constructor, trying sources in this order: last GPS fix, then
 * last network fix, then MainActivity.lastLocation. The device lookups run only when fine-location
 * permission is granted. The static fallback is read even without it. The result is a snapshot and
 * does not update later.
 */
package common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.symevan.sspensions.online.activity.MainActivity;

/**
 * The phone's current position for a screen: the last GPS or network fix, else the launcher's
 * latest fused fix. location stays null when none is known.
 */
public final class LocationTracker {

    public Location location;
    public double latitude;
    public double longitude;

    public LocationTracker(Activity activity) {
        // Only ACCESS_FINE_LOCATION is checked. With only coarse permission, both device providers
        // are skipped.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        // Also reached when permission is missing or both providers gave nothing.
        if (location == null) {
            location = MainActivity.lastLocation;
        }
        // When nothing is found, latitude and longitude keep their default 0.0, so callers must
        // test location rather than the coordinates.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }
}
