/*
 * Hosts the main screen: it sets up the action bar, a navigation drawer and a location request,
 * holds back the rest of the setup until runtime permissions are settled, and tracks location
 * while visible. onCreate collects the permissions not yet granted; if there are none it calls
 * init() at once, otherwise it requests them under code 124 and onRequestPermissionsResult calls
 * init() only when the checked ones are granted. init() records first-launch details in
 * SharedPreferences, sets AppConfig's cache path, locks the drawer and, on a fresh start, shows
 * DashboardFragment. Location updates are requested in onResume and removed in onPause and
 * onDestroy.
 */
package com.symevan.sspensions.online;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.location.LocationRequest;

import b2.AppConstants;

import g.AppConfig;
import g.DialogClickListener;
import g.DrawerToggle;
import g.LocationCallbackImpl;

import j.DashboardFragment;

import v1.LocationHelper;

import w1.LocationSettings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.w3c.dom.Node;


@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {

	public static String MAC_ADDRESS;
	public static String deviceId = "";
	public static String appVersion = "";
	public static String launchDate = "";
	public static String installFlag = "";

	public static Node firstNode;
	public static Node secondNode;
	public static Node thirdNode;
	public static Node fourthNode;
	public static Node fifthNode;
	public static Node sixthNode;

	public ListView drawerList;
	/**
	 * Static and public, so it is reachable without an instance; assigned in onCreate and used by
	 * init(), onConfigurationChanged and onPrepareOptionsMenu.
	 */
	public static DrawerLayout drawerLayout;
	public String[] navTitles;

	public static String menuTitle;
	public static String menuSubtitle;

	public static ActionBar actionBar;

	public DrawerToggle drawerToggle;
	public CharSequence originalTitle;
	public CharSequence title;

	public static boolean drawerLocked;
	/**
	 * Kept so init(), which may run later from the permission callback, can still tell a fresh
	 * start (null) from a recreation.
	 */
	public Bundle savedState;


	//------------LOCATION CODE----------------

	public LocationHelper locationHelper;
	public static Location lastLocation;
	public LocationRequest locationRequest;
	/**
	 * Recreated in each onResume; onPause and onDestroy remove updates for whichever instance is
	 * current.
	 */
	public LocationCallbackImpl locationCallback;

	//-----------------END-----------------------


	@SuppressWarnings("unchecked")
	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, which runs further down.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		super.onCreate(savedInstanceState);

		savedState = savedInstanceState;

		// The bar is styled and titled here but hidden at the end of onCreate.
		actionBar = getSupportActionBar();
		Objects.requireNonNull(actionBar).setBackgroundDrawable(getResources().getDrawable(R.drawable.ac_bg));
		actionBar.setTitle(Html.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I> Menu </I></B></font>"));


		setContentView(R.layout.activity_main);
		title = originalTitle = getTitle();

		navTitles = getResources().getStringArray(R.array.nav_drawer_items);
		TypedArray navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		drawerLayout = findViewById(R.id.drawer_layout);
		drawerList = findViewById(R.id.list_slidermenu);
		drawerToggle = new DrawerToggle(MainActivity.this, this, drawerLayout);


		// 500 ms updates with priority 100 and a displacement of 5
		locationRequest = new LocationRequest();
		locationRequest.O(500L);
		locationRequest.t = 500L;
		LocationSettings.checkPriority(100);
		locationRequest.i = 100;
		locationRequest.x = 5.0F;

		int languageID = AppConstants.value;
		locationHelper = new LocationHelper(this);


		final int currentapiVersion;


		currentapiVersion = Build.VERSION.SDK_INT;


		// permission gathers every permission not yet granted; result gets a readable label only
		// for those where checkPermission also returned true.
		ArrayList<String> permission=new ArrayList<>();
		ArrayList<String> result=new ArrayList<>();

		if (checkPermission(Manifest.permission.INTERNET,permission)) result.add("InterNet");
		if (checkPermission(Manifest.permission.READ_PHONE_STATE,permission)) result.add("Read State");
		if (checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,permission)) result.add("Access network state");
		if (checkPermission(Manifest.permission.ACCESS_WIFI_STATE,permission)) result.add("Access wifi state");
		if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,permission)) result.add("Access Fine Location");
		if (checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,permission)) result.add("Access Coarse Location");
		if (checkPermission(Manifest.permission.CAMERA,permission)) result.add("Access Camera");
		// POST_NOTIFICATIONS is a runtime permission only from API 33, hence the SDK_INT > 32
		// check.
		if(currentapiVersion>32){
			if (checkPermission(Manifest.permission.POST_NOTIFICATIONS,permission)) result.add("Post Notifications");
		}


		// With nothing left to ask for, setup finishes now; otherwise init() waits for
		// onRequestPermissionsResult.
		if (permission.size()<=0)
		{
			init();
		}
		else {

			// Both branches make the same request under code 124, the code
			// onRequestPermissionsResult filters on; with the labels Access Fine Location and
			// Access Camera the message reads "You need to grant access to Access Fine Location,
			// Access Camera".
			if (result.size()>0){
				StringBuilder message = new StringBuilder("You need to grant access to " + (String) result.get(0));
				for (int i = 1; i < result.size(); i++)
					message.append(", ").append((String) result.get(i));

				try {
					ActivityCompat.requestPermissions(this, (String[]) permission.toArray(new String[0]), 124);

				} catch (Resources.NotFoundException e) {
				}
			}
			else
				ActivityCompat.requestPermissions(this, (String[]) permission.toArray(new String[0]), 124);

		}
		
		
		SharedPreferences sharedPreferencesData = getSharedPreferences(
				"MyPrefdata", MODE_PRIVATE);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		//hide the action bar
		actionBar.hide();
	}


	/**
	 * Adds name to p when it is not granted, then returns true only if no rationale is due, which
	 * Android reports both before the first request and after the user chose not to be asked
	 * again; a granted permission returns false and is not added. Normal permissions such as
	 * INTERNET are granted at install, so they never land in p.
	 */
	public final boolean checkPermission(String name,ArrayList p){
		if (ContextCompat.checkSelfPermission(this,  name) != PackageManager.PERMISSION_GRANTED) {
			p.add(name);
			return !ActivityCompat.shouldShowRequestPermissionRationale(this,  name);
		}
		return false;
	}
	public final void init(){

		DisplayMetrics displayMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Set to false just before the lock-mode check below, so this call always leaves the
		// drawer locked closed.
		AppConfig.drawerEnabled = Boolean.FALSE;
		Calendar c = Calendar.getInstance();
		// Formats a four-digit year, two-digit month and day joined by hyphens, using the device's
		// default locale.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		String formattedDate = df.format(c.getTime());
		AppConfig.launchDate = formattedDate;

		SharedPreferences sp = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// The marker key exists only after a first completed init(); on that run the launch date,
		// device id and version currently in AppConfig are stored, and on later runs the stored
		// device id is read back, or null if that key is absent.
		if(!sp.contains("ABDG_AppInstalled")) {

			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("ABDG_AppInstalled", true);
			e.putString("ABDG_AppLaunchDate", AppConfig.launchDate);
			e.putString("ABDG_DeviceID", AppConfig.deviceId);
			e.putString("ABDG_Version", AppConfig.appVersion);
			// commit() writes synchronously, so the values are on disk before setup continues.
			e.commit();

		}
		else {
			AppConfig.deviceId = sp.getString("ABDG_DeviceID", null);
		}

        File cahceDirFile = getCacheDir();
		File file=null;
			// The existence check and mkdirs use cachePath as it stands before this call; the
			// field is pointed at the app cache directory, with a trailing slash, only afterwards.
			file= new File(AppConfig.cachePath);
		if (!file.exists()) {
			boolean status=file.mkdirs();

		}
        AppConfig.cachePath=cahceDirFile.getPath()+"/";

		Display newDisplay = getWindowManager().getDefaultDisplay();
		int width = newDisplay.getWidth();
		int height = newDisplay.getHeight();



		// The toggle follows drawer open and close events only from here, so only once init() has
		// run.
		drawerLayout.setDrawerListener(drawerToggle);



		if (AppConfig.drawerEnabled)
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		else
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		// savedState is null only on a fresh start; after a recreation the fragment manager
		// restores the dashboard itself, so it is not replaced again.
		if (savedState == null) {
			// on first time display view for first nav item
			DashboardFragment dashboardFragment = new DashboardFragment();

			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.frame_container,dashboardFragment).commit();

			drawerList.setItemChecked(0, true);
			drawerList.setSelection(0);
			// Goes through the setTitle override, which wraps the first drawer title in HTML
			// styling.
			setTitle(navTitles[0]);
			drawerLayout.closeDrawer(drawerList);
		}
	}


	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode!=124){
			super.onRequestPermissionsResult(requestCode,permissions,grantResults);
			return;
		}

		// Each checked permission starts as granted so that ones left out of this request pass the
		// check, whether already granted or, like POST_NOTIFICATIONS below API 33, never asked
		// for. The loop then overwrites only what was asked: a request for CAMERA alone that is
		// denied stores -1 for it, and the toast is shown instead of init(). An empty result
		// leaves every entry granted.
		Map<String, Integer> perms = new HashMap<>();
		// Initialize the map with the checked permissions
		perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.POST_NOTIFICATIONS, PackageManager.PERMISSION_GRANTED);

		// Fill with actual results from user
		for (int i = 0; i < permissions.length; i++) perms.put(permissions[i], grantResults[i]);
		// ACCESS_COARSE_LOCATION, ACCESS_WIFI_STATE and GET_ACCOUNTS are left out of this check,
		// so their results do not decide whether init() runs.
		if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& perms.get(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
				&& perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
				&& perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& perms.get(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
			// All Permissions Granted
			init();

		} else {
			// Permission Denied
			Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT)
					.show();

		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
	
	//------------------------------------------------------

	@Override
	public final void setTitle(CharSequence title) {
		// Wraps the given text in white, bold, italic HTML, stores the styled result in the title
		// field and shows it; throws if there is no action bar.
		this.title = Html.fromHtml("<font color=\"#ffffff\" size=\"16\" ><B><I> " + title + " </I></B></font>");
		Objects.requireNonNull(getSupportActionBar()).setTitle(this.title);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
		// Reapplies the lock mode from AppConfig.drawerEnabled after a configuration change, by
		// the same rule init() uses.
		if (AppConfig.drawerEnabled)
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		else
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

	}
	
	@Override
	public final void onBackPressed() {
		// confirmation alert to throw user to main menu / exit application
		AlertDialog.Builder builder;
		// Back has three outcomes: the dashboard asks to log out, the list view returns to the
		// dashboard, and anything else asks to quit, as it does before the fragment exists (a
		// permission denied).
		if (DashboardFragment.rootView != null && DashboardFragment.rootView.findViewById(R.id.dashboard).getVisibility() == View.VISIBLE ) {
			// No branch calls super.onBackPressed(), so Back never closes the activity on its own;
			// this logout dialog can't be dismissed without a choice, and its buttons use
			// DialogClickListener modes 0 and 1.
			builder = new AlertDialog.Builder(this);

			builder.setTitle("Information");
			builder.setCancelable(false);
			builder.setMessage("Do you want to Logout?");
			builder.setPositiveButton("Yes", new DialogClickListener(0, MainActivity.this));

			builder.setNegativeButton("No", new DialogClickListener(1, MainActivity.this));
			builder.show();
		}else if (DashboardFragment.rootView != null && DashboardFragment.rootView.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE ) {
			// Hides the list and the views around it and shows the dashboard container again,
			// without any dialog.
			DashboardFragment.rootView.findViewById(R.id.recyclerView).setVisibility(View.GONE);
			DashboardFragment.rootView.findViewById(R.id.linearLayout).setVisibility(View.GONE);
			DashboardFragment.rootView.findViewById(R.id.WDSID).setVisibility(View.GONE);
			DashboardFragment.rootView.findViewById(R.id.textView2).setVisibility(View.GONE);
			DashboardFragment.rootView.findViewById(R.id.dashboard).setVisibility(View.VISIBLE);
		}else{
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Information");
			builder.setCancelable(false);
			builder.setMessage("Do you want to quit?");
			builder.setPositiveButton("Yes", new DialogClickListener(2, MainActivity.this));
			builder.setNegativeButton("No", new DialogClickListener(3, MainActivity.this));
			builder.show();
		}

	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		int itemId = item.getItemId();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onStop() {
		super.onStop();

	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
		return super.onPrepareOptionsMenu(menu);
	}


	@Override
	public final void onDestroy() {

		// Uses the callback from the latest onResume, which onPause has normally already removed.
		locationHelper.removeLocationUpdates(locationCallback);
		System.gc();
		super.onDestroy();
	}
	

	@Override
	public final void onPause() {
		// Paired with onResume, so location updates run only while the activity is in the
		// foreground.
		locationHelper.removeLocationUpdates(locationCallback);
		super.onPause();

	}
	@Override
	public final void onResume() {

		// A fresh callback each time; the field keeps it so onPause can remove that same instance.
		locationCallback = new LocationCallbackImpl(0,this);

		// Either fine or coarse location is enough to request updates; with neither, the new
		// callback is created but never registered.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED	) {
			locationHelper.requestLocationUpdates(locationRequest, locationCallback, null);
		}

		super.onResume();
	}

}
