/*
 * Records each fused location update in MainActivity's static fields, so any code reading them
 * sees the newest fix from whichever callback delivered it.
 */
package app.handler;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.symevan.sspensions.online.activity.MainActivity;

/**
 * Receives the fused location updates that MainActivity requests and keeps the latest fix in
 * MainActivity.lastLocation, with whether it came from a mock provider.
 */
public final class LocationUpdateCallback extends LocationCallback {

    public final int kind;
    public final MainActivity activity;

    public LocationUpdateCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onLocationResult(@NonNull LocationResult result) {
        Location location = result.getLastLocation();
        // A batch with no last location leaves the previous fix and mock flag in place, so the two
        // fields always describe the same location.
        if (location != null) {
            MainActivity.lastLocation = location;
            MainActivity.mockLocationEnabled = location.isFromMockProvider();
        }
    }
}
