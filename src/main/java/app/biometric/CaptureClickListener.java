/*
 * Handles a click in one of five ways, chosen by the caseId fixed at construction together with
 * three untyped values whose real types depend on that id. Id 0 asks for runtime permissions. Ids
 * 1 and 3, and every value other than 0 to 3, run a consent-gated biometric capture for
 * NoticeServingFragment, EkycFragment and PensionerPaymentFragment respectively. Id 2 either
 * offers an authentication choice or checks the entered remarks. The capture paths read and write
 * static fields on those fragments, such as consentStatus, consentDescription, the device name or
 * model and rdRequestTime, so the fragment must set consentStatus and the device fields before the
 * click. Captures are started with startActivityForResult using request code 27 for face, 2 for
 * Mantra and 200 for ARNTEK, and the result comes back to the fragment under that code.
 */
package app.biometric;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.symevan.sspensions.online.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.UUID;

import app.pension.api.PensionApiClient;
import app.pension.ui.EkycDialogListener;
import app.pension.ui.PaymentDialogListener;
import app.pension.ui.EkycFragment;
import app.pension.ui.NoticeServingFragment;
import app.pension.ui.PensionerPaymentFragment;
import app.pension.ui.RdServiceDialogListener;

/**
 * The meaning of target, callback and argument depends on caseId. Each branch of onClick casts
 * them to the types it needs, so a wrong object only fails with a ClassCastException when that
 * branch runs, not at construction.
 */
public final class CaptureClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0, 1, 2 and 3 have their own cases, and every other value,
     * including negatives, takes the payment-fragment path in default.
     */
    public final int caseId;
    /**
     * The fragment the branch acts on: NoticeServingFragment for ids 1 and 2, EkycFragment for id
     * 3 and PensionerPaymentFragment for the default. Case 0 does not read it.
     */
    public final Object target;
    /**
     * Cast to an Activity in case 0, to the TextView holding the consent text in cases 1, 3 and
     * default, and to the remarks EditText in case 2.
     */
    public final KeyEvent.Callback callback;
    /**
     * Cast to the String[] of permissions in case 0, to the consent Dialog that gets dismissed in
     * cases 1, 3 and default, and to the TextView that shows the remarks error in case 2.
     */
    public final Object argument;

    public CaptureClickListener(Object target, KeyEvent.Callback callback, Object argument, int caseId) {
        super();
        this.caseId = caseId;
        this.target = target;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                // Asks for the permissions in argument on the Activity held in callback. The
                // activity's onRequestPermissionsResult receives the answer under request code 2.
                ActivityCompat.requestPermissions((Activity) this.callback, (String[]) this.argument, 2);
                break;
            case 1:
                // Consent is a static flag on NoticeServingFragment that has to read "Y" for the
                // capture to start. Any other value, including "", goes to the consent toast at
                // the bottom of this case.
                if (NoticeServingFragment.consentStatus.equalsIgnoreCase("Y")) {
                    NoticeServingFragment.consentPhrase = "I here by give my consent to";
                    // The consent text is read from the TextView in callback. consentPhrase is
                    // overwritten with the fixed phrase on every accepted click.
                    NoticeServingFragment.consentText = ((TextView) this.callback).getText().toString();
                    // Prepends consentText and the fixed phrase to whatever consentDescription already
                    // holds. With consentText "123" and consentDescription "X", the result is "123I here
                    // by give my consent to" followed by "X".
                    NoticeServingFragment.consentDescription = NoticeServingFragment.consentText + NoticeServingFragment.consentPhrase + NoticeServingFragment.consentDescription;
                    ((Dialog) this.argument).dismiss();
                    // target is the NoticeServingFragment that showed the consent dialog. Its
                    // captureMode and captureType fields choose between face and FP/IRIS.
                    NoticeServingFragment noticeFragment = (NoticeServingFragment) this.target;
                    // The consent audio is stopped only if it is playing. The null check covers a
                    // fragment that never created a player.
                    if (noticeFragment.mediaPlayer != null && noticeFragment.mediaPlayer.isPlaying()) {
                        noticeFragment.mediaPlayer.stop();
                    }

                    // Reset before any capture is launched, so a second tap without re-ticking
                    // consent shows the toast instead of prepending to consentDescription again.
                    NoticeServingFragment.consentStatus = "";
                    // Face wins if either captureMode or captureType says face. If neither
                    // field selects face or FP/IRIS, the consent dialog is dismissed and nothing
                    // is launched.
                    if (!noticeFragment.captureMode.equalsIgnoreCase("Face") && !noticeFragment.captureType.equalsIgnoreCase("face")) {
                        if (noticeFragment.captureMode.equalsIgnoreCase("FP/IRIS") || noticeFragment.captureType.equalsIgnoreCase("biometric")) {
                            // rdReadyStatus is set to "N" before any device branch runs, including
                            // branches that end up launching nothing.
                            NoticeServingFragment.rdReadyStatus = "N";
                            if (NoticeServingFragment.deviceName.equalsIgnoreCase("Startek")) {
                                try {
                                    // pidData is emptied before the Startek capture starts. Any
                                    // exception from buildFingerPidOptions or startFingerCapture
                                    // is shown through showFailureDialog with its message and is
                                    // also printed.
                                    NoticeServingFragment.pidData = "";
                                    noticeFragment.startFingerCapture(noticeFragment.buildFingerPidOptions());
                                } catch (Exception e) {
                                    noticeFragment.showFailureDialog("Error:-" + e.getMessage(), "Exception");
                                    e.printStackTrace();
                                }
                            } else if (NoticeServingFragment.deviceName.equalsIgnoreCase("ARNTEK")) {
                                try {
                                    // The ARNTEK capture uses PidOptions built by hand: fCount 1,
                                    // fType 2, format 0, pidVer 2.0, timeout 10000 and env from
                                    // R.string.env. They are sent under the PID_OPTIONS extra.
                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", (Uri) null);
                                    String pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <PidOptions ver=\"1.0\" >" + "<Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"" + noticeFragment.getString(R.string.env) + "\"/> </PidOptions>";
                                    intent.putExtra("PID_OPTIONS", pidOptions);
                                    // setPackage ties the intent to that one package, so no other
                                    // installed RD service can answer it. Request code 200 marks
                                    // the result as coming from this ARNTEK path.
                                    intent.setPackage("co.aratek.asix_gms.rdservice");
                                    noticeFragment.startActivityForResult(intent, 200);
                                } catch (Exception e) {
                                }
                            } else if (NoticeServingFragment.isIrisDevice && NoticeServingFragment.deviceName.equalsIgnoreCase("IRITECH")) {
                                // Reached only when isIrisDevice is true. If deviceName is IRITECH
                                // but isIrisDevice is false, this dialog is skipped and control
                                // reaches the last else, which launches nothing because the name
                                // is not NoDevice.
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(noticeFragment.getActivity(), R.style.MaterialThemeDialog));
                                builder.setTitle("Select Your Choice");
                                builder.setCancelable(false);
                                // scannerModel is reset to "NA" before the list is shown, so an
                                // earlier choice does not carry over. The list, OK and CANCEL are
                                // handled by RdServiceDialogListener with ids 4, 5 and 6.
                                noticeFragment.scannerModel = "NA";
                                ArrayList<String> choices = new ArrayList<>();
                                choices.add("BTPL IRISHIELD");
                                choices.add("IRISHIELD");
                                // A checked item of -1 means no entry is preselected when the
                                // dialog opens.
                                builder.setSingleChoiceItems(choices.toArray(new CharSequence[choices.size()]), -1, new RdServiceDialogListener(noticeFragment, 4));
                                builder.setPositiveButton(Html.fromHtml("<font color='#1976D2'>OK</font>"), new RdServiceDialogListener(noticeFragment, 5));
                                builder.setNegativeButton(Html.fromHtml("<font color='#1976D2'>CANCEL</font>"), new RdServiceDialogListener(noticeFragment, 6));
                                noticeFragment.alertDialog = builder.create();
                                noticeFragment.alertDialog.show();
                            } else if (NoticeServingFragment.deviceName.equalsIgnoreCase("Mantra")) {
                                try {
                                    // If rdServicePidOptions returns null, nothing is launched and
                                    // no message is shown. Any exception, including
                                    // ActivityNotFoundException when no app handles the fp CAPTURE
                                    // action, shows the RDService toast instead.
                                    String pidOptions = noticeFragment.rdServicePidOptions();
                                    if (pidOptions != null) {
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.putExtra("PID_OPTIONS", pidOptions);
                                        // Request code 2 marks the result as a Mantra capture.
                                        noticeFragment.startActivityForResult(intent, 2);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(noticeFragment.getActivity(), "RDService not found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                try {
                                    // Only the name NoDevice gets a message. Any other unmatched
                                    // device name falls through without feedback.
                                    if (NoticeServingFragment.deviceName.equalsIgnoreCase("NoDevice")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(noticeFragment.getActivity());
                                        builder.setTitle("Information");
                                        builder.setMessage("Biometric Device is Not Attached.please Attach Device..");
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("OK", new RdServiceDialogListener(noticeFragment, 3));
                                        builder.create().show();
                                    }
                                } catch (NullPointerException e) {
                                    // A NullPointerException raised while building or showing the
                                    // dialog is reported through showAlertDialog with the same
                                    // text.
                                    noticeFragment.showAlertDialog("Exception", "Biometric Device is Not Attached.please Attach Device..");
                                }
                            }
                        }
                    } else {
                        // A new random UUID on each tap gives each face request its own txnId:
                        // "UKC:" followed by the 36-character UUID string.
                        String txnId = "UKC:" + UUID.randomUUID().toString();
                        // The face PidOptions leave the counts, types, timeout and wadh empty and
                        // set only format, pidVer and env. txnId, purpose and language travel as
                        // CustOpts params.
                        String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PidOptions ver=\"1.0\"  env=\"" + noticeFragment.getString(R.string.env) + "\">\n" + "   <Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"\" posh=\"\" />\n" + "   <CustOpts>\n" + "      <Param name=\"txnId\" value=\"" + txnId + "\"/>\n" + "      <Param name=\"purpose\" value=\"\"/>\n" + "      <Param name=\"language\" value=\"te\"/>\n" + "   </CustOpts>\n" + "</PidOptions>";
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.face.CAPTURE");
                        intent.putExtra("request", request);
                        try {
                            // The face app is reached only through the implicit face CAPTURE
                            // action. If no app handles it, the launch throws
                            // ActivityNotFoundException and the install toast is shown instead.
                            noticeFragment.startActivityForResult(intent, 27);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(noticeFragment.getActivity(), "Face RD Service APP Not istalled... Please install it", Toast.LENGTH_SHORT).show();
                        }
                        // dismissProgress runs whether the face app started or not.
                        noticeFragment.dismissProgress();
                    }
                } else {
                    NoticeServingFragment.consentStatus.equalsIgnoreCase("N");
                    // Reached for any consentStatus other than "Y", including "". The flag is set
                    // to "" in both branches, so every later click needs the box ticked again.
                    Toast.makeText(((NoticeServingFragment) this.target).getActivity(), "Please select Consent Check Box", Toast.LENGTH_LONG).show();
                    NoticeServingFragment.consentStatus = "";
                }
                break;
            case 2:
                // In this case callback is the remarks EditText and argument is the TextView that
                // carries the error.
                NoticeServingFragment remarksFragment = (NoticeServingFragment) this.target;
                // A pensioner whose status is Alive skips the remarks and is asked to pick FP/IRIS
                // (RdServiceDialogListener id 1) or Face (id 2). This dialog can be cancelled.
                if (remarksFragment.pensionerStatus.equalsIgnoreCase("Alive")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(remarksFragment.getContext());
                    builder.setTitle("Information!");
                    builder.setMessage("Please choose authentication type");
                    builder.setCancelable(true);
                    builder.setPositiveButton("FP/IRIS Authentication", new RdServiceDialogListener(remarksFragment, 1));
                    builder.setNegativeButton("Face Authentication", new RdServiceDialogListener(remarksFragment, 2));
                    builder.show();
                } else {
                    String enteredRemarks = ((EditText) this.callback).getText().toString().trim();
                    TextView remarksView = (TextView) this.argument;
                    // The input is trimmed before the check, so whitespace such as "   " counts as
                    // empty, shows the error and sends nothing.
                    if (enteredRemarks.equalsIgnoreCase("")) {
                        remarksView.setFocusable(true);
                        remarksView.setError("Please enter remarks");
                    } else {
                        // Clears any earlier error, then stores the trimmed remarks with
                        // remarksEnabled set to "Y". It shows the progress dialog before
                        // requestLocation is started.
                        remarksView.setError(null);
                        remarksFragment.remarksEnabled = "Y";
                        remarksFragment.remarks = ((EditText) this.callback).getText().toString().trim();
                        remarksFragment.progressDialog.show();
                        remarksFragment.requestLocation();
                    }
                }
                break;
            case 3:
                // consentStatus is read here as the consent flag and is reset to "" after both
                // branches further down.
                if (EkycFragment.consentStatus.equalsIgnoreCase("Y")) {
                    // Unlike the notice path, consentDescription is replaced by the TextView text
                    // rather than having text prepended to it.
                    EkycFragment.consentDescription = ((TextView) this.callback).getText().toString();
                    ((Dialog) this.argument).dismiss();
                    EkycFragment ekycFragment = (EkycFragment) this.target;
                    if (ekycFragment.player != null && ekycFragment.player.isPlaying()) {
                        ekycFragment.player.stop();
                    }

                    // ekycStep is set before the device branch, so it reads PENSIONER_EKYC even
                    // when no capture is launched.
                    EkycFragment.ekycStep = "PENSIONER_EKYC";
                    // captureMode alone picks face. Every other value goes to the fingerprint
                    // or iris device list.
                    if (ekycFragment.captureMode.equalsIgnoreCase("Face")) {
                        String txnId = "UKC:" + UUID.randomUUID().toString();
                        String wadh;
                        // wadh is filled from PensionApiClient.wadhFace only for
                        // BENEFICIARY_EKYC_INFO requests. Every other request type sends an empty
                        // wadh.
                        if (EkycFragment.requestType.equalsIgnoreCase("BENEFICIARY_EKYC_INFO")) {
                            wadh = PensionApiClient.wadhFace;
                        } else {
                            wadh = "";
                        }

                        // Same shape as the notice face request, but it carries the chosen wadh
                        // and sends an empty language param.
                        String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PidOptions ver=\"1.0\"  env=\"" + ekycFragment.getString(R.string.env) + "\">\n"
                                + "   <Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"" + wadh + "\" posh=\"\" />\n"
                                + "   <CustOpts>\n"
                                + "      <Param name=\"txnId\" value=\"" + txnId + "\"/>\n"
                                + "      <Param name=\"purpose\" value=\"\"/>\n"
                                + "      <Param name=\"language\" value=\"\"/>\n"
                                + "   </CustOpts>\n"
                                + "</PidOptions>";
                        Calendar calendar = Calendar.getInstance();
                        // rdRequestTime records when the request was sent, with the pattern
                        // yyyy/MM/dd HH:mm:ss.SSS down to milliseconds. A new SimpleDateFormat is
                        // built on each click.
                        EkycFragment.rdRequestTime = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")).format(calendar.getTime());
                        Intent intent = new Intent();
                        intent.setAction("in.gov.uidai.rdservice.face.CAPTURE");
                        intent.putExtra("request", request);
                        try {
                            ekycFragment.startActivityForResult(intent, 27);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ekycFragment.getActivity(), "Face RD Service APP Not istalled... Please install it", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        EkycFragment.rdRequestTime = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")).format(calendar.getTime());
                        // Models are tested in the order Startek, ARNTEK, IRITECH (only when
                        // deviceReady is true), then Mantra. Any unmatched model shows the
                        // connect-device toast.
                        if (EkycFragment.deviceModel.equalsIgnoreCase("Startek")) {
                            ekycFragment.startDeviceCapture();
                        } else if (EkycFragment.deviceModel.equalsIgnoreCase("ARNTEK")) {
                            try {
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", (Uri) null);
                                String wadh;
                                // ARNTEK gets PensionApiClient.wadhFinger under the same
                                // BENEFICIARY_EKYC_INFO rule. Here the timeout attribute is empty,
                                // and Demo and CustOpts elements follow Opts.
                                if (EkycFragment.requestType.equalsIgnoreCase("BENEFICIARY_EKYC_INFO")) {
                                    wadh = PensionApiClient.wadhFinger;
                                } else {
                                    wadh = "";
                                }

                                String pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <PidOptions ver=\"1.0\" >" + "<Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\""
                                        + wadh
                                        + "\" posh=\"UNKNOWN\" env=\""
                                        + ekycFragment.getString(R.string.env)
                                        + "\"/>"
                                        + "<Demo></Demo><CustOpts>></CustOpts></PidOptions>";
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                intent.setPackage("co.aratek.asix_gms.rdservice");
                                ekycFragment.startActivityForResult(intent, 200);
                            } catch (Exception e) {
                            }
                        } else if (EkycFragment.deviceReady && EkycFragment.deviceModel.equalsIgnoreCase("IRITECH")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ekycFragment.getActivity(), R.style.MaterialThemeDialog));
                            builder.setTitle("Select Your Choice");
                            builder.setCancelable(false);
                            // authMode is reset to "NA" before the list is shown.
                            // EkycDialogListener ids 1, 2 and 3 handle the selection, OK and
                            // CANCEL.
                            ekycFragment.authMode = "NA";
                            ArrayList<String> choices = new ArrayList<>();
                            choices.add("BTPL IRISHIELD");
                            choices.add("IRISHIELD");
                            // toArray with a zero-length array lets the list size the result
                            // itself. The notice path passes an array of the right size, and both
                            // give the same two entries.
                            builder.setSingleChoiceItems(choices.toArray(new CharSequence[0]), -1, new EkycDialogListener(ekycFragment, 1));
                            builder.setPositiveButton("OK", new EkycDialogListener(ekycFragment, 2));
                            builder.setNegativeButton("CANCEL", new EkycDialogListener(ekycFragment, 3));
                            ekycFragment.alertDialog = builder.create();
                            ekycFragment.alertDialog.show();
                        } else if (EkycFragment.deviceModel.equalsIgnoreCase("Mantra")) {
                            try {
                                // Same handling as the notice Mantra path: null options launch
                                // nothing, and an exception shows the RDService toast.
                                String pidOptions = ekycFragment.rdServicePidOptions();
                                if (pidOptions != null) {
                                    Intent intent = new Intent();
                                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                    intent.putExtra("PID_OPTIONS", pidOptions);
                                    ekycFragment.startActivityForResult(intent, 2);
                                }
                            } catch (Exception e) {
                                Toast.makeText(ekycFragment.getActivity(), "RDService not found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Also reached for IRITECH when deviceReady is false.
                            Toast.makeText(ekycFragment.getActivity(), "Please connect or check the device", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    EkycFragment.consentStatus.equalsIgnoreCase("N");
                    // The fragment is only cast inside the consent branch, so this toast takes its
                    // Context from the static rootView.
                    Toast.makeText(EkycFragment.rootView.getContext(), "Please select Consent Check Box", Toast.LENGTH_LONG).show();
                }

                // Runs after both branches, so each click uses up the consent flag whether or not
                // a capture started.
                EkycFragment.consentStatus = "";
                break;
            default:
                // Any caseId other than 0 to 3 lands here, so target must be a
                // PensionerPaymentFragment, callback a TextView and argument the consent Dialog.
                if (PensionerPaymentFragment.consentStatus.equalsIgnoreCase("Y")) {
                    PensionerPaymentFragment.consentDescription = ((TextView) this.callback).getText().toString();
                    ((Dialog) this.argument).dismiss();
                    PensionerPaymentFragment paymentFragment = (PensionerPaymentFragment) this.target;
                    if (paymentFragment.mediaPlayer != null && paymentFragment.mediaPlayer.isPlaying()) {
                        paymentFragment.mediaPlayer.stop();
                    }

                    if (paymentFragment.captureMode.equalsIgnoreCase("Face")) {
                        // The face RD package name comes from R.string.facerduri. faceRdInstalled
                        // becomes true only if getPackageInfo returns without throwing.
                        String faceRdPackage = PensionerPaymentFragment.currentActivity.getString(R.string.facerduri);
                        PackageManager packageManager = PensionerPaymentFragment.currentActivity.getPackageManager();
                        boolean faceRdInstalled = false;
                        try {
                            // NameNotFoundException is the only signal that the face RD app is
                            // missing. The other face paths in this listener report a missing app
                            // when the launch fails.
                            packageManager.getPackageInfo(faceRdPackage, PackageManager.GET_ACTIVITIES);
                            faceRdInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                        }

                        if (faceRdInstalled) {
                            String txnId = "UKC:" + UUID.randomUUID().toString();
                            // Adds cameraUsage, taken from the fragment's cameraOption, and
                            // cameraToggle Y to the usual face CustOpts. Request code 27 again
                            // marks a face result.
                            String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PidOptions ver=\"1.0\"  env=\"" + paymentFragment.getString(R.string.env) + "\">\n" + "   <Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"\" posh=\"\" />\n" + "   <CustOpts>\n" + "      <Param name=\"txnId\" value=\"" + txnId + "\"/>\n" + "      <Param name=\"purpose\" value=\"\"/>\n" + "      <Param name=\"language\" value=\"te\"/>\n" + "      <Param name=\"cameraUsage\" value=\"" + paymentFragment.cameraOption + "\"/>\n" + "      <Param name=\"cameraToggle\" value=\"Y\"/>" + "\n" + "   </CustOpts>\n" + "</PidOptions>";
                            Calendar calendar = Calendar.getInstance();
                            // The timestamp is taken just before the face intent is sent.
                            PensionerPaymentFragment.rdRequestTime = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")).format(calendar.getTime());
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.face.CAPTURE");
                            intent.putExtra("request", request);
                            paymentFragment.startActivityForResult(intent, 27);
                        } else {
                            // Without the face app, the user sees a toast and is sent to the store
                            // listing through an ACTION_VIEW intent. The hosting activity is then
                            // finished.
                            Toast.makeText(PensionerPaymentFragment.currentActivity, "Face RD Service APP Not istalled... Please install it", Toast.LENGTH_SHORT).show();
                            paymentFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=in.gov.uidai.facerd&rdot=1&feature=md")));
                            Activity activity = paymentFragment.getActivity();
                            // requireNonNull throws a NullPointerException if the fragment has no
                            // activity at this point, before finish is reached.
                            Objects.requireNonNull(activity);
                            activity.finish();
                        }
                    } else {
                        // The timestamp is taken before the device is chosen, so it is set even
                        // when the connect-device toast is shown instead of a capture.
                        Calendar calendar = Calendar.getInstance();
                        PensionerPaymentFragment.rdRequestTime = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")).format(calendar.getTime());
                        // Names are tested in the order Startek, ARNTEK, Mantra, then IRITECH
                        // gated by irisEnabled. Any other name gets the connect-device toast.
                        if (PensionerPaymentFragment.deviceName.equalsIgnoreCase("Startek")) {
                            try {
                                // pidData is emptied before the Startek capture starts. Any
                                // exception from building the options or starting the capture is
                                // shown through showAlert with its message.
                                PensionerPaymentFragment.pidData = "";
                                paymentFragment.startFingerCapture(paymentFragment.buildFingerPidOptions());
                            } catch (Exception e) {
                                paymentFragment.showAlert("Error:-" + e.getMessage(), "Exception");
                            }
                        } else if (PensionerPaymentFragment.deviceName.equalsIgnoreCase("ARNTEK")) {
                            try {
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", (Uri) null);
                                String pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <PidOptions ver=\"1.0\" >" + "<Opts fCount=\"1\" fType=\"2\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"" + paymentFragment.getString(R.string.env) + "\"/> </PidOptions>";
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                intent.setPackage("co.aratek.asix_gms.rdservice");
                                paymentFragment.startActivityForResult(intent, 200);
                            } catch (Exception e) {
                            }
                        } else if (PensionerPaymentFragment.deviceName.equalsIgnoreCase("Mantra")) {
                            try {
                                // The payment path builds the Mantra options with
                                // buildSerializedPidOptions. A null result still launches nothing.
                                String pidOptions = paymentFragment.buildSerializedPidOptions();
                                if (pidOptions != null) {
                                    Intent intent = new Intent();
                                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                    intent.putExtra("PID_OPTIONS", pidOptions);
                                    paymentFragment.startActivityForResult(intent, 2);
                                }
                            } catch (Exception e) {
                                Toast.makeText(paymentFragment.getActivity(), "RDService not found", Toast.LENGTH_SHORT).show();
                            }
                        } else if (PensionerPaymentFragment.irisEnabled && PensionerPaymentFragment.deviceName.equalsIgnoreCase("IRITECH")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(paymentFragment.getActivity(), R.style.MaterialThemeDialog));
                            builder.setTitle("Select Your Choice");
                            builder.setCancelable(false);
                            // authMode is reset to "NA" first. PaymentDialogListener ids 3, 9 and
                            // 14 then take the list selection, OK and CANCEL.
                            paymentFragment.authMode = "NA";
                            ArrayList<String> choices = new ArrayList<>();
                            choices.add("BTPL IRISHIELD");
                            choices.add("IRISHIELD");
                            builder.setSingleChoiceItems(choices.toArray(new CharSequence[0]), -1, new PaymentDialogListener(paymentFragment, 3));
                            builder.setPositiveButton("OK", new PaymentDialogListener(paymentFragment, 9));
                            builder.setNegativeButton("CANCEL", new PaymentDialogListener(paymentFragment, 14));
                            paymentFragment.alertDialog = builder.create();
                            paymentFragment.alertDialog.show();
                        } else {
                            Toast.makeText(paymentFragment.getActivity(), "Please connect or check the device", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    PensionerPaymentFragment.consentStatus.equalsIgnoreCase("N");
                    // This toast uses the static currentActivity as its Context.
                    Toast.makeText(PensionerPaymentFragment.currentActivity, "Please select Consent Check Box", Toast.LENGTH_LONG).show();
                }

                // Cleared after both branches, so each click needs the consent box ticked again.
                PensionerPaymentFragment.consentStatus = "";
                break;
        }

    }
}
