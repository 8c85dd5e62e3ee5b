/*
 * Handles a tap on a list row for one of two screens. For an e-KYC card it either stops on an
 * already captured card or prompts for verification or remarks, and then prepares a USB biometric
 * device. For a payment row it copies the row into PensionerPaymentFragment's static fields, then
 * checks for mock location, developer options, payment already made, GPS coordinates and the
 * geofence before it opens authentication. Results pass to later steps through static fields on
 * EkycFragment, PensionerPaymentFragment and MainActivity. Payment checks that fail set an error
 * area and description and end in performAction("ERROR_CAPTURE").
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.adapter.EkycCardAdapter;
import app.adapter.PensionDetailAdapter;
import app.core2.MultiRoleHandler;

import com.symevan.sspensions.online.activity.MainActivity;

import java.util.ArrayList;

/**
 * One click handler for two targets (0 eKYC card, 1 payment row). action picks the branch, and target must be the matching
 * type for that branch, or the cast throws ClassCastException.
 */
public final class ActionClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Any value other than 0 or 1 makes onClick do nothing.
     */
    public final int action;
    /**
     * Only the delegate (action 0) or fragment (action 1) of this object is read.
     */
    public final Object target;
    /**
     * Index into EkycCardAdapter.cardList for action 0 or PensionDetailAdapter.items for action 1;
     * it is not range-checked, so a stale index throws.
     */
    public final int position;

    public ActionClickListener(int position, int action, Object target)
    {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    public void onClick(View view)
    {
        switch(action)
        {
        case 0:
        {
            // Set before the captured check, so the selected index moves even when the card is
            // refused.
            EkycFragment.selectedIndex = position;
            ArrayList card = EkycCardAdapter.cardList.get(position);
            // The match on column 12 is case-sensitive, so "captured" in lower case would not stop
            // here; the return comes before pensionId or uid change.
            if(((String)card.get(12)).contains("Captured"))
            {
                ((EkycFragment)((MultiRoleHandler)target).delegate).showErrorAlert("Information!!", "e-KYC already captured");
                return;
            }
            // Stored before either prompt so that whichever path follows works on this card's id.
            EkycFragment.pensionId = (String)card.get(1);
            // Column 14 equal to "Y" in any case offers a choice between verification and remarks;
            // any other value goes straight to the authentication choice.
            if(((String)card.get(14)).equalsIgnoreCase("Y"))
            {
                EkycFragment ekycFragment = (EkycFragment)((MultiRoleHandler)target).delegate;
                AlertDialog.Builder builder = new AlertDialog.Builder(ekycFragment.getActivity());
                builder.setTitle("Information");
                builder.setMessage("Please Select");
                builder.setCancelable(true);
                // Both buttons use EkycDialogListener and are told apart only by the code passed
                // with it.
                builder.setPositiveButton("e-KYC Verification", new EkycDialogListener(ekycFragment, 8));
                builder.setNegativeButton("Capture e-KYC Remarks", new EkycDialogListener(ekycFragment, 9));
                builder.show();
            } else
            {
                EkycFragment.requestType = "BENEFICIARY_EKYC_INFO";
                ((EkycFragment)((MultiRoleHandler)target).delegate).showAuthChoice();
            }
            // AlertDialog.show returns at once, so the dialog's button listeners run later and see
            // this uid.
            EkycFragment.uid = (String)card.get(3);
            // Any exception in the USB setup is caught and dropped, so the prompt shown above
            // stays while device detection is skipped.
            try
            {
                EkycFragment ekycFragment = (EkycFragment)((MultiRoleHandler)target).delegate;
                ekycFragment.usbManager = (UsbManager)ekycFragment.getActivity().getSystemService(Context.USB_SERVICE);
                // An explicit intent aimed at AbstractStatusReceiver; it is used only on the
                // Android 11 branch below.
                Intent intent = new Intent(ekycFragment.getActivity().getApplicationContext(), AbstractStatusReceiver.class);
                intent.setAction("com.aponline.abdg.fragment.USB_PERMISSION");
                // On Android 11 (R) and later the explicit intent is wrapped with combined flags;
                // earlier versions wrap an implicit intent with FLAG_CANCEL_CURRENT.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    PendingIntent.getBroadcast(ekycFragment.getActivity(), 0, intent, 0x14000000);
                else
                    PendingIntent.getBroadcast(ekycFragment.getActivity(), 0, new Intent("com.aponline.abdg.fragment.USB_PERMISSION"), PendingIntent.FLAG_CANCEL_CURRENT);
                // Besides the permission action, the filter takes USB attach and detach, so
                // usbReceiver hears devices being plugged in or removed while it is registered.
                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction("com.aponline.abdg.fragment.USB_PERMISSION");
                intentfilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
                intentfilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
                // RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver.
                ekycFragment.getActivity().registerReceiver(ekycFragment.usbReceiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
                // Runs last, after the receiver has been registered.
                ekycFragment.detectBiometricDevice();
            }
            catch(Exception ignored) { }
            return;
        }

        case 1:
        {
            // Read before the state reset; when the setting is absent it defaults to 0, so only 1
            // counts as enabled.
            int developerOptions = Settings.Secure.getInt(PensionerPaymentFragment.currentActivity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            ((PaymentFieldBinder)target).fragment.resetState();
            PensionerPaymentFragment fragment = ((PaymentFieldBinder)target).fragment;
            // When capture is not allowed the tap only triggers fetchDetails below.
            if(fragment.canCapture)
            {
                fragment.selectedPosition = position;
                // Row columns used: 1 id, 2 name, 4 UID, 7 amount, 15 remarks flag, 26 geofence
                // flag, 29–31 fence latitude, longitude and radius, 32 reason required
                // (ALLOW_GEOFENCE_REMARKS), 33 reason enabled (the reply's ALLOW_AUDIO column; "Y"
                // opens the reason prompt). The row needs at least 34 entries or get throws.
                ArrayList details = (ArrayList)PensionDetailAdapter.items.get(position);
                PensionerPaymentFragment.pensionId = (String)details.get(1);
                PensionerPaymentFragment.pensionerName = (String)details.get(2);
                String column3 = (String)details.get(3);
                PensionerPaymentFragment.uid = (String)details.get(4);
                String column9 = (String)details.get(9);
                PensionerPaymentFragment.paymentAmount = (String)details.get(7);
                String column10 = (String)details.get(10);
                PensionerPaymentFragment.remarkRequired = (String)details.get(15);
                String column16 = (String)details.get(16);
                String column17 = (String)details.get(17);
                String column18 = (String)details.get(18);
                String column20 = (String)details.get(20);
                String column21 = (String)details.get(21);
                String column22 = (String)details.get(22);
                String column23 = (String)details.get(23);
                String column24 = (String)details.get(24);
                PensionerPaymentFragment.fenceLatitude = (String)details.get(29);
                PensionerPaymentFragment.fenceLongitude = (String)details.get(30);
                PensionerPaymentFragment.fenceRadius = (String)details.get(31);
                PensionerPaymentFragment.reasonRequired = (String)details.get(32);
                PensionerPaymentFragment.reasonEnabled = (String)details.get(33);
                // Reset for each tapped row so remarks from an earlier pensioner don't carry over.
                PensionerPaymentFragment.remarks = "NA";
                String column25 = (String)details.get(25);
                String column2 = (String)details.get(2);
                PensionerPaymentFragment.geofenceEnabled = (String)details.get(26);
                // These three values are the same for every payment tap.
                PensionerPaymentFragment.serviceType = "payment";
                fragment.captureMode = "FP/IRIS";
                fragment.cameraOption = "B";
                // Network info is refreshed only on Android 9 (P) and later.
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    PensionerPaymentFragment.updateNetworkInfo();
                // Check order is mock location, developer options (blocked only when
                // developerAllowed is "N"), already-paid amount, then coordinates. The first
                // failing check sets errorArea and errorDescription and falls through to
                // ERROR_CAPTURE.
                if(MainActivity.mockLocationEnabled)
                {
                    // Every location error branch blanks the address and the three location fields
                    // to "NA" before it records the error.
                    MainActivity.locationAddress = "NA";
                    PensionerPaymentFragment.locationStatus = "NA";
                    PensionerPaymentFragment.locationSource = "NA";
                    PensionerPaymentFragment.locationProvider = "NA";
                    PensionerPaymentFragment.errorArea = "MocklocationEnabled";
                    PensionerPaymentFragment.errorDescription = "Please Disable mock location and update current location";
                } else
                if(developerOptions == 1 && fragment.developerAllowed.equalsIgnoreCase("N"))
                {
                    MainActivity.locationAddress = "NA";
                    PensionerPaymentFragment.locationStatus = "NA";
                    PensionerPaymentFragment.locationSource = "NA";
                    PensionerPaymentFragment.locationProvider = "NA";
                    PensionerPaymentFragment.errorArea = "DeveloperOptionsEnabled";
                    PensionerPaymentFragment.errorDescription = "Please Disable Developer Options in Settings";
                } else
                if(PensionerPaymentFragment.paymentAmount.equalsIgnoreCase("0.0"))
                {
                    // The match is on the text: "0.0" in any case means already paid, but "0" or
                    // "0.00" would not match and would go on to the location checks.
                    fragment.showAlert("Information", "Payment is already done for this pensioner");
                    return;
                } else
                {
                    // The coordinates are read only after resolveAddress has run.
                    fragment.resolveAddress();
                    // When both texts still read "0.0" they take the numeric values; for example
                    // latitudeValue 17.38 gives "17.38".
                    if("0.0".equals(PensionerPaymentFragment.latitudeText) && "0.0".equals(PensionerPaymentFragment.longitudeText))
                    {
                        PensionerPaymentFragment.latitudeText = String.valueOf(fragment.latitudeValue);
                        PensionerPaymentFragment.longitudeText = String.valueOf(fragment.longitudeValue);
                    }
                    // One zero coordinate is enough to fail; for example (17.38, 0.0) is treated
                    // as no fix.
                    if(fragment.latitudeValue.doubleValue() == 0.0D || fragment.longitudeValue.doubleValue() == 0.0D)
                    {
                        MainActivity.locationAddress = "NA";
                        PensionerPaymentFragment.locationStatus = "NA";
                        PensionerPaymentFragment.locationSource = "NA";
                        PensionerPaymentFragment.locationProvider = "NA";
                        PensionerPaymentFragment.errorArea = "ZeroCoordinates";
                        PensionerPaymentFragment.errorDescription = "Please Check GPS and try again..";
                    } else
                    if(fragment.latitudeValue.doubleValue() < 0.0D || fragment.longitudeValue.doubleValue() < 0.0D)
                    {
                        // Any negative coordinate is rejected; for example latitude -17.38 ends
                        // here with NegativeCoordinates.
                        MainActivity.locationAddress = "NA";
                        PensionerPaymentFragment.locationStatus = "NA";
                        PensionerPaymentFragment.locationSource = "NA";
                        PensionerPaymentFragment.locationProvider = "NA";
                        PensionerPaymentFragment.errorArea = "NegativeCoordinates";
                        PensionerPaymentFragment.errorDescription = "Please Check Mock location and disbale it or Uninstall Fake GPS(Third party) APPs..";
                    } else
                    {
                        Double currentLatitude = fragment.latitudeValue;
                        Double currentLongitude = fragment.longitudeValue;
                        // Starts true, so a fence whose values can't be parsed never blocks the
                        // payment.
                        boolean withinFence = true;
                        // A pensioner without a numeric fence location or radius (such as "NA") has
                        // no fence to check.
                        try {
                            // If fenceRadius alone is not numeric, the parse below throws after
                            // distance is set; distance is then overwritten with "NA" and
                            // withinFence stays true.
                            double fenceLat = Double.parseDouble(PensionerPaymentFragment.fenceLatitude);
                            double fenceLng = Double.parseDouble(PensionerPaymentFragment.fenceLongitude);
                            Location location = new Location("current");
                            location.setLatitude(currentLatitude.doubleValue());
                            location.setLongitude(currentLongitude.doubleValue());
                            Location fenceLocation = new Location("fence");
                            fenceLocation.setLatitude(fenceLat);
                            fenceLocation.setLongitude(fenceLng);
                            // distanceTo gives metres as a float, so distance becomes text such as
                            // "152.7".
                            PensionerPaymentFragment.distance = String.valueOf(location.distanceTo(fenceLocation));
                            // Outside means strictly farther than the radius: 152.7 against "100"
                            // is outside, and exactly 100.0 is inside.
                            if(location.distanceTo(fenceLocation) > (float)Double.parseDouble(PensionerPaymentFragment.fenceRadius))
                                withinFence = false;
                        } catch (NumberFormatException e) {
                            PensionerPaymentFragment.distance = "NA";
                        }
                        // With geofence "Y" (any case) a tap outside the fence is blocked;
                        // otherwise a tap outside goes on, perhaps to a reason prompt.
                        if(PensionerPaymentFragment.geofenceEnabled.equalsIgnoreCase("Y") && !withinFence)
                        {
                            PensionerPaymentFragment.errorArea = "GEOFENCE";
                            PensionerPaymentFragment.errorDescription = (new StringBuilder()).append("You are ").append(PensionerPaymentFragment.distance).append(" Meters away from Pensioner Location..\nPlease go to Pensioners location and Try again").toString();
                        } else
                        {
                            // An outside tap on a row that needs a reason shows a distance alert
                            // that can't be cancelled; its OK button goes to PaymentDialogListener
                            // with code 5.
                            if(!withinFence && "Y".equals(PensionerPaymentFragment.reasonRequired))
                            {
                                String message = (new StringBuilder()).append("You are  ").append(PensionerPaymentFragment.distance).append("   Meters away from Pensioner Location..\nPlease capture reason").toString();
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                                builder.setTitle("Alert");
                                builder.setMessage(message);
                                builder.setCancelable(false);
                                builder.setPositiveButton("OK", new PaymentDialogListener(fragment, 5));
                                builder.show();
                                return;
                            }
                            // reasonEnabled "Y" opens the reason prompt even when the tap is
                            // inside the fence.
                            if("Y".equals(PensionerPaymentFragment.reasonEnabled))
                            {
                                PensionerPaymentFragment.showReasonDialog(fragment);
                                return;
                            }
                            // Reached only when no error and no prompt applies.
                            fragment.showAuthChoiceDialog();
                            return;
                        }
                    }
                }
                // Reached only from the error branches above, with errorArea and errorDescription
                // already set.
                fragment.performAction("ERROR_CAPTURE");
                return;
            } else
            {
                // The tap fetches details instead of starting a payment capture.
                fragment.fetchDetails();
                return;
            }
        }

        }
    }
}
