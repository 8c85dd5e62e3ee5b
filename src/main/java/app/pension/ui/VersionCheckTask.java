package app.pension.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.jsoup.Jsoup;

/**
 * Fetches the Play Store version of the RD service package off the UI thread and acts on it
 * afterwards. Mode 0 serves EkycFragment and mode 1 PensionerPaymentFragment.
 */
@SuppressLint("StaticFieldLeak")
public final class VersionCheckTask extends AsyncTask<Void, Void, String> {

    public final int mode;

    public final Object target;

    public final Activity activity;

    public VersionCheckTask(EkycFragment ekycFragment) {
        mode = 0;
        target = ekycFragment;
        // The activity is captured at construction and used later by the background fetch.
        activity = ekycFragment.getActivity();
    }

    public VersionCheckTask(PensionerPaymentFragment pensionerPaymentFragment) {
        mode = 1;
        target = pensionerPaymentFragment;
        activity = pensionerPaymentFragment.getActivity();
    }

    /**
     * Reads the installed version of the RD service package and the version listed in the Play Store.
     *
     * @return the Play Store version; the installed version when the store lists 1.0.0 for an IRITECH device;
     * after a failure, the Play Store version if it was already read, otherwise null.
     */
    public String fetchStoreVersion() {
        String storeVersion = null;
        String installedVersion;
        switch (mode) {
            case 0 -> {
                try {
                    // If the package is not installed, getPackageInfo throws NameNotFoundException
                    // and null is returned, because storeVersion is still null.
                    installedVersion = activity.getPackageManager().getPackageInfo(EkycFragment.devicePackage, 0).versionName;
                    // Reads the first div with itemprop=softwareVersion and waits up to 30
                    // seconds. With no such element, first() returns null, ownText throws, and the
                    // catch returns null.
                    storeVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + EkycFragment.devicePackage + "&hl=it").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("https://www.google.com").get().select("div[itemprop=softwareVersion]").first().ownText();
                    // Store version "1.0.0" with an IRITECH device returns the installed version
                    // instead of the store version.
                    if (storeVersion.equalsIgnoreCase("1.0.0") && EkycFragment.deviceModel.equalsIgnoreCase("IRITECH")) {
                        try {
                            Toast.makeText(((EkycFragment) target).getActivity(), "Existing Version " + installedVersion, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            // the installed version is returned either way
                        }
                        return installedVersion;
                    }
                } catch (Exception e) {
                    // Returns null if the failure came during or before the store read. Otherwise
                    // returns the store version already read.
                    return storeVersion;
                }
            }
            default -> {
                try {
                    installedVersion = activity.getPackageManager().getPackageInfo(PensionerPaymentFragment.packageId, 0).versionName;
                    storeVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + PensionerPaymentFragment.packageId + "&hl=it").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("https://www.google.com").get().select("div[itemprop=softwareVersion]").first().ownText();
                    if (storeVersion.equalsIgnoreCase("1.0.0") && PensionerPaymentFragment.deviceName.equalsIgnoreCase("IRITECH")) {
                        try {
                            Toast.makeText(((PensionerPaymentFragment) target).getActivity(), "Existing Version " + installedVersion, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            // the installed version is returned either way
                        }
                        return installedVersion;
                    }
                } catch (Exception e) {
                    return storeVersion;
                }
            }
        }
        // Reached when the store version is returned as read.
        return storeVersion;
    }

    /**
     * Handles the logic to present an update notification or confirmation based on version differences.
     *
     * @param versionName the version name from the Play Store to be used for comparison and prompt.
     */
    public void handleStoreVersion(String versionName) {
        super.onPostExecute(versionName);

        // A null or empty version, for example after a failed fetch, produces no dialog and no
        // toast.
        if (versionName != null && !versionName.isEmpty()) {
            switch (mode) {
                case 0 -> {
                    // A plain case-insensitive string comparison. Any difference counts as an
                    // update, whether older or newer, and "1.2" differs from "1.2.0".
                    if (!EkycFragment.rdServiceVersion.equalsIgnoreCase(versionName)) {
                        EkycFragment ekycFragment = (EkycFragment) target;
                        // Only the Mantra model together with the com.mantra.rdservice package is
                        // exempt. Every other combination starts an update, but only while
                        // rdUpdateEnabled is set.
                        if (!EkycFragment.deviceModel.equalsIgnoreCase("Mantra") || !EkycFragment.devicePackage.equalsIgnoreCase("com.mantra.rdservice")) {
                            if (EkycFragment.rdUpdateEnabled) {
                                ekycFragment.startRequest("Updating RD Service");
                            }
                        }

                    } else {
                        Toast.makeText(((EkycFragment) target).getActivity(), "No Updates Current version " + EkycFragment.rdServiceVersion + "playstore version " + versionName, Toast.LENGTH_LONG).show();
                    }
                    // Shown in every case, after any update step or the "No Updates" toast.
                    Toast.makeText(((EkycFragment) target).getActivity(), "Current version " + EkycFragment.rdServiceVersion + "playstore version " + versionName, Toast.LENGTH_LONG).show();
                }
                default -> {
                    if (!PensionerPaymentFragment.rdServiceVersion.equalsIgnoreCase(versionName)) {
                        PensionerPaymentFragment paymentFragment = (PensionerPaymentFragment) target;
                        if (!PensionerPaymentFragment.deviceName.equalsIgnoreCase("Mantra") || !PensionerPaymentFragment.packageId.equalsIgnoreCase("com.mantra.rdservice")) {
                            // Until an update is started (updateStarted), the user gets a dialog whose YES button goes to
                            // ValidationDialogListener mode 1. Once started, the update status
                            // is shown directly.
                            if (!PensionerPaymentFragment.updateStarted) {
                                FragmentActivity activity = paymentFragment.getActivity();
                                String message = "Please Update " + PensionerPaymentFragment.deviceName + " RD Service ";
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("RD Service Update Found").setMessage(message).setPositiveButton("YES", new ValidationDialogListener(paymentFragment, activity, 1));
                                builder.show().show();
                            } else {
                                paymentFragment.showToast("Updating RD Service");
                            }
                        }
                    } else {
                        Toast.makeText(((PensionerPaymentFragment) target).getActivity(), "No Updates Current version " + PensionerPaymentFragment.rdServiceVersion + "playstore version " + versionName, Toast.LENGTH_LONG).show();
                    }
                    // Shown in every case, after any update step or the "No Updates" toast.
                    Toast.makeText(((PensionerPaymentFragment) target).getActivity(), "Current version " + PensionerPaymentFragment.rdServiceVersion + "playstore version " + versionName, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Runs on a background thread. onPostExecute then receives its result on the UI thread.
     */
    @Override
    public String doInBackground(Void... voids) {
        return fetchStoreVersion();
    }

    @Override
    public void onPostExecute(String versionName) {
        handleStoreVersion(versionName);
    }
}
