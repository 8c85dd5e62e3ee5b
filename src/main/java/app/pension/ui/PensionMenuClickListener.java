/*
 * Dispatches taps from PensionerPaymentFragment's menu and login screen, chosen by the action code
 * given at construction. Most codes just open an activity. Code 7 runs the login, code 8 checks a
 * mobile number, and codes 9 and 10 close a dialog or ask for the pensioner list. The login runs
 * through a fixed chain of checks that ends in exactly one of these: an alert, a warning, the GPS
 * settings dialog, an error capture through performAction, or launchCapture. State is shared
 * through the fragment's fields and PensionerPaymentFragment's static fields, which this listener
 * sets before it calls the fragment's methods.
 */
package app.pension.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.CashStatusActivity;
import com.symevan.sspensions.online.activity.EKYCActivity;
import com.symevan.sspensions.online.activity.MainActivity;
import com.symevan.sspensions.online.activity.MobileNumberSeedingActivity;
import com.symevan.sspensions.online.activity.NoticeAckActivity;
import com.symevan.sspensions.online.activity.OtherOperationsActivity;
import com.symevan.sspensions.online.activity.ReportActivity;
import com.symevan.sspensions.online.activity.SpouseDetailsActivity;
import com.symevan.sspensions.online.activity.UnpaidRemarksActivity;

import app.pension.api.PensionApiClient;
import common.LocationTracker;

/**
 * Click handler for the menu items and login actions of PensionerPaymentFragment.
 * The action code selects which branch runs.
 */
public final class PensionMenuClickListener implements View.OnClickListener {
    private final int action;
    private final PensionerPaymentFragment fragment;

    public PensionMenuClickListener(PensionerPaymentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), CashStatusActivity.class));
                break;

            case 1:
                // Codes 1 and 6 open the same activity and differ only in the FragNav extra, which
                // is "NoticeAck" here and "SadaremAck" in code 6.
                Intent noticeIntent = new Intent(fragment.getActivity(), NoticeAckActivity.class);
                noticeIntent.putExtra("FragNav", "NoticeAck");
                fragment.startActivity(noticeIntent);
                break;

            case 2:
                // The login button is disabled before EKYCActivity opens, and no branch of this
                // listener enables it again.
                fragment.loginButton.setEnabled(false);
                fragment.startActivity(new Intent(fragment.getActivity(), EKYCActivity.class));
                break;

            case 3:
                fragment.startActivity(new Intent(fragment.getActivity(), MobileNumberSeedingActivity.class));
                break;

            case 4:
                fragment.startActivity(new Intent(fragment.getActivity(), OtherOperationsActivity.class));
                break;

            case 5:
                fragment.startActivity(new Intent(fragment.getActivity(), SpouseDetailsActivity.class));
                break;

            case 6:
                Intent intent = new Intent(fragment.getActivity(), NoticeAckActivity.class);
                intent.putExtra("FragNav", "SadaremAck");
                fragment.startActivity(intent);
                break;

            case 7:
                // The login first resets matchMode to "F" and districtCode to "NA", so no earlier
                // value is carried into this attempt.
                fragment.matchMode = "F";
                PensionApiClient.districtCode = "NA";

                // The developer-options flag is read once, at the start. It is 0 when the setting
                // is absent, and only the value 1 can block the login further down.
                int devEnabled = Settings.Secure.getInt(PensionerPaymentFragment.currentActivity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

                // updateNetworkInfo runs only on Android 9 (API 28) and newer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PensionerPaymentFragment.updateNetworkInfo();
                }

                fragment.prepareLogin();

                // With remember-me checked, the typed ID and the "skip" marker are written to the
                // private "userdetails" preferences. commit writes them synchronously before the
                // login goes on.
                if (fragment.rememberMe.isChecked()) {
                    fragment.userIdEdit = PensionerPaymentFragment.rootView.findViewById(R.id.editText);
                    String userId = fragment.userIdEdit.getText().toString();
                    SharedPreferences prefs = fragment.getActivity().getSharedPreferences("userdetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Userid", userId);
                    editor.putString("PREF_SKIP_LOGIN", "skip");
                    editor.commit();
                }
                PensionerPaymentFragment.serviceType = "Userlogin";
                // A login lands on the dashboard, also after a logout from the pensioner list.
                PensionerPaymentFragment.showDashboard = "Y";
                fragment.captureMode = "FP/IRIS";
                // The ID field is looked up again from the shared rootView, and
                // MainActivity.userId is set before onUserIdEntered runs.
                fragment.userIdEdit = PensionerPaymentFragment.rootView.findViewById(R.id.editText);

                MainActivity.userId = fragment.userIdEdit.getText().toString();
                fragment.onUserIdEntered();

                // The checks run in a fixed order: empty ID, GPS off, then location spoofing and
                // developer options. The first check that fails shows its message and ends the
                // login.
                if (fragment.userIdEdit.getText().toString().equalsIgnoreCase("")) {
                    fragment.showAlert("Information!!", "Please Enter UserID ");

                } else {
                    if (!fragment.gpsEnabled) {
                        fragment.showGpsSettingsDialog();

                    } else {

                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // so reaching the next line means the package is installed.
                        boolean isFakeGpsInstalled = false;
                        PackageManager pm = PensionerPaymentFragment.currentActivity.getPackageManager();
                        try {
                            pm.getPackageInfo("com.lexa.fakegps", PackageManager.GET_ACTIVITIES);
                            isFakeGpsInstalled = true;
                        } catch (PackageManager.NameNotFoundException name) {
                            isFakeGpsInstalled = false;
                        }

                        fragment.fakeGpsDetected = isFakeGpsInstalled;


                        boolean mockLocationInstalled = false;
                        PackageManager mockPm = PensionerPaymentFragment.currentActivity.getPackageManager();
                        try {
                            mockPm.getPackageInfo("ru.gavrikov.mocklocations", PackageManager.GET_ACTIVITIES);
                            mockLocationInstalled = true;
                        } catch (PackageManager.NameNotFoundException name) {
                            mockLocationInstalled = false;
                        }
                        // An enabled mock-location setting is reported as an error before the
                        // installed mock app, developer options and fake GPS app are checked. For
                        // example, with the setting off, the mock app absent, developer options on
                        // and developerAllowed "Y", the fake GPS check decides the outcome.
                        if (!MainActivity.mockLocationEnabled) {
                            if (mockLocationInstalled) {
                                fragment.showWarning("Please uninstall the Mock Location app in your device");

                            } else {

                                // Developer options block login only when developerOptionsCheck is
                                // "N", in any case. errorArea and errorDescription must be set
                                // before performAction("ERROR_CAPTURE").
                                if (devEnabled == 1 && fragment.developerAllowed.equalsIgnoreCase("N")) {
                                    PensionerPaymentFragment.errorArea = "DeveloperOptionsEnabled";
                                    PensionerPaymentFragment.errorDescription = "Please Disable Developer Options in Settings";
                                    fragment.performAction("ERROR_CAPTURE");

                                } else if (fragment.fakeGpsDetected) {
                                    fragment.showWarning("Please uninstall the fake GPS app in your device");

                                } else {

                                    // Coordinates are fetched only while the static latitude is
                                    // still null. Once it is set, both values stay as they are,
                                    // including longitude, which is filled only here. When the
                                    // tracker has no location, its own latitude and longitude
                                    // fields are stored as they stand.
                                    if (PensionerPaymentFragment.latitude == null) {
                                        fragment.locationTracker = new LocationTracker(fragment.getActivity());
                                        LocationTracker tracker = fragment.locationTracker;
                                        Location location = tracker.location;
                                        if (location != null) {
                                            tracker.latitude = location.getLatitude();
                                        }
                                        PensionerPaymentFragment.latitude = String.valueOf(tracker.latitude);
                                        LocationTracker currentTracker = fragment.locationTracker;
                                        Location currentLocation = currentTracker.location;
                                        if (currentLocation != null) {
                                            currentTracker.longitude = currentLocation.getLongitude();
                                        }
                                        PensionerPaymentFragment.longitude = String.valueOf(currentTracker.longitude);
                                    }

                                    // launchCapture is reached only when every check above has
                                    // passed.
                                    fragment.launchCapture();

                                }
                            }
                        } else {
                            PensionerPaymentFragment.errorArea = "MocklocationEnabled";
                            PensionerPaymentFragment.errorDescription = "Please Disable mock location and update current location";
                            fragment.performAction("ERROR_CAPTURE");
                        }
                    }
                }
                break;

            case 8:
                PensionerPaymentFragment.mobileNumber = fragment.mobileNumberInput.getText().toString();
                // The regex requires exactly ten digits, the first of which is 6 to 9. For
                // example, "9876543210" passes, while "5876543210", "987654321" and "98765 43210"
                // fail.
                if (!PensionerPaymentFragment.mobileNumber.equalsIgnoreCase("") && PensionerPaymentFragment.mobileNumber.length() >= 10 && PensionerPaymentFragment.mobileNumber.matches("^[6-9][0-9]{9}$")) {
                    PensionerPaymentFragment.requestType = "MOBILENO_SEEDING";
                    // The service category depends on the secretariat login flag, compared in any
                    // letter case. requestType and serviceType are both set before performAction
                    // is called.
                    if (PensionerPaymentFragment.isSecretariatLogin.equalsIgnoreCase("Y")) {
                        PensionerPaymentFragment.serviceCategory = "WEA/WDS";
                    } else {
                        PensionerPaymentFragment.serviceCategory = "VV/WV";
                    }
                    PensionerPaymentFragment.serviceType = "PENSIONER_MOBILENO_ADDRESS_CAPTURING";
                    fragment.performAction("PENSIONER_MOBILENO_ADDRESS_CAPTURING");

                } else {
                    fragment.showAlert("Information", "Please Enter Valid Mobile Number");

                }
                break;

            case 9:
                fragment.dialog.dismiss();
                break;

            case 10:
                // The login sets showDashboard to "Y", but this branch asks for the pensioner list
                // with it set to "N".
                PensionerPaymentFragment.showDashboard = "N";
                fragment.performAction("GET_PENSIONERS_INFO");
                break;

            case 11:
                fragment.startActivity(new Intent(fragment.getActivity(), ReportActivity.class));
                break;

            // Any code other than 0 to 11 opens UnpaidRemarksActivity.
            default:
                fragment.startActivity(new Intent(fragment.getActivity(), UnpaidRemarksActivity.class));
                break;
        }

    }
}
