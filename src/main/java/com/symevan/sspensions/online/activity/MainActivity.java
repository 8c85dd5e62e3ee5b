/*
 * Hosts the pension payment screen. onCreate sets the status-bar styling, builds a high-accuracy
 * location request and checks a set of runtime permissions. Once every permission is held, it
 * initializes DeviceInfo, starts location updates and shows PensionerPaymentFragment; that
 * start-up runs either directly from onCreate or from onRequestPermissionsResult after request
 * code 124 succeeds. Location updates start in onResume and are removed in onPause and onDestroy,
 * always through the single locationCallback. Back presses switch from the list to the dashboard,
 * or ask whether to log out or quit.
 */
package com.symevan.sspensions.online.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.symevan.sspensions.online.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import handler.DialogClickListener;
import app.handler.LocationUpdateCallback;

import app.pension.ui.PensionerPaymentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.pension.device.DeviceInfo;

import org.w3c.dom.Node;

@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {

    /**
     * Public static, so one copy is shared by the whole process and outlives any instance of this
     * activity; none of these three is assigned in this class.
     */
    public static String string, req_Date, string_secCode;
    /**
     * Created on the first startLocationUpdates call, which onResume makes, so it is set by the
     * time onPause passes it to removeLocationUpdates.
     */
    public LocationUpdateCallback locationCallback;

    /**
     * Unlike the other static strings, which start as null, these four start as empty strings.
     */
    public static String string_ip="";
    public static String string_reason="";
    public static String string_timeDiff="";
    public static String string_skeyA="";

    public static boolean sessionFlag;
    /**
     * Both are assigned in onCreate, before onResume, onPause or onDestroy can use locationClient.
     */
    public LocationRequest locationRequest;
    public FusedLocationProviderClient locationClient;
    public static Location lastLocation;
    /**
     * DOM nodes shared process-wide like the strings around them; this class never assigns them.
     */
    public static Node rdsIdNode, rdsVerNode, mcNode, miNode, dcNode, dpIdNode;
    // Read by the server requests: the logged-in user, the scanner and the RD service's PID reply.
    public static String userId, scannerMake, scannerSerial, pidDataValue, sessionKey, skeyCi, hmacValue;
    public static String locationAddress, sessionData, sharedText;
    // mockLocationEnabled is set from each location update (LocationUpdateCallback).
    public static boolean mockLocationEnabled, paymentDisabled;

    // Returns true when the permission is missing and no rationale should be shown
    public final boolean checkPermission(String permission, ArrayList<String> permissionsList){
        // Every missing permission is added to permissionsList whatever the result. For example, a
        // camera permission refused once, with a rationale due, is still listed but returns false.
        if (ContextCompat.checkSelfPermission( this, permission)  != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        return false;
    }

    public final void startLocationUpdates() {
        // One callback is made and registered again on each call, so the one onPause and
        // onDestroy remove is the only one registered.
        if (locationCallback == null) locationCallback = new LocationUpdateCallback(0, this);
        // Location updates need fine or coarse location access
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,  android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission, no updates are requested.
            return;
        }
        locationClient.requestLocationUpdates(locationRequest,locationCallback, null);
    }

    @Override
    public final void onBackPressed() {
        // Never calls super, so Back never closes this activity by itself; each branch shows a
        // dialog or switches views.
        AlertDialog.Builder alertDialog;
        // Back handling reads PensionerPaymentFragment.rootView's views directly; before the
        // fragment exists (a permission denied), back asks to quit.
        if (PensionerPaymentFragment.rootView != null && PensionerPaymentFragment.rootView.findViewById(R.id.dashboard).getVisibility() == View.VISIBLE) {
            // Dashboard showing: the Yes and No buttons get DialogClickListener codes 0 and 1,
            // which differ from the quit dialog's 2 and 3.
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Information");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Logout?");
            alertDialog.setPositiveButton("Yes", new DialogClickListener(this,0));

            alertDialog.setNegativeButton("No", new DialogClickListener(this,1));
            alertDialog.show();
        }
        else if (PensionerPaymentFragment.rootView != null && PensionerPaymentFragment.rootView.findViewById(R.id.recyclerView).getVisibility() ==View.VISIBLE) {
            // List showing: hides recyclerView, linearLayout and WDSID and shows the dashboard
            // again, so the next Back press takes the logout branch.
            PensionerPaymentFragment.rootView.findViewById(R.id.recyclerView).setVisibility(View.GONE);
            PensionerPaymentFragment.rootView.findViewById(R.id.linearLayout).setVisibility(View.GONE);
            PensionerPaymentFragment.rootView.findViewById(R.id.WDSID).setVisibility(View.GONE);
            PensionerPaymentFragment.rootView.findViewById(R.id.dashboard).setVisibility(View.VISIBLE);

        }
        else {
            // Reached when rootView is null, or when neither the dashboard nor the list is
            // visible.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Information");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage("Do you want to quit?");
            dialogBuilder.setPositiveButton("Yes", new DialogClickListener(this,2));
            dialogBuilder.setNegativeButton("No", new DialogClickListener(this,3));
            dialogBuilder.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(window, decorView);
        int statusBarColor = ContextCompat.getColor(getApplicationContext(),R.color.background_light);
        // Luminance runs from 0 for black to 1 for white; above 0.5 the status bar is flagged
        // light so its icons draw dark on the light background.
        double luminance = ColorUtils.calculateLuminance(statusBarColor);
        boolean isLightStatusBar = luminance > 0.5;
        if (isLightStatusBar) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        } else {
            windowInsetsController.setAppearanceLightStatusBars(false);
        }
        setContentView(R.layout.activity_main);

        // false lets the content draw behind the system bars; the listener below passes the insets
        // on unchanged instead of applying them to the content view.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            return insets;
        });

        // Inflates activity_main again, which replaces the children of the content frame; the
        // frame itself, which holds the insets listener, stays.
        setContentView(R.layout.activity_main);
        // Configure the location request
        LocationRequest.Builder requestBuilder = new LocationRequest.Builder(500L);
        requestBuilder.setIntervalMillis(500L);
        requestBuilder.setMinUpdateIntervalMillis(500L);
        requestBuilder.setPriority(Priority.PRIORITY_HIGH_ACCURACY);
        requestBuilder.setMinUpdateDistanceMeters(5.0F);
        locationRequest = requestBuilder.build();
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // permissionLabels holds labels for permissions with no rationale to show;
        // missingPermissions holds every missing permission to request.
        ArrayList<String> permissionLabels=new ArrayList<>();
        ArrayList<String> missingPermissions=new ArrayList<>();
        // Every check feeds missingPermissions. For example, if only CAMERA is missing and was
        // never refused, missingPermissions holds CAMERA and permissionLabels holds Access Camera.
        if(checkPermission( android.Manifest.permission.INTERNET,missingPermissions)) {
            permissionLabels.add("InterNet");
        }

        if(checkPermission(Manifest.permission.READ_PHONE_STATE,missingPermissions)) {
            permissionLabels.add("Read State");
        }

        if(checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,missingPermissions)) {
            permissionLabels.add("Access network state");
        }

        if(checkPermission(Manifest.permission.ACCESS_WIFI_STATE,missingPermissions)) {
            permissionLabels.add("Access wifi state");
        }

        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, missingPermissions)) {
            permissionLabels.add("Access Fine Location");
        }

        if (checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, missingPermissions)) {
            permissionLabels.add("Access Coarse Location");
        }

        if (checkPermission( android.Manifest.permission.CAMERA,missingPermissions)) {
            permissionLabels.add("Access Camera");
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, the first level above S_V2
        // (32); on API 32 and below it is neither checked nor requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (checkPermission(android.Manifest.permission.POST_NOTIFICATIONS, missingPermissions)) {
                permissionLabels.add("Post Notifications");
            }
        }
        // Any missing permission defers start-up to onRequestPermissionsResult; both inner
        // branches send the same request with code 124.
        if(missingPermissions.size()>0) {
            if (permissionLabels.size() > 0) {
                String s = "";
                s += "You need to grant access to " + permissionLabels.get(0);
                for (int i = 1; i < permissionLabels.size(); i++)
                    s = s + ", " + permissionLabels.get(i);

                try {
                    ActivityCompat.requestPermissions(this,
                            missingPermissions.toArray(new String[missingPermissions.size()]),
                            124);

                } catch (Resources.NotFoundException ignored) {
                }

            } else {
                ActivityCompat.requestPermissions(this,
                        missingPermissions.toArray(new String[missingPermissions.size()]),
                        124);
            }
        } else {

            // Every permission is already held, so start-up runs at once: DeviceInfo.init, then
            // location updates, then the payment fragment. The same sequence follows a granted
            // request; here the fragment gets no back-stack entry.
            DeviceInfo.init(MainActivity.this);
            startLocationUpdates();
            PensionerPaymentFragment paymentFragment=new PensionerPaymentFragment();
            androidx.fragment.app.FragmentManager supportFragmentManager=getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, paymentFragment);
            fragmentTransaction.commit();
        }
    }


    @Override
    public final void onDestroy() {
        locationClient.removeLocationUpdates(locationCallback);
        // System.gc only hints that a collection should run; the runtime may ignore it.
        System.gc();
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        // Pairs with the startLocationUpdates call in onResume, so no updates arrive while the
        // activity is paused.
        locationClient.removeLocationUpdates(locationCallback);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 124 is the code onCreate passes to requestPermissions; results for any other code go to
        // super.
        if (requestCode == 124) {
            // Each default of 0 equals PERMISSION_GRANTED, so a permission left out of this reply
            // counts as granted. On API 32, for example, POST_NOTIFICATIONS is never requested,
            // and its default lets the check below pass.
            Map<String,Integer> permissionResults = new HashMap<>();
            permissionResults.put(android.Manifest.permission.READ_PHONE_STATE,0);
            permissionResults.put(android.Manifest.permission.INTERNET,0);
            permissionResults.put(Manifest.permission.ACCESS_NETWORK_STATE,0);
            permissionResults.put(Manifest.permission.ACCESS_FINE_LOCATION,0);
            permissionResults.put(android.Manifest.permission.GET_ACCOUNTS,0);
            permissionResults.put(Manifest.permission.CAMERA,0);
            permissionResults.put(Manifest.permission.POST_NOTIFICATIONS,0);
            for (int i=0;i<permissions.length;i++) {
                permissionResults.put(permissions[i],grantResults[i]);
            }
            // Fine location is required: a user who grants only coarse location fails this test.
            // Coarse location and Wi-Fi state are not tested here.
            if(permissionResults.get(android.Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED
                    && permissionResults.get(android.Manifest.permission.INTERNET)==PackageManager.PERMISSION_GRANTED
                    && permissionResults.get(Manifest.permission.ACCESS_NETWORK_STATE)==PackageManager.PERMISSION_GRANTED
                    && permissionResults.get(Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED
                    && permissionResults.get(Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED
                    && permissionResults.get(Manifest.permission.POST_NOTIFICATIONS)==PackageManager.PERMISSION_GRANTED
            )
            {
                DeviceInfo.init(MainActivity.this);
                startLocationUpdates();
                PensionerPaymentFragment paymentFragment=new PensionerPaymentFragment();
                androidx.fragment.app.FragmentManager supportFragmentManager=getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, paymentFragment);
                fragmentTransaction.commit();
            } else{
                // On a refusal no fragment is added and start-up is not retried, so rootView stays
                // null and Back takes the quit branch.
                Toast.makeText(MainActivity.this,"Some Permission is Denied", Toast.LENGTH_SHORT).show();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public final void onResume() {
        // Runs before super.onResume; with both location permissions missing it only creates the
        // callback and returns.
        startLocationUpdates();
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
