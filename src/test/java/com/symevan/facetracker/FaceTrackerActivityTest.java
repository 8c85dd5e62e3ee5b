/*
 * Robolectric tests of the face tracker's camera-permission paths. With permission already
 * granted, the activity builds its camera without asking, though the detector reports itself not
 * operational. Without permission, it asks with request code 2. A denial shows the
 * no_camera_permission alert, whose positive button finishes the screen. Once the system wants a
 * rationale, a new launch shows the rationale snackbar instead of asking, and its action button
 * makes the request.
 */
package com.symevan.facetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The face tracker started on a phone without the face-detection library or a camera to open. */
@RunWith(RobolectricTestRunner.class)
public class FaceTrackerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withTheCameraPermissionTheDetectorAndCameraAreBuiltThoughTheDetectorIsUnavailable() {
        // Granted before the activity is built, so its permission check during setup already
        // passes.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FaceTrackerActivity activity = Robolectric.buildActivity(FaceTrackerActivity.class).setup().get();
        // Runs work the activity posted to the main thread during setup, so any dialog it shows
        // exists before the checks.
        ShadowLooper.idleMainLooper();

        // Null means the activity never asked for any permission.
        assertNull(Shadows.shadowOf(activity).getLastRequestedPermission());
        assertNotNull(activity.faceCamera);
        assertFalse(activity.faceDetector.isOperational());
        // No Play services on this phone: their error dialog shows and the screen stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutItTheTrackerAsksThenExplainsADenialAndAsksAgainAfterTheRationale() {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        FaceTrackerActivity activity = Robolectric.buildActivity(FaceTrackerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertNull(activity.faceCamera);

        // Delivers a denial for request code 2, as the system would after the user refuses.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.symevan.sspensions.online.R.string.no_camera_permission),
                Shadows.shadowOf(denied).getMessage().toString());
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the button's click run before isFinishing is read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // Next time the system asks for the reason first: the snackbar's OK asks again.
        Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        FaceTrackerActivity again = Robolectric.buildActivity(FaceTrackerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(again).getLastRequestedPermission());
        // snackbar_text and snackbar_action are ids from the Material library, which is why R is
        // imported from it. App strings use the full app R name.
        View snackbar = again.findViewById(R.id.snackbar_text);
        assertEquals(again.getString(com.symevan.sspensions.online.R.string.permission_camera_rationale),
                ((TextView) snackbar).getText().toString());
        again.findViewById(R.id.snackbar_action).performClick();
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
    }
}
