/*
 * Drives a biometric e-KYC screen for a list of beneficiary records. On creation it builds the
 * list, starts a geolocation task and immediately sends an e-KYC details request through
 * PensionApiClient on an ApiThread. detectBiometricDevice picks an attached USB scanner by vendor
 * ID and fills static fields with its model, biometric type and RD package; a PID options builder
 * then feeds launchCapture, which starts the RD capture intent. onActivityResult routes each reply
 * by deviceModel, authMode and request code, parses the PidData XML, copies device info, session
 * key, HMAC and encrypted data into MainActivity statics, and calls
 * startRequest("SendingDataToServer") to upload. Most state is static and shared with helper
 * listeners and handlers, so detection must run before capture for the reply to reach the right
 * branch.
 */
package app.pension.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.mantra_rd_sample.model.Opts;
import com.symevan.mantra_rd_sample.model.PidOptions;
import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.MainActivity;

import in.aabhasjindal.otptextview.OtpTextView;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import app.adapter.EkycCardAdapter;
import app.pension.api.ApiThread;
import app.pension.api.NetworkRequester;
import app.pension.api.PensionApiClient;
import app.pension.api.RecordsApiClient;
import app.biometric.CaptureClickListener;
import app.biometric.TaskRunnable;
import common.GeoTask;
import common.ItemTouchListener;
import common.LocationTracker;
import app.core2.MultiRoleHandler;
import app.encoding.RdServiceInfo;
import app.encoding.RdServiceParser;
import util.LabelFormatter;
import app.device.DeviceUtil;

public final class EkycFragment extends Fragment {
    /**
     * Both are reset at the top of every onActivityResult call, before any branch runs:
     * rdResponseTime gets the current time in yyyy/MM/dd HH:mm:ss.SSS form and rdTid goes back to
     * "NA". Only the request-code-27 branch can then set rdTid, and only when the first Param
     * element is named txnId and carries a value, so after any other result it reads "NA".
     */
    public static String rdTid = "NA", rdRequestTime = "", rdResponseTime = "";
    /**
     * Static, so it always holds the view of the most recently created instance; onCreateView
     * assigns it. showToast and loadPackageVersion take their Context from it, so calling either
     * before the first onCreateView throws a NullPointerException.
     */
    public static View rootView;
    /**
     * Within this class records is only read, by refreshAdapter, which wraps it in a new
     * EkycCardAdapter; it must be filled before that call or the adapter receives null.
     */
    public static ArrayList<ArrayList<String>> records;
    /**
     * Row position in EkycCardAdapter.cardList that refreshAdapter updates; it must lie inside
     * that list or the lookup throws IndexOutOfBoundsException.
     */
    public static int selectedIndex;
    public static String selectedRemark;
    /**
     * Holds "NoData" until a camera result with request code 1888 arrives. It then ends up as the
     * Base64 text, without line breaks, of a PNG made from the thumbnail scaled to 60 percent in
     * each dimension.
     */
    public static String imageBase64 = "NoData";
    /**
     * Last failure seen by any result branch. Local problems such as empty extras or parse
     * exceptions store an empty errorCode with a descriptive message, while device-reported
     * failures store the RD Resp errCode and errInfo values as strings. The generic exception
     * dialogs in onActivityResult print these two values, so a branch that fails before assigning
     * them shows whatever an earlier failure left behind.
     */
    public static String errorMessage = "", errorCode = "";
    /**
     * devicePackage is set by detectBiometricDevice only for vendors that have an RD package to
     * query; for vendor IDs 8035 and 10637 it keeps its earlier value.
     */
    public static String devicePackage, pensionId, uid;
    /**
     * detectBiometricDevice sets it false for vendor IDs 3018, 2873 and 10477 and true for 8035,
     * and leaves it alone for the others. Both iris authMode sections of onActivityResult are
     * skipped while it is false, and the "ACCESS" device-info path sets it true once the service
     * reports READY.
     */
    public static boolean deviceReady;
    public static String isSecretariatLogin;
    /**
     * Incremented only when a request-code-9000 result arrives for the vendor 3018/2873 model;
     * nothing in this class resets it.
     */
    public static int retryCount = 0;
    public static final Boolean rdUpdateEnabled = Boolean.FALSE;
    /**
     * requestType decides the wadh attribute in all three PID option builders: only
     * "BENEFICIARY_EKYC_INFO", compared without case, gets a PensionApiClient wadh string, and any
     * other value gets an empty one. onCreateView sets exactly that value, and the upload copies
     * it into PensionerPaymentFragment.serviceType. rdServiceVersion stays "NA" until
     * loadPackageVersion finds the installed package.
     */
    public static String consentStatus = "N", requestType = "NA", rdServiceVersion = "NA", consentDescription = null;
    /**
     * deviceModel selects the onActivityResult section, so detection must set it before a capture
     * is launched; with "NoDevice" no model section matches. deviceType is "FMR,FIR" for
     * fingerprint scanners, "IIR" for iris and "FID" after a face result, and the upload sends
     * authType "1EA" only for "IIR". pidData is cleared before each fingerprint capture and
     * refilled from the PID_DATA extra.
     */
    public static String deviceModel = "NoDevice", pidData = "", deviceType = "NODEV";
    /**
     * The three lists work in step: startRequest("Startek_Rd_Call") replaces them with empty ones,
     * results with request codes of 100 and above look up candidatePackages at requestCode - 100,
     * and each READY reply appends one package and one model, so readyPackages.get(i) and
     * readyModels.get(i) describe the same device. launchCapture reads element 0 of each for its
     * error text.
     */
    public static ArrayList readyPackages = new ArrayList<>();
    public static ArrayList readyModels = new ArrayList<>();
    public static ArrayList candidatePackages = new ArrayList<>();
    /**
     * onCreateView sets ekycStep to "GET_EKYC_DETAILS" before its first upload request; it is
     * static, so the value outlives this instance.
     */
    public static String ekycStep = "NA", remarks = "NA";

    public EkycCardAdapter adapter;
    public MediaPlayer player;
    public LocationTracker locationHelper;
    public Button okButton;
    public OtpTextView otpView;
    public PensionApiClient apiClient;
    public UsbManager usbManager;
    public AlertDialog alertDialog;
    public AlertDialog confirmDialog;
    public byte[] imageBytes;
    public ProgressDialog progressDialog;
    /**
     * Replaced by a fresh ResponseHandler(this, 0) at the start of every startRequest call and
     * also handed to apiClient for uploads. A delayed message already posted stays with the
     * handler that was current when it was sent.
     */
    public ResponseHandler captureHandler;
    public ArrayList itemList;
    public String address;
    public RecyclerView recyclerView;
    public TextView titleView;
    public EditText searchView;
    public final Handler uiHandler = new Handler();
    /**
     * Result of RdServiceParser.parseRdService from the last info reply for the vendor
     * 11576/8457/8210 model; a null result makes that section return without a dialog.
     */
    public RdServiceInfo precisionInfo = null;
    /**
     * When TRUE, the next onActivityResult call is consumed entirely by the uninstall check and
     * the flag is reset, whatever the request code.
     */
    public Boolean uninstallRequested = Boolean.FALSE;
    public String captureMode = "NA";
    /**
     * Starts at 1; startRequest adds the "Biometric mismatch (300)" line to the capture prompts
     * only while it is above 1. Several capture sections set it to 0 after a device-reported
     * error, which drops that line from the next prompt until something raises it past 1 again.
     */
    public int captureAttempt = 1;
    /**
     * Compared without case against two fixed values in onActivityResult. It only matters for
     * results not already claimed by an earlier deviceModel test, and each of those sections also
     * requires deviceReady.
     */
    public String authMode = "NA";
    public final TaskRunnable playbackPoller = new TaskRunnable(4, this);
    public final ActionReceiver usbReceiver = new ActionReceiver(1, this);

    /**
     * Returns the data of the first child when that child is a text or CDATA node, and ""
     * otherwise. Example: <Hmac>abc</Hmac> gives "abc"; an empty <Hmac/>, or one whose first child
     * is an element, gives "". Text after a leading comment or element is not read, and a null
     * element throws a NullPointerException, which the capture sections' catch blocks then report.
     */
    public static String getElementText(Element element) {
        Node kid = element.getFirstChild();
        String elementText;
        if (kid instanceof CharacterData) {
            elementText = ((CharacterData) kid).getData();
        } else {
            elementText = "";
        }
        return elementText;
    }

    /**
     * Uses the static rootView's context rather than getActivity(), so any code holding only the
     * static state can call it, but only after onCreateView has run.
     */
    public static void showToast(String message) {
        Toast.makeText(rootView.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public final void onStartekInfo() {
        throw null;
    }

    /**
     * Builds a one-button custom dialog that cannot be dismissed by back or an outside touch; the
     * only way out is the OK button, whose EkycDialogButtonListener mode 1 receives the dialog.
     * Used for failures such as a failed PID option build or a failed capture launch.
     */
    public final void showInfoDialog(String title, String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alertdialog);
        dialog.setCancelable(false);
        Animation zoomOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
        final TextView messageView = dialog.findViewById(R.id.message_textView);
        final TextView titleView = dialog.findViewById(R.id.alert_titleTv);
        messageView.setText(message);
        titleView.setText(title);
        final Button okbutton = dialog.findViewById(R.id.ok_button);
        okbutton.startAnimation(zoomOutAnim);
        okbutton.setOnClickListener(new EkycDialogButtonListener(this, dialog, 1));
        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * Shows the captured bitmap full-screen with a timestamp and the current address for
     * confirmation. The imageBase64 encoding has already happened before this runs, so nothing
     * here changes what is stored. OK and cancel go to EkycDialogButtonListener modes 2 and 3,
     * both given this dialog.
     */
    public final void showPhotoDialog(Bitmap bmp) {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button ok = dialog.findViewById(R.id.frmOk);
        final TextView cancll = dialog.findViewById(R.id.canclebutton);

        ImageView imageView = dialog.findViewById(R.id.CapturedImage);
        final TextView locationAdress = dialog.findViewById(R.id.locationadress);
        final TextView time = dialog.findViewById(R.id.datetimedisp);

        final Calendar calender = Calendar.getInstance();
        // Same pattern as rdResponseTime, so displayed and stored times line up; hours are 24-hour
        // and zero-padded, e.g. 21:05:03.042.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

        time.setText("Date Time :" + format.format(calender.getTime()));
        // If address is null, string concatenation prints "Address : null".
        locationAdress.setText("Address : " + this.address);

        imageView.setImageBitmap(bmp);
        AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
        ok.setOnClickListener(new EkycDialogButtonListener(this, dialog, 2));
        cancll.setOnClickListener(new EkycDialogButtonListener(this, dialog, 3));
        dialog.show();
    }

    /**
     * Non-cancelable consent dialog with English and Telugu text, a play/pause pair per language,
     * a checkbox, and OK/cancel. Each PlaybackClickListener gets its language's pause and play
     * buttons plus a mode: 0 and 1 are the play buttons, 2 and 3 the pause buttons. OK goes to
     * CaptureClickListener mode 3 with the English text view and the dialog; the checkbox listener
     * receives the OK button and the zoom animation.
     */
    public final void showConsentDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dilog_box_new_alert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button ok = dialog.findViewById(R.id.frmOk);

        final Button playenglish = dialog.findViewById(R.id.play);
        final Button playtelegu = dialog.findViewById(R.id.playTelugu);

        final Button pauseenglish = dialog.findViewById(R.id.pause);
        final Button pausetelugu = dialog.findViewById(R.id.pauseTelugu);


        CheckBox checkBox = dialog.findViewById(R.id.chkbx);

        final TextView eng_cons = dialog.findViewById(R.id.eng_cons);
        final TextView cancll = dialog.findViewById(R.id.canclebutton);
        final TextView showEngConsent = dialog.findViewById(R.id.showEngConsent);
        final TextView showteluguConsent = dialog.findViewById(R.id.showteluguConsent);
        final TextView teluguConsent = dialog.findViewById(R.id.teluguConsent);

        Animation zoomOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);

        // Both consent texts come from string resources, so their wording is changed in resources,
        // not here.
        eng_cons.setText(getString(R.string.consentEnslishKyc));

        teluguConsent.setText(getString(R.string.consentdesctelekyc));
        checkBox.setAnimation(zoomOutAnim);

        // Tapping a language heading hands that language's play button and index, 0 for English
        // and 1 for Telugu, to ConsentClickListener along with the dialog.
        showEngConsent.setOnClickListener(new ConsentClickListener(this, dialog, playenglish, 0));

        showteluguConsent.setOnClickListener(new ConsentClickListener(this, dialog, playtelegu, 1));


        pauseenglish.setEnabled(false);

        playenglish.setOnClickListener(new PlaybackClickListener(this, pauseenglish, playenglish, 0));

        playtelegu.setOnClickListener(new PlaybackClickListener(this, pausetelugu, playtelegu, 1));
        pauseenglish.setOnClickListener(new PlaybackClickListener(this, pauseenglish, playenglish, 2));

        pausetelugu.setOnClickListener(new PlaybackClickListener(this, pausetelugu, playtelegu, 3));

        checkBox.setOnClickListener(new ViewActionClickListener(this, checkBox, ok, zoomOutAnim, 2));
        cancll.setOnClickListener(new EkycDialogButtonListener(this, dialog, 0));

        ok.setOnClickListener(new CaptureClickListener(this, eng_cons, dialog, 3));

        dialog.show();
    }

    /**
     * Scans attached USB devices and stops at the first vendor ID it knows, recording model,
     * biometric type, scanner make and serial placeholder, and for most vendors the RD package and
     * its version. Returns 0 when it recorded a fingerprint type ("FMR,FIR"), 1 for iris ("IIR")
     * and -1 when nothing matches. Example: vendor ID 6380 sets deviceType "IIR" and returns 1.
     * With two known scanners attached, whichever the device map yields first wins, and that map
     * has no defined order.
     */
    public final int detectBiometricDevice() {
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            // getVendorId returns an int; widening to long and casting back loses nothing, since
            // USB vendor IDs fit in 16 bits.
            long vendorId = device.getVendorId();
            switch ((int) vendorId) {
                case 3018: // Startek
                case 2873: {
                    deviceModel = "Startek";
                    deviceReady = false;
                    MainActivity.scannerMake = "STARTEK";
                    MainActivity.scannerSerial = "NA";
                    deviceType = "FMR,FIR";
                    devicePackage = "com.acpl.registersdk";
                    // loadPackageVersion stores the installed package's versionName in
                    // rdServiceVersion and then starts VersionCheckTask, so detection has that
                    // side effect for every vendor case that calls it.
                    loadPackageVersion("com.acpl.registersdk");
                    return 0;
                }
                case 1204: // Mantra
                case 11279: {
                    deviceModel = "Mantra";
                    deviceType = "FMR,FIR";
                    MainActivity.scannerMake = "Mantra";
                    MainActivity.scannerSerial = "";
                    devicePackage = "com.mantra.rdservice";
                    loadPackageVersion("com.mantra.rdservice");
                    return 0;
                }
                case 11576: // Precision
                case 8457:
                case 8210: {
                    deviceModel = "Precision";
                    deviceType = "FMR,FIR";
                    MainActivity.scannerMake = "Precision";
                    MainActivity.scannerSerial = "";
                    devicePackage = "com.precision.pb510.rdservice";
                    loadPackageVersion("com.precision.pb510.rdservice");
                    return 0;
                }
                // This iris vendor gets no package and no version lookup, and is the only case
                // that marks deviceReady true at detection time, which both iris authMode sections
                // in onActivityResult require.
                case 8035: {
                    deviceModel = "IRITECH";
                    deviceType = "IIR";
                    MainActivity.scannerMake = "IRITECH";
                    MainActivity.scannerSerial = "";
                    deviceReady = true;
                    return 1;
                }
                case 6380: // Biomatiques
                case 10339:
                case 1871: {
                    deviceModel = "BIOMATIQUES";
                    deviceType = "IIR";
                    MainActivity.scannerMake = "BIOMATIQUES";
                    MainActivity.scannerSerial = "";
                    devicePackage = "com.biomatiques.rdservice.iris";
                    loadPackageVersion("com.biomatiques.rdservice.iris");
                    return 1;
                }
                // Returns 0 like the fingerprint cases but sets no devicePackage and does not call
                // loadPackageVersion.
                case 10637: {
                    deviceModel = "NEXTBIO";
                    deviceType = "FMR,FIR";
                    MainActivity.scannerMake = "NEXTBIO";
                    MainActivity.scannerSerial = "";
                    return 0;
                }
                case 10477: { // Aratek
                    deviceModel = "ARNTEK";
                    deviceReady = false;
                    MainActivity.scannerMake = "ARNTEK";
                    MainActivity.scannerSerial = "NA";
                    deviceType = "FMR,FIR";
                    devicePackage = "co.aratek.asix_gms.rdservice";
                    loadPackageVersion("co.aratek.asix_gms.rdservice");
                    return 0;
                }
                default:
                    break;
            }
        }
        // Reached when no device is attached or no vendor ID matched; the static fields keep
        // whatever values they had before.
        return -1;
    }

    /**
     * Dispatches on a case-insensitive type string. Most types show progressDialog and then either
     * post a delayed message to the new captureHandler or start a network call that reports back
     * to it. progressDialog and, for uploads, apiClient must already exist, which onCreateView
     * ensures before its own first call. Example: "auto_check" shows "Processing, Please Wait
     * ......." and message 121 reaches the handler 2000 ms later. An unknown type only replaces
     * the handler and makes the dialog non-cancelable.
     */
    public final void startRequest(String type) {
        this.captureHandler = new ResponseHandler(this, 0);
        progressDialog.setCancelable(false);
        if (type.equalsIgnoreCase("INIT")) {
            progressDialog.setMessage("Processing, Please Wait .......");
            progressDialog.show();
            // Short 200 ms delay with message 6; the handler, not this method, decides what
            // follows.
            captureHandler.sendEmptyMessageDelayed(6, 200L);
        } else if (type.equalsIgnoreCase("BENEFICIARY_EKYC_INFO")) {
            progressDialog.setMessage("Proccessing, Please Wait .......");
            progressDialog.show();
            // The requester gets the same handler as the delayed messages, so network replies and
            // timers arrive in one place; the type string is passed through unchanged.
            NetworkRequester network_requester = new NetworkRequester(getActivity(), captureHandler);
            network_requester.request(type);
        } else if (type.equalsIgnoreCase("reCall_info")) {
            progressDialog.setMessage("Processing, Please Wait .......");
            progressDialog.show();
            captureHandler.sendEmptyMessageDelayed(111, 5000L);
        } else if (type.equalsIgnoreCase("Startek_Rd_Call")) {
            progressDialog.setMessage("Processing, Please Wait .......");
            progressDialog.show();
            try {
                // Fresh lists are created before probing so entries from an earlier probe cannot
                // mix with new ones; results with request codes of 100 and above fill them.
                readyPackages = new ArrayList<>();
                candidatePackages = new ArrayList<>();
                readyModels = new ArrayList<>();
                Iterator<ResolveInfo> activities = rootView.getContext().getPackageManager()
                        .queryIntentActivities(null, PackageManager.MATCH_DEFAULT_ONLY).iterator();
                if (activities.hasNext()) {
                    String ri = activities.next().activityInfo.packageName;
                    throw null;
                }
            } catch (Exception ex) {
                showInfoDialog("Inforamtion", ex.getMessage());
            }
            // Posted even when the probe above throws, so message 105 arrives 15 seconds after
            // this type is requested in either case.
            captureHandler.sendEmptyMessageDelayed(105, 15000L);
        } else if (type.equalsIgnoreCase("auto_check")) {
            progressDialog.setMessage("Processing, Please Wait .......");
            progressDialog.show();
            captureHandler.sendEmptyMessageDelayed(121, 2000L);
        } else if (type.equalsIgnoreCase("startek_call")) {
            // Dismisses any progress dialog before handing over to the RD capture screen, which
            // runs in its own activity.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            startDeviceCapture();
        } else if (type.equalsIgnoreCase("info")) {
            progressDialog.setMessage("Processing Please Wait .......");
            progressDialog.show();
            try {
                // Explicit intent to a fixed RD service activity with request code 1, which the
                // matching model section of onActivityResult reads as a device-info reply. If the
                // activity cannot be started the exception is caught and only a toast appears, but
                // message 120 is still posted 15 seconds later.
                Intent intent = new Intent();
                intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                intent.setClassName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity");
                startActivityForResult(intent, 1);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), "RDService not found", Toast.LENGTH_SHORT).show();
            }
            captureHandler.sendEmptyMessageDelayed(120, 15000L);
        } else if (type.equalsIgnoreCase("Uploaderrordetails")) {
            progressDialog.setMessage("Please Wait .......");
            progressDialog.show();

            NetworkRequester network_requester_updateEr = new NetworkRequester(getActivity(), captureHandler);
            network_requester_updateEr.request(type);
        } else if (type.equalsIgnoreCase("ready_sts")) {
            StringBuilder message = LabelFormatter.newBuilder("Processing Please Wait..");
            progressDialog.setMessage(message);
            // The isShowing check keeps an already visible dialog from being shown again when this
            // type follows another one.
            if (!progressDialog.isShowing()) progressDialog.show();
            captureHandler.sendEmptyMessageDelayed(111, 5000L);
        } else if (type.equalsIgnoreCase("BiometricFunction")) {
            StringBuilder message = new StringBuilder();
            // Example: with captureAttempt 2 the prompt becomes "   Biometric mismatch (300)
            // \n\n Place your finger on Sensor."; with 1 or 0 it is just the second sentence.
            if (captureAttempt > 1) {
                message.append("   Biometric mismatch (300)   \n\n ");
            }
            message.append("Place your finger on Sensor.");
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) progressDialog.show();
            // Message 112 after 2 seconds for fingerprint; the iris variant below uses 181, so the
            // handler tells the two apart by message code alone.
            captureHandler.sendEmptyMessageDelayed(112, 2000L);
        } else if (type.equalsIgnoreCase("BiometricFunctionIRIS")) {
            StringBuilder message = new StringBuilder()
                    .append(captureAttempt > 1 ?
                            "   Biometric mismatch (300)   \n\n Place your Eye in front of Sensor" : "Place your Eye in front of Sensor.");
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) progressDialog.show();
            captureHandler.sendEmptyMessageDelayed(181, 2000L);
        } else if (type.equalsIgnoreCase("SendingDataToServer")) {
            StringBuilder message = new StringBuilder();
            DeviceUtil.isNetworkConnected(getActivity());
            message.append("Processing Please Wait...");
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) progressDialog.show();
            // serviceCategory is "WEA/WDS" when the login flag equals "Y" ignoring case, and
            // "VV/WV" for any other value.
            PensionerPaymentFragment.serviceCategory = PensionerPaymentFragment.isSecretariatLogin.equalsIgnoreCase("Y") ? "WEA/WDS" : "VV/WV";
            // The two paths differ only in authType: "1EA" for iris and "1FA" for every other
            // deviceType, including "FMR,FIR", "FID" and the initial "NODEV". Example: after a
            // face result sets deviceType to "FID", the upload goes out as "1FA".
            if (deviceType.equalsIgnoreCase("IIR")) {
                PensionerPaymentFragment.serviceType = requestType;
                apiClient.handler = this.captureHandler;
                apiClient.activity = getActivity();
                apiClient.authType = "1EA";
                apiClient.bioType = deviceType;
                // All apiClient fields are assigned before the worker is started, so they are in
                // place when it begins.
                new ApiThread(apiClient, 0).start();
                return;
            }
            PensionerPaymentFragment.serviceType = requestType;
            apiClient.handler = this.captureHandler;
            apiClient.activity = getActivity();
            apiClient.authType = "1FA";
            apiClient.bioType = deviceType;
            new ApiThread(apiClient, 0).start();
        }
    }

    /**
     * Non-cancelable alert whose OK button runs EkycDialogListener mode 11; the caller's title and
     * message are shown as given.
     */
    public final void showErrorAlert(String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("OK", new EkycDialogListener(this, 11));


        alertDialogBuilder.show();

    }

    /**
     * Cancelable choice between two authentication routes: the positive button runs
     * EkycDialogListener mode 5, the negative mode 6. Dismissing it by back or an outside touch
     * runs neither.
     */
    public final void showAuthChoice() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle("Information!");

        alertDialogBuilder.setMessage("Please choose one");
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton("FP/IRIS Authentication", new EkycDialogListener(this, 5));

        alertDialogBuilder.setNegativeButton("Face Authentication", new EkycDialogListener(this, 6));

        alertDialogBuilder.show();
    }

    /**
     * Shown when the camera returns RESULT_CANCELED for request 1888; its OK runs
     * EkycDialogListener mode 7.
     */
    public final void showCancelledAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Information");
        alertDialogBuilder.setMessage("Photo Capturing cancelled ");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ok", new EkycDialogListener(this, 7));
        alertDialogBuilder.show();
    }

    /**
     * Takes the PID options string from a builder. Anything starting with "ERROR" is a builder
     * failure and is shown as a dialog instead of launching. Otherwise the standard fingerprint
     * CAPTURE action starts with request code 2, and the reply returns through onActivityResult. A
     * null argument throws at startsWith; startDeviceCapture's catch then shows it.
     */
    public final void launchCapture(String pidOptions) {
        String msg, errTitle;

        if (pidOptions.startsWith("ERROR")) {
            errTitle = "Error";
            msg = pidOptions + " occurred while generating PID Option XML";
        } else {
            Intent startekIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            // NO_HISTORY keeps the capture screen off the back stack once it finishes, and
            // CLEAR_TOP removes activities above an existing instance of it.
            startekIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startekIntent.putExtra("PID_OPTIONS", pidOptions);
            try {
                // The return skips the dialog at the end; only the failure paths fall through to
                // showInfoDialog.
                startActivityForResult(startekIntent, 2);
                return;
            } catch (Exception d) {
                errTitle = "Exception From Startek RD Service ";
                // Example: with no READY probe results yet the message reads "Error Package:-NA
                // \nModel:-NA"; after one READY probe it names the first recorded package and
                // model.
                msg = "Error Package:-" + (readyPackages.isEmpty() ? "NA" : (String) readyPackages.get(0)) + " \nModel:-" + (readyModels.isEmpty() ? "NA" : (String) readyModels.get(0));
            }
        }
        showInfoDialog(errTitle, msg);
    }

    /**
     * Clears pidData first so a PID from an earlier capture is never taken for this one, then
     * builds single-finger options and launches. Any exception is shown through showAlert rather
     * than escaping to the caller.
     */
    public final void startDeviceCapture() {
        try {
            pidData = "";
            launchCapture(buildFingerPidOptions());
        } catch (Exception e) {
            showAlert("Exception", "Error:-" + e.getMessage());
        }
    }

    /**
     * Builds <PidOptions><Opts .../></PidOptions> by DOM for a single-finger capture and
     * serializes it to a one-line string. Opts carries fCount 1, fType 2, zero iris and face
     * counts, format 0, pidVer 2.0, timeout 20000, an empty otp, env from resources, wadh and
     * posh. Configuration or transform failures return "ERROR :- " plus the message, which
     * launchCapture recognises by its "ERROR" prefix.
     */
    public final String buildFingerPidOptions() {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
            Document pidOptionsXML = documentBuilder.newDocument();
            // Standalone is set on the document and again on the transformer output below, so the
            // serialized declaration carries standalone="yes".
            pidOptionsXML.setXmlStandalone(true);
            Element rootElement = pidOptionsXML.createElement("PidOptions");
            pidOptionsXML.appendChild(rootElement);

            Element optsElement = pidOptionsXML.createElement("Opts");
            rootElement.appendChild(optsElement);

            Attr fCount = pidOptionsXML.createAttribute("fCount");
            fCount.setValue("1");
            optsElement.setAttributeNode(fCount);

            Attr fType = pidOptionsXML.createAttribute("fType");
            fType.setValue("2");
            optsElement.setAttributeNode(fType);

            Attr iCount = pidOptionsXML.createAttribute("iCount");
            iCount.setValue("0");
            optsElement.setAttributeNode(iCount);

            Attr iType = pidOptionsXML.createAttribute("iType");
            iType.setValue("");
            optsElement.setAttributeNode(iType);

            Attr pCount = pidOptionsXML.createAttribute("pCount");
            pCount.setValue("0");
            optsElement.setAttributeNode(pCount);

            Attr pType = pidOptionsXML.createAttribute("pType");
            pType.setValue("");
            optsElement.setAttributeNode(pType);

            Attr format = pidOptionsXML.createAttribute("format");
            format.setValue("0");
            optsElement.setAttributeNode(format);

            Attr pidVer = pidOptionsXML.createAttribute("pidVer");
            pidVer.setValue("2.0");
            optsElement.setAttributeNode(pidVer);

            Attr timeout = pidOptionsXML.createAttribute("timeout");
            timeout.setValue("20000");
            optsElement.setAttributeNode(timeout);

            Attr otp = pidOptionsXML.createAttribute("otp");
            otp.setValue("");
            optsElement.setAttributeNode(otp);

            Attr env = pidOptionsXML.createAttribute("env");
            env.setValue(getString(R.string.env));
            optsElement.setAttributeNode(env);

            // Only the "BENEFICIARY_EKYC_INFO" request type sends PensionApiClient.wadhFinger;
            // every other type sends an empty wadh attribute, which is still present in the XML.
            Attr wadh = pidOptionsXML.createAttribute("wadh");
            if (requestType.equalsIgnoreCase("BENEFICIARY_EKYC_INFO")) {
                wadh.setValue(PensionApiClient.wadhFinger);
            } else {
                wadh.setValue("");
            }
            optsElement.setAttributeNode(wadh);

            Attr posh;
            if (captureAttempt == 1) {
                posh = pidOptionsXML.createAttribute("posh");
            } else if (captureAttempt >= 2) {
                posh = pidOptionsXML.createAttribute("posh");
            } else {
                posh = pidOptionsXML.createAttribute("posh");
            }
            // Whatever captureAttempt is, posh ends up "UNKNOWN,UNKNOWN" for the finger request.
            posh.setValue("UNKNOWN,UNKNOWN");
            optsElement.setAttributeNode(posh);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            DOMSource source = new DOMSource(pidOptionsXML);
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            transformer.transform(source, result);
            String reqstData = stringWriter.getBuffer().toString();
            // Removes every CR and LF so the options travel as one line; for example "<a>\r\n<b/>"
            // becomes "<a><b/>".
            reqstData = reqstData.replaceAll("\n|\r", "");
            // Turns escaped angle brackets back into literal ones; for example an attribute value
            // serialized as "&lt;x&gt;" comes out as "<x>".
            return reqstData
                    .replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">");
        } catch (ParserConfigurationException | TransformerConfigurationException e) {
            // Both catches return the same prefix; only the exception message differs.
            return "ERROR :- " + e.getMessage();
        } catch (TransformerException e) {
            return "ERROR :- " + e.getMessage();
        }
    }

    /**
     * Same construction as buildFingerPidOptions, switched to iris: fCount and fType 0, iCount 1
     * with iType "0", a shorter timeout of 8000, wadh from PensionApiClient.wadhIris for the e-KYC
     * request type, and posh "RIGHT_IRIS,UNKNOWN". Failures come back with the same "ERROR :- "
     * prefix.
     */
    public final String buildIrisPidOptions() {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
            Document pidOptionsXML = documentBuilder.newDocument();
            pidOptionsXML.setXmlStandalone(true);
            Element rootElement = pidOptionsXML.createElement("PidOptions");
            pidOptionsXML.appendChild(rootElement);

            Element optsElement = pidOptionsXML.createElement("Opts");
            rootElement.appendChild(optsElement);

            Attr fCount = pidOptionsXML.createAttribute("fCount");
            fCount.setValue("0");
            optsElement.setAttributeNode(fCount);

            Attr fType = pidOptionsXML.createAttribute("fType");
            fType.setValue("0");
            optsElement.setAttributeNode(fType);

            Attr iCount = pidOptionsXML.createAttribute("iCount");
            // The count is built from an int, so changing irisCount to 2 would write iCount "2"
            // with no other change.
            int irisCount = 1;
            iCount.setValue(String.valueOf(irisCount));
            optsElement.setAttributeNode(iCount);

            Attr iType = pidOptionsXML.createAttribute("iType");
            iType.setValue("0");
            optsElement.setAttributeNode(iType);

            Attr pCount = pidOptionsXML.createAttribute("pCount");
            pCount.setValue("0");
            optsElement.setAttributeNode(pCount);

            Attr pType = pidOptionsXML.createAttribute("pType");
            pType.setValue("");
            optsElement.setAttributeNode(pType);

            Attr format = pidOptionsXML.createAttribute("format");
            format.setValue("0");
            optsElement.setAttributeNode(format);

            Attr pidVer = pidOptionsXML.createAttribute("pidVer");
            pidVer.setValue("2.0");
            optsElement.setAttributeNode(pidVer);

            Attr timeout = pidOptionsXML.createAttribute("timeout");
            timeout.setValue("8000");
            optsElement.setAttributeNode(timeout);

            Attr otp = pidOptionsXML.createAttribute("otp");
            otp.setValue("");
            optsElement.setAttributeNode(otp);

            Attr env = pidOptionsXML.createAttribute("env");
            env.setValue(getString(R.string.env));
            optsElement.setAttributeNode(env);

            Attr wadh = pidOptionsXML.createAttribute("wadh");
            if (requestType.equalsIgnoreCase("BENEFICIARY_EKYC_INFO")) {
                wadh.setValue(PensionApiClient.wadhIris);
            } else {
                wadh.setValue("");
            }
            optsElement.setAttributeNode(wadh);

            // Fixed position hint for the iris request; unlike the finger builder it never looks
            // at captureAttempt.
            final String IRIS_POSH = "RIGHT_IRIS,UNKNOWN";
            Attr posh = pidOptionsXML.createAttribute("posh");
            posh.setValue(IRIS_POSH);
            optsElement.setAttributeNode(posh);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            DOMSource source = new DOMSource(pidOptionsXML);
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            transformer.transform(source, result);
            String reqstData = stringWriter.getBuffer().toString();
            reqstData = reqstData.replaceAll("\n|\r", "");
            return reqstData
                    .replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">");
        } catch (ParserConfigurationException | TransformerConfigurationException e) {
            return "ERROR :- " + e.getMessage();
        } catch (TransformerException e) {
            return "ERROR :- " + e.getMessage();
        }
    }

    /**
     * Third way of producing options: fills the Opts and PidOptions model objects and lets the
     * Simple XML Persister serialize them. Values differ from buildFingerPidOptions in pType "0",
     * iType "0", timeout 10000 and posh "UNKNOWN", and PidOptions carries ver "2.0". Any exception
     * yields null rather than an "ERROR" string, so a caller must test for null before passing the
     * result to launchCapture, whose startsWith call would throw.
     */
    public final String rdServicePidOptions() {
        try {
            Opts optsInfo = new Opts();
            optsInfo.fCount = String.valueOf(1);
            optsInfo.fType = String.valueOf(2);
            optsInfo.iCount = "0";
            optsInfo.iType = "0";
            optsInfo.pCount = "0";
            optsInfo.pType = "0";
            optsInfo.format = String.valueOf(0);
            optsInfo.pidVer = "2.0";
            optsInfo.timeout = "10000";
            optsInfo.otp = "";
            optsInfo.posh = "UNKNOWN";
            optsInfo.env = getString(R.string.env);
            // Same wadh rule as the DOM builders: wadhFinger only for "BENEFICIARY_EKYC_INFO",
            // otherwise empty.
            optsInfo.wadh = requestType.equalsIgnoreCase("BENEFICIARY_EKYC_INFO") ?
                    PensionApiClient.wadhFinger : "";

            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "2.0";
            pidOptions.Opts = optsInfo;

            // Element and attribute names in the output come from how the Opts and PidOptions
            // classes are mapped for the Persister, not from this method.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            String reqstData = writer.toString();

            return reqstData;
        } catch (Exception exception) {
            // Swallows every failure, including one thrown by getString, and returns null.
            return null;
        }
    }

    /**
     * Every result goes through a fixed order of tests, and the first matching section returns:
     * the uninstall flag, camera request 1888, face request 27, then one section per deviceModel,
     * with the two iris authMode sections placed between the vendor 3018/2873 section and the
     * vendor 6380/10339/1871 section. A model section claims the result even when it does nothing
     * with that request code; for example, with the vendor 1204 model selected, a request-code-13
     * result ends there silently. Successful captures store PID parts in MainActivity statics and
     * call startRequest("SendingDataToServer").
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any failure not handled below is shown in an alert.
        try {
            // Timing fields are refreshed before anything can return, so even ignored or failed
            // results update rdResponseTime and reset rdTid.
            Calendar calendar = Calendar.getInstance();
            rdResponseTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(calendar.getTime());
            rdTid = "NA";
            super.onActivityResult(requestCode, resultCode, data);
            // The toast appears for every result, camera and uninstall ones included, and names
            // the model chosen by the last detection.
            Toast.makeText(getActivity(), "Device Name: " + deviceModel, Toast.LENGTH_LONG).show();

            // The flag is cleared first, so exactly one result is consumed; the toast needs
            // request code 1 and RESULT_OK, anything else returns silently.
            if (uninstallRequested) {
                uninstallRequested = Boolean.FALSE;
                if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getActivity(), "App Uninstalled Successfully", Toast.LENGTH_LONG).show();
                }
                return;
            }

            if (requestCode == 1888) {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera returns its thumbnail as the "data" extra; a null intent or
                    // missing extras throw here and land in the method-level catch.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    imageBytes = stream.toByteArray();
                    imageBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    // Scaled to 60 percent with filtering and the products truncated to int: a 200
                    // x 150 thumbnail becomes 120 x 90, and a 99-pixel side becomes 59. A side of
                    // 1 pixel would become 0, which createScaledBitmap rejects with an exception.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(photo, (int) (photo.getWidth() * 0.6), (int) (photo.getHeight() * 0.6), true);
                    ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
                    byte[] byteArray = pngStream.toByteArray();
                    // This assignment is what imageBase64 finally holds; NO_WRAP keeps the text on
                    // one line.
                    imageBase64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                    // The dialog shows the original thumbnail, not the scaled one that was
                    // encoded.
                    showPhotoDialog(photo);
                    return;
                }
                // Only RESULT_CANCELED gets a message; any other non-OK code returns silently.
                if (resultCode == Activity.RESULT_CANCELED) {
                    showCancelledAlert();
                }
                return;
            }

            // Face result section: the reply arrives in the "response" extra instead of PID_DATA,
            // and this test runs before any deviceModel test, so it applies whatever model was
            // detected. On success deviceType becomes "FID" and the upload starts.
            if (requestCode == 27) {
                // Any non-OK result, a cancel included, is reported as an unknown error with the
                // numeric code in errorMessage, e.g. "Unknown Error from Face RD Service 0" for
                // RESULT_CANCELED.
                if (resultCode != Activity.RESULT_OK) {
                    errorCode = "";
                    errorMessage = "Unknown Error from Face RD Service " + resultCode;
                    showOkDialog("Exception From Face RD SERVICE", "Unknown Error Face RD Service ");
                    return;
                }
                try {
                    if (data == null) {
                        errorCode = "";
                        errorMessage = "Error while deserialize pid data";
                        showOkDialog("Exception", "Error while deserialize pid data ");
                        return;
                    }
                    // A missing response still yields a dialog, titled but with a null message,
                    // and sets errorMessage to null.
                    String response = data.getStringExtra("response");
                    if (response == null) {
                        errorCode = "";
                        errorMessage = null;
                        showOkDialog("Face RD Server Error", null);
                        return;
                    }
                    // Parsed with a default builder; a malformed reply throws here, and this
                    // section's outer catch shows the errorCode and errorMessage already stored.
                    Document scanResult_xml = DocumentBuilderFactory
                            .newInstance()
                            .newDocumentBuilder()
                            .parse(new InputSource(new StringReader(response)));
                    NodeList pidDataNode = scanResult_xml.getElementsByTagName("PidData");
                    if (pidDataNode == null) return;
                    Element pidDataElement = (Element) pidDataNode.item(0);
                    NodeList respNode = scanResult_xml.getElementsByTagName("Resp");
                    if (respNode == null) return;
                    String description = "";
                    String msg = "";
                    try {
                        // Resp attributes drive the outcome. If the document has no Resp element,
                        // item(0) is null and the exception goes to the catch at the end of this
                        // block, which reports an empty code and message.
                        NamedNodeMap respInfo = respNode.item(0).getAttributes();
                        Node ecodeNode = respInfo.getNamedItem("errCode");
                        // A missing errCode counts as "0", i.e. success. Example: errCode="710"
                        // makes parseInt return 710 and the error dialog below is shown; a
                        // non-numeric value such as "A1" throws NumberFormatException and ends in
                        // the catch, which shows "A1" as the code.
                        description = ecodeNode != null ? ecodeNode.getNodeValue() : "0";
                        errorCode = description;
                        Node nodeValueEInfo = respInfo.getNamedItem("errInfo");
                        if (nodeValueEInfo != null) {
                            msg = nodeValueEInfo.getNodeValue();
                            errorMessage = msg;
                        }

                        // Only the first Param element is checked for the transaction ID: when its
                        // name is txnId in any case its value goes to rdTid, otherwise rdTid is
                        // set back to "NA". Failures here, such as no Param at all, are swallowed
                        // so they never stop the capture.
                        NodeList custOpts = scanResult_xml.getElementsByTagName("CustOpts");
                        if (custOpts != null) {
                            NodeList paramList = scanResult_xml.getElementsByTagName("Param");
                            if (paramList != null) {
                                try {
                                    NamedNodeMap paramInfo = paramList.item(0).getAttributes();
                                    Node paramName = paramInfo.getNamedItem("name");
                                    if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("txnId")) {
                                        Node paramNameValue = paramInfo.getNamedItem("value");
                                        if (paramNameValue != null) {
                                            rdTid = paramNameValue.getNodeValue();
                                        }
                                    } else {
                                        rdTid = "NA";
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }

                        if (Integer.parseInt(description) != 0) {
                            errorMessage = msg;
                            errorCode = description;
                            showOkDialog("Capture error in Face RD `Service` : ", "Error Code : " + description + " \n Error Description : " + msg);
                            // Resetting to 0 drops the mismatch line from the next prompt, since
                            // startRequest adds it only when the count exceeds 1.
                            captureAttempt = 0;
                            return;
                        }

                        // The lookup result is not kept; if the reply has no Skey element, item(0)
                        // is null and this throws into the catch below, so such a reply never
                        // reaches the upload.
                        scanResult_xml.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                        // DeviceInfo attributes are stored as Node objects rather than strings, so
                        // readers use getNodeValue; an absent attribute is stored as null.
                        NamedNodeMap dcInfo = scanResult_xml.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                        MainActivity.rdsIdNode = dcInfo.getNamedItem("rdsId");
                        MainActivity.rdsVerNode = dcInfo.getNamedItem("rdsVer");
                        MainActivity.mcNode = dcInfo.getNamedItem("mc");
                        MainActivity.miNode = dcInfo.getNamedItem("mi");
                        MainActivity.dcNode = dcInfo.getNamedItem("dc");
                        MainActivity.dpIdNode = dcInfo.getNamedItem("dpId");
                        // getElementsByTagName returns an empty list, not null, when the tag is
                        // absent, so a missing Data element leaves item(0) null and getElementText
                        // throws into the catch.
                        NodeList dataNode = pidDataElement.getElementsByTagName("Data");
                        if (dataNode != null) {
                            Element dataNodeElement = (Element) dataNode.item(0);
                            MainActivity.pidDataValue = getElementText(dataNodeElement);
                        }
                        NodeList skeyNode = pidDataElement.getElementsByTagName("Skey");
                        if (skeyNode != null) {
                            Element pidKey = (Element) skeyNode.item(0);
                            Node pidKeyInfo = pidKey.getAttributes().getNamedItem("ci");
                            if (pidKeyInfo != null) {
                                MainActivity.skeyCi = pidKeyInfo.getNodeValue();
                            }
                            // The session key is the Skey element's text; its ci attribute is
                            // stored only when present, so skeyCi from an earlier capture survives
                            // a reply that omits it.
                            MainActivity.sessionKey = getElementText(pidKey);
                        }
                        NodeList hmacNode = pidDataElement.getElementsByTagName("Hmac");
                        if (hmacNode != null) {
                            MainActivity.hmacValue = getElementText((Element) hmacNode.item(0));
                        }
                        Document additionalXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(new InputSource(new StringReader(response)));
                        if (additionalXml.getElementsByTagName("additional_info") != null) {
                            additionalXml.getElementsByTagName("Param");
                        }
                        // Face results carry no scanner, so make and serial are set to "NA" and
                        // deviceType to "FID" before the upload, which makes startRequest choose
                        // authType "1FA".
                        MainActivity.scannerMake = "NA";
                        MainActivity.scannerSerial = "NA";
                        deviceType = "FID";
                        startRequest("SendingDataToServer");
                    } catch (Exception ex) {
                        // Inner catch: failures after parsing, such as a non-numeric errCode or a
                        // missing element, are shown with the errCode and errInfo read so far.
                        errorCode = description;
                        errorMessage = msg;
                        showOkDialog("Capture error in Face RD Service : ", "Error Code : " + description + " \n Error Description : " + msg);
                    }
                } catch (Exception ex) {
                    // Outer catch: failures before the Resp step, such as a parse error, show the
                    // errorCode and errorMessage already stored, which may come from an earlier
                    // result.
                    showOkDialog("Exception", "Error Code " + errorCode + "\n\n Error Discription : " + errorMessage);
                }
                return;
            }

            // Section for the model chosen by vendor IDs 1204 and 11279. Request code 1 is the
            // device-info reply from the explicit "info" call and request code 2 the capture
            // started by launchCapture. The section always returns, so later sections never see
            // results while this model is selected.
            if (deviceModel.equalsIgnoreCase("Mantra")) {
                if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String deviceInfo = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        if (rdService != null) {
                            // A NOTREADY status for this device only records errorCode "" and
                            // errorMessage "NOTREADY"; no dialog is shown for it here.
                            if (rdService.contains("NOTREADY") && (rdService.contains("Mantra") || rdService.contains("MFS100"))) {
                                errorCode = "";
                                errorMessage = "NOTREADY";
                            }
                        }
                        if (deviceInfo != null
                                && (rdService.contains("Mantra") || rdService.contains("MFS100"))
                                && !rdService.contains("NOTREADY")) {
                            // One builder parses the DEVICE_INFO and RD_SERVICE_INFO strings in
                            // turn; reusing a DocumentBuilder for sequential parses on one thread
                            // is allowed.
                            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            Document deviceDetailsXml = builder.parse(new InputSource(new StringReader(deviceInfo)));
                            String resp = builder.parse(new InputSource(new StringReader(rdService)))
                                    .getElementsByTagName("RDService").item(0).getAttributes()
                                    .getNamedItem("status").getNodeValue();
                            // Only the first Param element is examined, and only the name srno in
                            // any case updates MainActivity.scannerSerial; a failure here shows an
                            // "Invalid Device Info" dialog but the block carries on.
                            NodeList addinfo = deviceDetailsXml.getElementsByTagName("additional_info");
                            if (addinfo != null) {
                                NodeList param = deviceDetailsXml.getElementsByTagName("Param");
                                if (param != null) {
                                    try {
                                        NamedNodeMap paramInfo = param.item(0).getAttributes();
                                        Node paramName = paramInfo.getNamedItem("name");
                                        if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                            Node paramValue = paramInfo.getNamedItem("value");
                                            if (paramValue != null) {
                                                MainActivity.scannerSerial = paramValue.getNodeValue();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        errorCode = "";
                                        errorMessage = ex.toString();
                                        showOkDialog("Invalid Device Info", ex.toString());
                                    }
                                }
                            }
                            if (resp.equalsIgnoreCase("NOTREADY") && rdService.contains("Mantra") || rdService.contains("MFS100")) {
                                errorCode = "";
                                errorMessage = "NOTREADY";
                            }
                        }
                    } catch (Exception ex) {
                        errorMessage = ex.toString();
                        errorCode = "";
                        showOkDialog("Exception from Mantra RD Service ", ex.toString());
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }
                }
                // Capture reply: PID_DATA is parsed the same way as the face reply, but the make
                // set at detection is kept and the serial is refreshed from a srno Param when one
                // is present.
                if (requestCode == 2) {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            if (data == null) {
                                errorCode = "";
                                errorMessage = "Error while deserialize pid data";
                                showOkDialog("Exception", "Error while deserialize pid data ");
                                return;
                            }
                            String capturedPid = data.getStringExtra("PID_DATA");
                            if (capturedPid == null) {
                                errorCode = "";
                                errorMessage = null;
                                showOkDialog("Mantra RD Server Error", null);
                                return;
                            }
                            Document scanResult_xml = DocumentBuilderFactory
                                    .newInstance()
                                    .newDocumentBuilder()
                                    .parse(new InputSource(new StringReader(capturedPid)));
                            NodeList pidDataNode = scanResult_xml.getElementsByTagName("PidData");
                            if (pidDataNode == null) return;
                            Element pidDataElement = (Element) pidDataNode.item(0);
                            NodeList respNode = scanResult_xml.getElementsByTagName("Resp");
                            if (respNode == null) return;
                            String description = "";
                            String msgg = "";
                            try {
                                NamedNodeMap respInfo = respNode.item(0).getAttributes();
                                Node ecode = respInfo.getNamedItem("errCode");
                                description = ecode != null ? ecode.getNodeValue() : "0";
                                errorCode = description;
                                Node errInfo = respInfo.getNamedItem("errInfo");
                                if (errInfo != null) {
                                    msgg = errInfo.getNodeValue();
                                    errorMessage = msgg;
                                }
                                // Example: errCode "0" passes on to extraction; any other number
                                // shows the error dialog, stores code and message, and resets
                                // captureAttempt to 0.
                                if (Integer.parseInt(description) != 0) {
                                    errorMessage = msgg;
                                    errorCode = description;
                                    showOkDialog("Capture error in Mantra RD Service : ", "Error Code : " + description + " \n Error Description : " + msgg);
                                    captureAttempt = 0;
                                    return;
                                }

                                scanResult_xml.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                NamedNodeMap dcInfo = scanResult_xml.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                MainActivity.rdsIdNode = dcInfo.getNamedItem("rdsId");
                                MainActivity.rdsVerNode = dcInfo.getNamedItem("rdsVer");
                                MainActivity.mcNode = dcInfo.getNamedItem("mc");
                                MainActivity.miNode = dcInfo.getNamedItem("mi");
                                MainActivity.dcNode = dcInfo.getNamedItem("dc");
                                MainActivity.dpIdNode = dcInfo.getNamedItem("dpId");
                                NodeList dataNode = pidDataElement.getElementsByTagName("Data");
                                if (dataNode != null) {
                                    Element dataNodeElement = (Element) dataNode.item(0);
                                    MainActivity.pidDataValue = getElementText(dataNodeElement);
                                }
                                NodeList skeyNode = pidDataElement.getElementsByTagName("Skey");
                                if (skeyNode != null) {
                                    Element pidKey = (Element) skeyNode.item(0);
                                    Node pidKeyInfo = pidKey.getAttributes().getNamedItem("ci");
                                    if (pidKeyInfo != null) {
                                        MainActivity.skeyCi = pidKeyInfo.getNodeValue();
                                    }
                                    MainActivity.sessionKey = getElementText(pidKey);
                                }
                                NodeList hmacNode = pidDataElement.getElementsByTagName("Hmac");
                                if (hmacNode != null) {
                                    MainActivity.hmacValue = getElementText((Element) hmacNode.item(0));
                                }

                                Document additionalXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(capturedPid)));
                                if (additionalXml.getElementsByTagName("additional_info") != null) {
                                    NodeList param = additionalXml.getElementsByTagName("Param");
                                    if (param != null) {
                                        try {
                                            NamedNodeMap paramInfo = param.item(0).getAttributes();
                                            Node paramName = paramInfo.getNamedItem("name");
                                            if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                Node paramValue = paramInfo.getNamedItem("value");
                                                if (paramValue != null) {
                                                    // The chained assignment stores the serial on
                                                    // MainActivity and keeps a local copy for the toast.
                                                    String serial = MainActivity.scannerSerial = paramValue.getNodeValue();
                                                    Toast.makeText(getActivity(), "Device S.No " + serial, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception ex) {
                                            errorCode = description;
                                            errorMessage = msgg;
                                            showOkDialog("Capture error in Mantra RD Service : ", "Error Code : " + description + " \n Error Description : " + msgg);
                                        }
                                    }
                                }
                                // The upload starts only after Data, Skey and Hmac have been
                                // copied to MainActivity, so all PID parts for this capture are in
                                // place first.
                                startRequest("SendingDataToServer");
                            } catch (Exception ex) {
                                errorCode = description;
                                errorMessage = msgg;
                                showOkDialog("Capture error in Mantra RD Service : ", "Error Code : " + description + " \n Error Description : " + msgg);
                            }
                        } catch (Exception ex) {
                            showOkDialog("Exception", "Error Code " + errorCode + "\n\n Error Discription : " + errorMessage);
                        }
                    } else {
                        // Any non-OK capture result, a cancel included, ends here with the numeric
                        // code in errorMessage.
                        errorCode = "";
                        errorMessage = "Unknown Error from Mantra RD Service " + resultCode;
                        showOkDialog("Exception From Mantra RD SERVICE", "Unknown Error Mantra RD Service ");
                    }
                }
                // Every result reaching this model's section ends here, including request codes it
                // does not handle.
                return;
            }

            // Section for the model chosen by vendor IDs 3018 and 2873. Only RESULT_OK results are
            // examined: request codes of 100 and above are probe replies that fill the ready
            // lists, 2 is the capture, and 13, 14 and 18 show the text of a returned extra.
            if (deviceModel.equalsIgnoreCase("Startek")) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 9000) {
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        if (rdService != null && rdService.contains("NOTREADY")) {
                            onStartekInfo();
                        } else if (rdService != null && rdService.contains("READY")) {
                            onStartekInfo();
                        } else if (++retryCount >= 0) {
                            return;
                        }
                        throw null;
                    }
                    // Request codes from 100 on index into the list of RD service packages.
                    if (requestCode >= 100) {
                        // Example: a reply for requestCode 102 whose RDService status is exactly
                        // "READY" appends candidatePackages.get(2) to readyPackages and the
                        // DeviceInfo mi value to readyModels. Replies that report NOTREADY with
                        // the fixed model string, carry an empty or "ERROR:-" DEVICE_INFO, or lack
                        // RD_SERVICE_INFO return without recording anything.
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        if (rdService != null && rdService.contains("NOTREADY") && rdService.contains("FM220")) {
                            errorCode = "";
                            errorMessage = "STARTEK RD Service NOTREADY";
                            return;
                        }
                        String deviceInfo = data.getStringExtra("DEVICE_INFO");
                        if (deviceInfo != null && (deviceInfo.equals("") || deviceInfo.isEmpty() || deviceInfo.startsWith("ERROR:-"))) {
                            return;
                        }
                        if (rdService == null) {
                            return;
                        }
                        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        String status = builder.parse(new InputSource(new StringReader(rdService)))
                                .getElementsByTagName("RDService").item(0).getAttributes()
                                .getNamedItem("status").getNodeValue();
                        Document deviceDetailsXml = builder.parse(new InputSource(new StringReader(deviceInfo)));
                        String model = deviceDetailsXml.getElementsByTagName("DeviceInfo").item(0).getAttributes()
                                .getNamedItem("mi").getNodeValue();
                        if (deviceDetailsXml.getElementsByTagName("additional_info") != null) {
                            NodeList param = deviceDetailsXml.getElementsByTagName("Param");
                            if (param != null) {
                                try {
                                    NamedNodeMap paramInfo = param.item(0).getAttributes();
                                    Node paramName = paramInfo.getNamedItem("name");
                                    if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                        Node paramValue = paramInfo.getNamedItem("value");
                                        if (paramValue != null) {
                                            MainActivity.scannerSerial = paramValue.getNodeValue();
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                        // The status is compared case-sensitively here, so a reply reading "Ready"
                        // is not recorded.
                        if (status != null && status.equals("READY")) {
                            // candidatePackages must hold an entry at requestCode - 100; an index
                            // outside it throws and the method-level catch shows the exception.
                            readyPackages.add((String) candidatePackages.get(requestCode - 100));
                            readyModels.add(model);
                            deviceModel = "Startek";
                        }
                        return;
                    }
                    if (requestCode == 2) {
                        // The empty and "ERROR:-" tests below call methods on this string, so a
                        // reply without PID_DATA throws into the method-level catch.
                        pidData = data.getStringExtra("PID_DATA");
                        if (pidData.equals("") || pidData.isEmpty()) {
                            errorCode = "";
                            errorMessage = "Recieved 'Empty' PID Data from Startek RD Service";
                            showOkDialog("Exception!", "Recieved 'Empty' PID Data from Startek RD Service");
                            return;
                        }
                        // The RD service reports failures with an "ERROR:-" prefix instead of
                        // PidData XML; that text becomes errorMessage and the dialog message.
                        if (pidData.startsWith("ERROR:-")) {
                            errorCode = "";
                            errorMessage = pidData;
                            showOkDialog("Exception", pidData);
                            return;
                        }
                        Document scanResult_xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(new InputSource(new StringReader(pidData)));
                        NodeList pidDataNode = scanResult_xml.getElementsByTagName("PidData");
                        if (pidDataNode == null) return;
                        Element pidDataElement = (Element) pidDataNode.item(0);
                        NodeList respNode = scanResult_xml.getElementsByTagName("Resp");
                        if (respNode != null) {
                            try {
                                NamedNodeMap respInfo = respNode.item(0).getAttributes();
                                // A missing errCode is treated as "0" here, but errorCode is not
                                // assigned in that case, so it keeps its earlier value.
                                Node ecode = respInfo.getNamedItem("errCode");
                                String description1;
                                if (ecode != null) {
                                    description1 = ecode.getNodeValue();
                                    errorCode = description1;
                                } else {
                                    description1 = "0";
                                }
                                Node errInfo1 = respInfo.getNamedItem("errInfo");
                                String rdService;
                                if (errInfo1 != null) {
                                    rdService = errInfo1.getNodeValue();
                                    errorMessage = rdService;
                                } else {
                                    rdService = "";
                                }
                                // This section does not reset captureAttempt after a
                                // device-reported error, so the mismatch prompt rules stay as they
                                // were.
                                if (Integer.parseInt(description1) != 0) {
                                    errorCode = description1;
                                    errorMessage = rdService;
                                    showOkDialog("Capture error in Startek RD Service :-", "Error Code :" + description1 + " \n Error Description :" + rdService);
                                    return;
                                }
                                scanResult_xml.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                NamedNodeMap dcInfo = scanResult_xml.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                MainActivity.rdsIdNode = dcInfo.getNamedItem("rdsId");
                                MainActivity.rdsVerNode = dcInfo.getNamedItem("rdsVer");
                                MainActivity.mcNode = dcInfo.getNamedItem("mc");
                                MainActivity.miNode = dcInfo.getNamedItem("mi");
                                MainActivity.dcNode = dcInfo.getNamedItem("dc");
                                MainActivity.dpIdNode = dcInfo.getNamedItem("dpId");
                                Document additionalXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(pidData)));
                                if (additionalXml.getElementsByTagName("additional_info") != null) {
                                    NodeList param = additionalXml.getElementsByTagName("Param");
                                    if (param != null) {
                                        try {
                                            NamedNodeMap paramInfo = param.item(0).getAttributes();
                                            Node paramName = paramInfo.getNamedItem("name");
                                            if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                Node paramValue = paramInfo.getNamedItem("value");
                                                if (paramValue != null) {
                                                    String serial = MainActivity.scannerSerial = paramValue.getNodeValue();
                                                    Toast.makeText(getActivity(), "Device S.No " + serial, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception ex) {
                                            errorCode = "";
                                            errorMessage = ex.toString();
                                            showOkDialog("Information!", ex.toString());
                                        }
                                    }
                                }
                                NodeList dataNode = pidDataElement.getElementsByTagName("Data");
                                if (dataNode != null) {
                                    Element pidDataElement1 = (Element) dataNode.item(0);
                                    MainActivity.pidDataValue = getElementText(pidDataElement1);
                                }
                                NodeList skeyNode = pidDataElement.getElementsByTagName("Skey");
                                if (skeyNode != null) {
                                    Element pidKey = (Element) skeyNode.item(0);
                                    Node pidKeyInfo = pidKey.getAttributes().getNamedItem("ci");
                                    if (pidKeyInfo != null) {
                                        MainActivity.skeyCi = pidKeyInfo.getNodeValue();
                                    }
                                    MainActivity.sessionKey = getElementText(pidKey);
                                }
                                NodeList hmacNode = pidDataElement.getElementsByTagName("Hmac");
                                if (hmacNode != null) {
                                    MainActivity.hmacValue = getElementText((Element) hmacNode.item(0));
                                }
                                // Reached only when every lookup above succeeded; any exception in
                                // this block shows an "Information!" dialog with the exception
                                // text and no upload starts.
                                startRequest("SendingDataToServer");
                            } catch (Exception ex) {
                                errorCode = "";
                                errorMessage = ex.toString();
                                showOkDialog("Information!", ex.toString());
                            }
                        }
                        NodeList deviceInfoList = scanResult_xml.getElementsByTagName("DeviceInfo");
                        if (deviceInfoList != null && deviceInfoList.getLength() > 0) {
                            Node deviceInfoNode = deviceInfoList.item(0);
                            Transformer transformer = TransformerFactory.newInstance().newTransformer();
                            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                            DOMSource source = new DOMSource(deviceInfoNode);
                            StringWriter writer = new StringWriter();
                            StreamResult result = new StreamResult(writer);
                            transformer.transform(source, result);
                            result.getWriter().toString();
                        }
                        return;
                    }
                    String message;
                    String Title;
                    // These three codes share one pattern: the named extra (CLAIM, RELEASE or
                    // SET_ENV) is shown as the dialog message with a matching title, a null extra
                    // returns silently, and any other request code is ignored.
                    if (requestCode == 13) {
                        message = data.getStringExtra("CLAIM");
                        if (message == null) return;
                        errorCode = "";
                        errorMessage = "USB Claim Message";
                        Title = "USB Claim Message";
                    } else if (requestCode == 14) {
                        message = data.getStringExtra("RELEASE");
                        if (message == null) return;
                        errorCode = "";
                        errorMessage = "USB Release Message";
                        Title = "USB Release Message";
                    } else {
                        if (requestCode != 18) return;
                        message = data.getStringExtra("SET_ENV");
                        if (message == null) return;
                        errorCode = "";
                        errorMessage = "Env Message";
                        Title = "Env Message";
                    }
                    showOkDialog(Title, message);
                }
                return;
            }

            // First iris authMode section, reached only when no earlier model section matched and
            // deviceReady is true. Request code 6566 carries the capture; every other code
            // returns, and a non-OK capture result returns without a message.
            if (deviceReady && authMode.equalsIgnoreCase("IRISHIELD")) {
                if (requestCode != 6566) {
                    if (requestCode == 6567 && resultCode == Activity.RESULT_OK) {
                        data.getStringExtra("DEVICE_INFO");
                    }
                    return;
                }
                if (resultCode != Activity.RESULT_OK) return;
                // A null PID returns silently, while an empty one shows "Capture failed!"; both
                // checks run before any parsing.
                String capturedPid = data.getStringExtra("PID_DATA");
                if (capturedPid == null) return;
                if (capturedPid.isEmpty()) {
                    Toast.makeText(getActivity(), "Capture failed!", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    String irisPid = data.getStringExtra("PID_DATA");
                    if (irisPid.equals("") || irisPid.isEmpty()) {
                        errorCode = "";
                        errorMessage = "Recieved 'Empty' PID Data from IRITECH RD Service";
                        showOkDialog("Exception!", "Recieved 'Empty' PID Data from IRITECH RD Service");
                        return;
                    }
                    if (irisPid.startsWith("ERROR:-")) {
                        errorCode = "";
                        errorMessage = irisPid;
                        showOkDialog("RD Service PID DATA Error", irisPid);
                        return;
                    }
                    Document scanResult_xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new InputSource(new StringReader(irisPid)));
                    NodeList pidDataNode = scanResult_xml.getElementsByTagName("PidData");
                    if (pidDataNode != null) {
                        Element pidDataElement = (Element) pidDataNode.item(0);
                        NodeList respNode = scanResult_xml.getElementsByTagName("Resp");
                        if (respNode != null) {
                            try {
                                NamedNodeMap respInfo = respNode.item(0).getAttributes();
                                Node ecode = respInfo.getNamedItem("errCode");
                                // In the iris sections errCode is required: a reply without it
                                // makes getNodeValue throw, which goes to the catch below like any
                                // other extraction failure.
                                String description = ecode.getNodeValue();
                                errorCode = description;
                                Node errInfo = respInfo.getNamedItem("errInfo");
                                String msg;
                                if (errInfo != null) {
                                    msg = errInfo.getNodeValue();
                                    errorMessage = msg;
                                } else {
                                    msg = "";
                                }
                                // Example: errCode "0" continues to extraction and upload; errCode
                                // "123" with errInfo "x" shows a message ending ":- 123 , x" and
                                // stops.
                                if (Integer.parseInt(description) != 0) {
                                    errorCode = description;
                                    errorMessage = msg;
                                    showOkDialog("ERROR", "Capture error in IRITECH :- " + description + " , " + msg);
                                    return;
                                }
                                scanResult_xml.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                NamedNodeMap dcInfo = scanResult_xml.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                Document additionalXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(irisPid)));
                                if (additionalXml.getElementsByTagName("additional_info") != null) {
                                    NodeList param = additionalXml.getElementsByTagName("Param");
                                    if (param != null) {
                                        try {
                                            NamedNodeMap paramInfo = param.item(0).getAttributes();
                                            Node paramName = paramInfo.getNamedItem("name");
                                            if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                Node paramValue = paramInfo.getNamedItem("value");
                                                if (paramValue != null) {
                                                    MainActivity.scannerSerial = paramValue.getNodeValue();
                                                    Toast.makeText(getActivity(), "Device S.No: " + MainActivity.scannerSerial, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                                MainActivity.rdsIdNode = dcInfo.getNamedItem("rdsId");
                                MainActivity.rdsVerNode = dcInfo.getNamedItem("rdsVer");
                                MainActivity.mcNode = dcInfo.getNamedItem("mc");
                                MainActivity.miNode = dcInfo.getNamedItem("mi");
                                MainActivity.dcNode = dcInfo.getNamedItem("dc");
                                MainActivity.dpIdNode = dcInfo.getNamedItem("dpId");
                                Toast.makeText(getActivity(), "Iritech Device S.No " + MainActivity.scannerSerial, Toast.LENGTH_LONG).show();
                                NodeList dataNode = pidDataElement.getElementsByTagName("Data");
                                if (dataNode != null) {
                                    Element dataNodeElement = (Element) dataNode.item(0);
                                    MainActivity.pidDataValue = getElementText(dataNodeElement);
                                }
                                NodeList skeyNode = pidDataElement.getElementsByTagName("Skey");
                                if (skeyNode != null) {
                                    Element pidKey = (Element) skeyNode.item(0);
                                    Node pidKeyInfo = pidKey.getAttributes().getNamedItem("ci");
                                    if (pidKeyInfo != null) {
                                        MainActivity.skeyCi = pidKeyInfo.getNodeValue();
                                    }
                                    MainActivity.sessionKey = getElementText(pidKey);
                                }
                                NodeList hmacNode = pidDataElement.getElementsByTagName("Hmac");
                                if (hmacNode != null) {
                                    MainActivity.hmacValue = getElementText((Element) hmacNode.item(0));
                                }
                                startRequest("SendingDataToServer");
                            } catch (Exception dataParseEx) {
                                // The failure is recorded and an "Uploaderrordetails" request is
                                // started before the rethrow, so the error report goes out even
                                // though this section then ends with the "Process failed!" toast
                                // from the catch further down.
                                errorCode = "";
                                errorMessage = "Invalid PID Data from RD Service" + dataParseEx.getMessage();
                                startRequest("Uploaderrordetails");
                                throw new Exception("Exception in getting data from pid data XML" + dataParseEx.getMessage());
                            }
                        }
                        NodeList deviceInfoList = scanResult_xml.getElementsByTagName("DeviceInfo");
                        if (deviceInfoList != null && deviceInfoList.getLength() > 0) {
                            Node deviceInfoNode = deviceInfoList.item(0);
                            Transformer transformer = TransformerFactory.newInstance().newTransformer();
                            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                            DOMSource source = new DOMSource(deviceInfoNode);
                            StringWriter writer = new StringWriter();
                            StreamResult result = new StreamResult(writer);
                            transformer.transform(source, result);
                            result.getWriter().toString();
                        }
                    }
                    // Shown only when the block above completed without throwing or returning
                    // early.
                    showToast("IRITECH Scan success");
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "Process failed!", Toast.LENGTH_LONG).show();
                }
                return;
            }

            // Second iris authMode section, also gated on deviceReady. With RESULT_OK, request 1
            // is a device-info reply, 2 a capture and 18 a SET_ENV message; RESULT_CANCELED shows
            // "SCAN FAILED", and other result codes return silently.
            if (authMode.equalsIgnoreCase("ACCESS") && deviceReady) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 1) {
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        // A NOTREADY reply carrying this section's marker string only records the
                        // error; nothing is shown.
                        if (rdService != null && rdService.contains("NOTREADY") && rdService.contains("Irishield")) {
                            errorCode = "";
                            errorMessage = "IRITECH RD Service NOTREADY";
                        } else {
                            // DEVICE_INFO must be present on this path; empty or "ERROR:-" values
                            // are reported as dialogs before any parsing.
                            String deviceInfo = data.getStringExtra("DEVICE_INFO");
                            if (deviceInfo.equals("") || deviceInfo.isEmpty()) {
                                errorCode = "";
                                errorMessage = "Recieved 'Empty' Device Info from IRITECH RD Service";
                                showOkDialog("Exception!", "Recieved 'Empty' Device Info from IRITECH RD Service");
                                return;
                            }
                            if (deviceInfo.startsWith("ERROR:-")) {
                                errorCode = "";
                                errorMessage = deviceInfo;
                                showOkDialog("IRITECH  DEVICE_INFO", deviceInfo);
                                return;
                            }
                            if (rdService != null && rdService.contains("Irishield")) {
                                showToast("STEP 4");
                                String status = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(rdService)))
                                        .getElementsByTagName("RDService").item(0).getAttributes()
                                        .getNamedItem("status").getNodeValue();
                                // A READY status in any case sets deviceReady and records the iris
                                // make and model names.
                                if (status != null && status.equalsIgnoreCase("READY")) {
                                    deviceReady = true;
                                    MainActivity.scannerMake = "IRITECH";
                                    deviceModel = "IRITECH";
                                }
                            }
                        }
                    } else if (requestCode == 2) {
                        // Capture handling here follows the first iris section step for step:
                        // PID_DATA must be present, errCode is required, and success ends in the
                        // upload request.
                        pidData = data.getStringExtra("PID_DATA");
                        if (pidData.equals("") || pidData.isEmpty()) {
                            errorCode = "";
                            errorMessage = "Recieved 'Empty' PID Data from IRITECH RD Service";
                            showOkDialog("Exception!", "Recieved 'Empty' PID Data from IRITECH RD Service");
                            return;
                        }
                        if (pidData.startsWith("ERROR:-")) {
                            errorCode = "";
                            errorMessage = pidData;
                            showOkDialog("RD Service PID DATA Error", pidData);
                            return;
                        }
                        Document scanResult_xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(new InputSource(new StringReader(pidData)));
                        NodeList pidDataNode = scanResult_xml.getElementsByTagName("PidData");
                        if (pidDataNode != null) {
                            Element pidDataElement = (Element) pidDataNode.item(0);
                            NodeList respNode = scanResult_xml.getElementsByTagName("Resp");
                            if (respNode != null) {
                                try {
                                    NamedNodeMap respInfo = respNode.item(0).getAttributes();
                                    Node ecode = respInfo.getNamedItem("errCode");
                                    String description = ecode.getNodeValue();
                                    errorCode = description;
                                    Node errInfo = respInfo.getNamedItem("errInfo");
                                    String msg;
                                    if (errInfo != null) {
                                        msg = errInfo.getNodeValue();
                                        errorMessage = msg;
                                    } else {
                                        msg = "";
                                    }
                                    if (Integer.parseInt(description) != 0) {
                                        errorCode = description;
                                        errorMessage = msg;
                                        showOkDialog("ERROR", "Capture error in IRITECH :- " + description + " , " + msg);
                                        return;
                                    }
                                    scanResult_xml.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                    NamedNodeMap dcInfo = scanResult_xml.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                    Document additionalXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                            .parse(new InputSource(new StringReader(pidData)));
                                    if (additionalXml.getElementsByTagName("additional_info") != null) {
                                        NodeList param = additionalXml.getElementsByTagName("Param");
                                        if (param != null) {
                                            try {
                                                NamedNodeMap paramInfo = param.item(0).getAttributes();
                                                Node paramName = paramInfo.getNamedItem("name");
                                                if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                    Node paramValue = paramInfo.getNamedItem("value");
                                                    if (paramValue != null) {
                                                        MainActivity.scannerSerial = paramValue.getNodeValue();
                                                        Toast.makeText(getActivity(), "Device S.No: " + MainActivity.scannerSerial, Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    MainActivity.rdsIdNode = dcInfo.getNamedItem("rdsId");
                                    MainActivity.rdsVerNode = dcInfo.getNamedItem("rdsVer");
                                    MainActivity.mcNode = dcInfo.getNamedItem("mc");
                                    MainActivity.miNode = dcInfo.getNamedItem("mi");
                                    MainActivity.dcNode = dcInfo.getNamedItem("dc");
                                    MainActivity.dpIdNode = dcInfo.getNamedItem("dpId");
                                    NodeList dataNode = pidDataElement.getElementsByTagName("Data");
                                    if (dataNode != null) {
                                        Element dataNodeElement = (Element) dataNode.item(0);
                                        MainActivity.pidDataValue = getElementText(dataNodeElement);
                                    }
                                    NodeList skeyNode = pidDataElement.getElementsByTagName("Skey");
                                    if (skeyNode != null) {
                                        Element pidKey = (Element) skeyNode.item(0);
                                        Node pidKeyInfo = pidKey.getAttributes().getNamedItem("ci");
                                        if (pidKeyInfo != null) {
                                            MainActivity.skeyCi = pidKeyInfo.getNodeValue();
                                        }
                                        MainActivity.sessionKey = getElementText(pidKey);
                                    }
                                    NodeList hmacNode = pidDataElement.getElementsByTagName("Hmac");
                                    if (hmacNode != null) {
                                        MainActivity.hmacValue = getElementText((Element) hmacNode.item(0));
                                    }
                                    startRequest("SendingDataToServer");
                                } catch (Exception dataParseEx) {
                                    // This rethrow is not caught inside the section; after the
                                    // error upload has started it reaches the method-level catch,
                                    // which dismisses the progress dialog and shows an "Exception"
                                    // dialog.
                                    errorCode = "";
                                    errorMessage = "Invalid PID Data from RD Service" + dataParseEx.getMessage();
                                    startRequest("Uploaderrordetails");
                                    throw new Exception("Exception in getting data from pid data XML" + dataParseEx.getMessage());
                                }
                            }
                            NodeList deviceInfoList = scanResult_xml.getElementsByTagName("DeviceInfo");
                            if (deviceInfoList != null && deviceInfoList.getLength() > 0) {
                                Node deviceInfoNode = deviceInfoList.item(0);
                                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                                DOMSource source = new DOMSource(deviceInfoNode);
                                StringWriter writer = new StringWriter();
                                StreamResult result = new StreamResult(writer);
                                transformer.transform(source, result);
                                result.getWriter().toString();
                            }
                        }
                        showToast("IRITECH Scan success");
                    } else if (requestCode == 18) {
                        String SET_ENV = data.getStringExtra("SET_ENV");
                        if (SET_ENV != null) {
                            errorCode = "";
                            errorMessage = "SET_ENV MESSAGE";
                            showOkDialog("SET_ENV MESSAGE", SET_ENV);
                        }
                    }
                }
                // The cancel test sits after the OK handling, so it applies to every request code
                // in this section.
                if (resultCode == Activity.RESULT_CANCELED) {
                    showAlert("Scan Failed/Aborted!", "SCAN FAILED");
                }
                return;
            }

            // Section for the model chosen by vendor IDs 6380, 10339 and 1871. With RESULT_OK,
            // request 1 handles the device-info reply and request 2 the capture; any other OK code
            // returns at the requestCode != 2 test. RESULT_CANCELED shows "SCAN FAILED".
            if (deviceModel.equalsIgnoreCase("BIOMATIQUES")) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 1 && data != null) {
                        String deviceInfo = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        // NOTREADY with this vendor's marker string shows "RD Service Not Ready"
                        // and stores the DEVICE_INFO text as errorMessage.
                        if (rdService != null && rdService.contains("NOTREADY") && rdService.contains("Biomatiques")) {
                            errorCode = "";
                            errorMessage = data.getStringExtra("DEVICE_INFO");
                            showOkDialog("Biomatiques DEVICE_INFO", "RD Service Not Ready");
                        } else {
                            if (deviceInfo != null && rdService.contains("Biomatiques")) {
                                if (deviceInfo.equals("") || deviceInfo.isEmpty()) {
                                    errorCode = "";
                                    errorMessage = "Recieved 'Empty' Device Info from BIOMATIQUES RD Service";
                                    showOkDialog("Exception!", "Recieved 'Empty' Device Info from BIOMATIQUES RD Service");
                                    return;
                                }
                                if (deviceInfo.startsWith("ERROR:-")) {
                                    errorCode = "";
                                    errorMessage = deviceInfo;
                                    showOkDialog("Biomatiques  DEVICE_INFO", deviceInfo);
                                    return;
                                }
                            }
                            if (rdService != null && rdService.contains("Biomatiques")) {
                                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                                String status = builder.parse(new InputSource(new StringReader(rdService)))
                                        .getElementsByTagName("RDService").item(0).getAttributes()
                                        .getNamedItem("status").getNodeValue();
                                Document deviceDetailsXml = builder.parse(new InputSource(new StringReader(deviceInfo)));
                                if (deviceDetailsXml.getElementsByTagName("additional_info") != null) {
                                    NodeList param = deviceDetailsXml.getElementsByTagName("Param");
                                    if (param != null) {
                                        try {
                                            NamedNodeMap paramInfo = param.item(0).getAttributes();
                                            Node paramName = paramInfo.getNamedItem("name");
                                            if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                Node paramValue = paramInfo.getNamedItem("value");
                                                if (paramValue != null) {
                                                    MainActivity.scannerSerial = paramValue.getNodeValue();
                                                    Toast.makeText(getActivity(), "Biomatiques Device S.No " + MainActivity.scannerSerial, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                                // Only a status equal to READY, ignoring case, sets the make and
                                // model.
                                if (status != null && !status.equalsIgnoreCase("NOTREADY") && status.equalsIgnoreCase("READY")) {
                                    MainActivity.scannerMake = "BIOMATIQUES";
                                    deviceModel = "BIOMATIQUES";
                                }
                            }
                        }
                    }
                    // A request-1 reply ends here after its device-info handling; only request 2
                    // continues to PID parsing.
                    if (requestCode != 2) {
                        return;
                    }
                    pidData = data.getStringExtra("PID_DATA");
                    if (pidData.equals("") || pidData.isEmpty()) {
                        errorCode = "";
                        errorMessage = "Recieved 'Empty' PID Data from BIOMATIQUES RD Service";
                        showOkDialog("Exception!", "Recieved 'Empty' PID Data from BIOMATIQUES RD Service");
                        return;
                    }
                    if (pidData.startsWith("ERROR:-")) {
                        errorCode = "";
                        errorMessage = pidData;
                        showOkDialog("PID_DATA", pidData);
                        return;
                    }
                    Document scanResult_xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new InputSource(new StringReader(pidData)));
                    NodeList pidDataNode = scanResult_xml.getElementsByTagName("PidData");
                    if (pidDataNode != null) {
                        Element pidDataElement = (Element) pidDataNode.item(0);
                        NodeList respNode = scanResult_xml.getElementsByTagName("Resp");
                        if (respNode != null) {
                            try {
                                NamedNodeMap respInfo = respNode.item(0).getAttributes();
                                Node ecode = respInfo.getNamedItem("errCode");
                                // errCode is required here as in the iris sections; a reply
                                // without it fails into the catch below.
                                String description = ecode.getNodeValue();
                                errorCode = description;
                                Node errInfo = respInfo.getNamedItem("errInfo");
                                String msg;
                                if (errInfo != null) {
                                    msg = errInfo.getNodeValue();
                                    errorMessage = msg;
                                } else {
                                    msg = "";
                                }
                                if (Integer.parseInt(description) != 0) {
                                    errorCode = description;
                                    errorMessage = msg;
                                    showOkDialog("ERROR", "Capture error in Biomatiques :- " + description + " , " + msg);
                                    return;
                                }
                                scanResult_xml.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                NamedNodeMap dcInfo = scanResult_xml.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                MainActivity.rdsIdNode = dcInfo.getNamedItem("rdsId");
                                MainActivity.rdsVerNode = dcInfo.getNamedItem("rdsVer");
                                MainActivity.mcNode = dcInfo.getNamedItem("mc");
                                MainActivity.miNode = dcInfo.getNamedItem("mi");
                                MainActivity.dcNode = dcInfo.getNamedItem("dc");
                                MainActivity.dpIdNode = dcInfo.getNamedItem("dpId");
                                Document additionalXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(pidData)));
                                if (additionalXml.getElementsByTagName("additional_info") != null) {
                                    NodeList param = additionalXml.getElementsByTagName("Param");
                                    if (param != null) {
                                        try {
                                            NamedNodeMap paramInfo = param.item(0).getAttributes();
                                            Node paramName = paramInfo.getNamedItem("name");
                                            if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                Node paramValue = paramInfo.getNamedItem("value");
                                                if (paramValue != null) {
                                                    MainActivity.scannerSerial = paramValue.getNodeValue();
                                                    Toast.makeText(getActivity(), "Device S.No: " + MainActivity.scannerSerial, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                                NodeList dataNode = pidDataElement.getElementsByTagName("Data");
                                if (dataNode != null) {
                                    Element dataNodeElement = (Element) dataNode.item(0);
                                    MainActivity.pidDataValue = getElementText(dataNodeElement);
                                }
                                NodeList skeyNode = pidDataElement.getElementsByTagName("Skey");
                                if (skeyNode != null) {
                                    Element pidKey = (Element) skeyNode.item(0);
                                    Node pidKeyInfo = pidKey.getAttributes().getNamedItem("ci");
                                    if (pidKeyInfo != null) {
                                        MainActivity.skeyCi = pidKeyInfo.getNodeValue();
                                    }
                                    MainActivity.sessionKey = getElementText(pidKey);
                                }
                                NodeList hmacNode = pidDataElement.getElementsByTagName("Hmac");
                                if (hmacNode != null) {
                                    MainActivity.hmacValue = getElementText((Element) hmacNode.item(0));
                                }
                                // An extraction failure records the error, starts
                                // "Uploaderrordetails" and rethrows; the rethrow reaches the
                                // method-level catch, which dismisses the progress dialog and
                                // shows it.
                                startRequest("SendingDataToServer");
                            } catch (Exception dataParseEx) {
                                errorCode = "";
                                errorMessage = "Invalid PID Data from RD Service" + dataParseEx.getMessage();
                                startRequest("Uploaderrordetails");
                                throw new Exception("Exception in getting data from pid data XML" + dataParseEx.getMessage());
                            }
                        }
                        NodeList deviceInfoList = scanResult_xml.getElementsByTagName("DeviceInfo");
                        if (deviceInfoList != null && deviceInfoList.getLength() > 0) {
                            Node deviceInfoNode = deviceInfoList.item(0);
                            Transformer transformer = TransformerFactory.newInstance().newTransformer();
                            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                            DOMSource source = new DOMSource(deviceInfoNode);
                            StringWriter writer = new StringWriter();
                            StreamResult result = new StreamResult(writer);
                            transformer.transform(source, result);
                            result.getWriter().toString();
                        }
                    }
                    // Shown only when the whole block above ran without throwing or returning
                    // early.
                    showToast("Biomatiques Scan success");
                    return;
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    showAlert("Scan Failed/Aborted!", "SCAN FAILED");
                }
                return;
            }

            // Section for the model chosen by vendor IDs 11576, 8457 and 8210. Its request codes
            // differ from the other fingerprint sections: 0 is the device-info reply and 1 carries
            // PID_DATA, while any other OK code returns silently. A non-OK result of any request
            // code shows "Invalid Result Code From RD Service." with the code in errorMessage.
            if (deviceModel.equalsIgnoreCase("Precision")) {
                String title;
                String message;
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode != 0) {
                        if (requestCode == 1) {
                            pidData = data.getStringExtra("PID_DATA");
                            // A missing PID_DATA only shows a toast; an empty one shows a dialog.
                            if (pidData == null) {
                                showToast("Precision Scan Failure");
                                return;
                            }
                            if (pidData.equals("") || pidData.isEmpty()) {
                                errorCode = "";
                                errorMessage = "RD Service PID Responce : " + pidData;
                                showOkDialog("Precision RD Information", "Error Occured in Precision RD PID Data XML");
                                return;
                            }
                            if (pidData.startsWith("ERROR:-")) {
                                errorCode = "";
                                errorMessage = pidData;
                                showOkDialog("RD SERVICE PID DATA RESPONCE", pidData);
                                return;
                            }
                            Document scanResult_xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                    .parse(new InputSource(new StringReader(pidData)));
                            NodeList pidDataNode = scanResult_xml.getElementsByTagName("PidData");
                            if (pidDataNode != null) {
                                Element pidDataElement = (Element) pidDataNode.item(0);
                                NodeList respNode = scanResult_xml.getElementsByTagName("Resp");
                                if (respNode != null) {
                                    try {
                                        NamedNodeMap respInfo = respNode.item(0).getAttributes();
                                        Node ecode = respInfo.getNamedItem("errCode");
                                        String description = ecode.getNodeValue();
                                        errorCode = description;
                                        Node errInfo = respInfo.getNamedItem("errInfo");
                                        String msg;
                                        if (errInfo != null) {
                                            msg = errInfo.getNodeValue();
                                            errorMessage = msg;
                                        } else {
                                            msg = "";
                                        }
                                        // A non-zero errCode stops before any PID part is copied,
                                        // so MainActivity keeps the previous capture's values.
                                        if (Integer.parseInt(description) != 0) {
                                            errorCode = description;
                                            errorMessage = msg;
                                            showOkDialog("ERROR", "Capture error in Precision :- " + description + " , " + msg);
                                            return;
                                        }
                                        scanResult_xml.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                        NamedNodeMap dcInfo = scanResult_xml.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                        MainActivity.rdsIdNode = dcInfo.getNamedItem("rdsId");
                                        MainActivity.rdsVerNode = dcInfo.getNamedItem("rdsVer");
                                        MainActivity.mcNode = dcInfo.getNamedItem("mc");
                                        MainActivity.miNode = dcInfo.getNamedItem("mi");
                                        MainActivity.dcNode = dcInfo.getNamedItem("dc");
                                        MainActivity.dpIdNode = dcInfo.getNamedItem("dpId");
                                        Document additionalXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                                .parse(new InputSource(new StringReader(pidData)));
                                        if (additionalXml.getElementsByTagName("additional_info") != null) {
                                            NodeList param = additionalXml.getElementsByTagName("Param");
                                            if (param != null) {
                                                try {
                                                    NamedNodeMap paramInfo = param.item(0).getAttributes();
                                                    Node paramName = paramInfo.getNamedItem("name");
                                                    if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                        Node paramValue = paramInfo.getNamedItem("value");
                                                        if (paramValue != null) {
                                                            MainActivity.scannerSerial = paramValue.getNodeValue();
                                                            Toast.makeText(getActivity(), "Precision Device S.No: " + MainActivity.scannerSerial, Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                }
                                            }
                                        }
                                        NodeList dataNode = pidDataElement.getElementsByTagName("Data");
                                        if (dataNode != null) {
                                            Element dataNodeElement = (Element) dataNode.item(0);
                                            MainActivity.pidDataValue = getElementText(dataNodeElement);
                                        }
                                        NodeList skeyNode = pidDataElement.getElementsByTagName("Skey");
                                        if (skeyNode != null) {
                                            Element pidKey = (Element) skeyNode.item(0);
                                            Node pidKeyInfo = pidKey.getAttributes().getNamedItem("ci");
                                            if (pidKeyInfo != null) {
                                                MainActivity.skeyCi = pidKeyInfo.getNodeValue();
                                            }
                                            MainActivity.sessionKey = getElementText(pidKey);
                                        }
                                        NodeList hmacNode = pidDataElement.getElementsByTagName("Hmac");
                                        if (hmacNode != null) {
                                            MainActivity.hmacValue = getElementText((Element) hmacNode.item(0));
                                        }
                                        startRequest("SendingDataToServer");
                                    } catch (Exception dataParseEx) {
                                        // An extraction failure here is rethrown without recording
                                        // errorCode or starting an error upload; the method-level
                                        // catch shows it.
                                        throw new Exception("Exception in getting data from pid data XML" + dataParseEx.getMessage());
                                    }
                                }
                            }
                            showToast("Precision Scan success");
                        }
                        return;
                    }
                    // Info reply: the DNC and DNR extras are checked first, in that order, and
                    // each ends with a toast and a stored message but no dialog.
                    String dnc = data.getStringExtra("DNC");
                    String dnr = data.getStringExtra("DNR");
                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    String rdService = data.getStringExtra("RD_SERVICE_INFO");
                    showAlert("Precision Info Call", "" + precisionInfo);
                    if (dnc != null) {
                        errorCode = "";
                        errorMessage = "Biometric Device not connected,Please connect the device properly";
                        Toast.makeText(getActivity(), "Biometric Device not connected,Please connect the device properly", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (dnr != null) {
                        Toast.makeText(getActivity(), "Device not registered,Please register the device", Toast.LENGTH_LONG).show();
                        errorCode = "";
                        errorMessage = "Device not registered,Please register the device";
                        return;
                    }
                    if (rdService != null && !rdService.isEmpty()) {
                        // precisionInfo is replaced by the parse result; a null result, or
                        // RD_SERVICE_INFO without this vendor's name, returns silently. The status
                        // test then reads the static field RdServiceInfo.status.
                        if ((precisionInfo = RdServiceParser.parseRdService(rdService)) == null || !rdService.contains("Precision")) {
                            return;
                        }
                        // A "Ready" status in any case parses DEVICE_INFO, records a srno serial
                        // if present and returns with no dialog; any other status falls through to
                        // the "Device Not Ready" dialog.
                        if (RdServiceInfo.status.equalsIgnoreCase("Ready")) {
                            Document deviceDetailsXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                    .parse(new InputSource(new StringReader(deviceInfo)));
                            Toast.makeText(getActivity(), "Precision Add flag " + deviceDetailsXml, Toast.LENGTH_LONG).show();
                            if (deviceDetailsXml.getElementsByTagName("additional_info") != null) {
                                NodeList param = deviceDetailsXml.getElementsByTagName("Param");
                                if (param != null) {
                                    try {
                                        NamedNodeMap paramInfo = param.item(0).getAttributes();
                                        Node paramName = paramInfo.getNamedItem("name");
                                        if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                            Node paramValue = paramInfo.getNamedItem("value");
                                            if (paramValue != null) {
                                                MainActivity.scannerSerial = paramValue.getNodeValue();
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                            return;
                        }
                        errorCode = "";
                        errorMessage = "Device NOTREADY";
                        showToast("Device not Ready");
                        title = "Precision RD Service Error";
                        message = "Device Not Ready";
                    } else {
                        // An empty or null RD_SERVICE_INFO is stored in errorMessage, e.g. "RD
                        // Service Responce : null", and the empty-information dialog follows.
                        errorCode = "";
                        errorMessage = "RD Service Responce : " + rdService;
                        showToast("RD Service Information is empty");
                        title = "Precision RD Service Error";
                        message = "RD Service Responce Information is empty";
                    }
                } else {
                    errorCode = "";
                    errorMessage = "Invalid Result Code From RD Service : " + resultCode;
                    title = "Precision RD Information";
                    message = "Invalid Result Code From RD Service.";
                }
                // Single exit for the three failure cases above, each of which has assigned title
                // and message.
                showOkDialog(title, message);
                return;
            }

            // Section for the model chosen by vendor ID 10637. Its capture arrives with request
            // code 200; other OK codes show the invalid-result dialog. For non-OK results, request
            // 0 shows a toast only when cancelled, and every other request code shows a "SCAN
            // FAILED" alert.
            if (deviceModel.equalsIgnoreCase("NEXTBIO")) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 200) {
                        try {
                            if (data == null) {
                                errorCode = "";
                                errorMessage = "Error while deserialize pid data";
                                showOkDialog("Exception", "Error while deserialize pid data ");
                                return;
                            }
                            String capturedPid = data.getStringExtra("PID_DATA");
                            if (capturedPid == null) {
                                errorCode = "";
                                errorMessage = null;
                                showOkDialog("Next RD Server Error", null);
                                return;
                            }
                            Document scanResult_xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                    .parse(new InputSource(new StringReader(capturedPid)));
                            NodeList pidDataNode = scanResult_xml.getElementsByTagName("PidData");
                            if (pidDataNode == null) return;
                            Element pidDataElement = (Element) pidDataNode.item(0);
                            NodeList respNode = scanResult_xml.getElementsByTagName("Resp");
                            if (respNode == null) return;
                            String description = "";
                            String msg = "";
                            try {
                                NamedNodeMap respInfo = respNode.item(0).getAttributes();
                                Node ecode = respInfo.getNamedItem("errCode");
                                description = ecode != null ? ecode.getNodeValue() : "0";
                                errorCode = description;
                                Node errInfo = respInfo.getNamedItem("errInfo");
                                if (errInfo != null) {
                                    msg = errInfo.getNodeValue();
                                    errorMessage = msg;
                                }
                                // Example: errCode "720" adds a line asking to check the service
                                // status in the device's own app; any other non-zero code shows
                                // only the code and description.
                                if (Integer.parseInt(description) != 0) {
                                    errorMessage = msg;
                                    errorCode = description;
                                    showOkDialog("Capture error in Next RD Service : ", "Error Code : " + description + " \n Error Description : " + msg
                                            + (Integer.parseInt(description) == 720 ? " \n Please Check RD service Status in NEXT-Biometric App. " : ""));
                                    captureAttempt = 0;
                                    return;
                                }
                                scanResult_xml.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                NamedNodeMap dcInfo = scanResult_xml.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                MainActivity.rdsIdNode = dcInfo.getNamedItem("rdsId");
                                MainActivity.rdsVerNode = dcInfo.getNamedItem("rdsVer");
                                MainActivity.mcNode = dcInfo.getNamedItem("mc");
                                MainActivity.miNode = dcInfo.getNamedItem("mi");
                                MainActivity.dcNode = dcInfo.getNamedItem("dc");
                                MainActivity.dpIdNode = dcInfo.getNamedItem("dpId");
                                // The serial is first taken from the DeviceInfo dc attribute and
                                // is overwritten below if a srno Param exists; if dc is absent
                                // this throws and the capture is reported as an error.
                                MainActivity.scannerSerial = dcInfo.getNamedItem("dc").getNodeValue();
                                NodeList dataNode = pidDataElement.getElementsByTagName("Data");
                                if (dataNode != null) {
                                    Element dataNodeElement = (Element) dataNode.item(0);
                                    MainActivity.pidDataValue = getElementText(dataNodeElement);
                                }
                                NodeList skeyNode = pidDataElement.getElementsByTagName("Skey");
                                if (skeyNode != null) {
                                    Element pidKey = (Element) skeyNode.item(0);
                                    Node pidKeyInfo = pidKey.getAttributes().getNamedItem("ci");
                                    if (pidKeyInfo != null) {
                                        MainActivity.skeyCi = pidKeyInfo.getNodeValue();
                                    }
                                    MainActivity.sessionKey = getElementText(pidKey);
                                }
                                NodeList hmacNode = pidDataElement.getElementsByTagName("Hmac");
                                if (hmacNode != null) {
                                    MainActivity.hmacValue = getElementText((Element) hmacNode.item(0));
                                }
                                Document additionalXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(capturedPid)));
                                if (additionalXml.getElementsByTagName("additional_info") != null) {
                                    NodeList param = additionalXml.getElementsByTagName("Param");
                                    if (param != null) {
                                        try {
                                            NamedNodeMap paramInfo = param.item(0).getAttributes();
                                            Node paramName = paramInfo.getNamedItem("name");
                                            if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                Node paramValue = paramInfo.getNamedItem("value");
                                                if (paramValue != null) {
                                                    String serial = MainActivity.scannerSerial = paramValue.getNodeValue();
                                                    Toast.makeText(getActivity(), "Device S.No " + serial, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception ex) {
                                            errorCode = description;
                                            errorMessage = msg;
                                            showOkDialog("Capture error in Next RD Service : ", "Error Code : " + description + " \n Error Description : " + msg
                                                    + (Integer.parseInt(description) == 720 ? " \n Please Check RD service Status in NEXT-Biometric App. " : ""));
                                        }
                                    }
                                }
                                startRequest("SendingDataToServer");
                            } catch (Exception ex) {
                                errorCode = description;
                                errorMessage = msg;
                                showOkDialog("Capture error in Next RD Service : ", "Error Code : " + description + " \n Error Description : " + msg
                                        + (Integer.parseInt(description) == 720 ? " \n Please Check RD service Status in NEXT-Biometric App. " : ""));
                            }
                        } catch (Exception ex) {
                            showOkDialog("Exception", "Error Code " + errorCode + "\n\n Error Discription : " + errorMessage);
                        }
                        return;
                    }
                    errorCode = "";
                    errorMessage = "Invalid Result Code From RD Service : " + resultCode;
                    showOkDialog("Next RD Information", "Invalid Result Code From RD Service.");
                    return;
                }
                if (requestCode == 0) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        showToast("Application Installation canceled.");
                    }
                    return;
                }
                showAlert("Scan Failed/Device Disconnected/Aborted!", "SCAN FAILED");
                return;
            }

            // Section for the model chosen by vendor ID 10477. Request 1 is the device-info reply
            // and request 200 the capture; RESULT_CANCELED shows "SCAN FAILED", and other codes
            // leave the section and end the method.
            if (deviceModel.equalsIgnoreCase("ARNTEK")) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 1 && data != null) {
                        String deviceInfo = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        if (rdService != null && rdService.contains("NOTREADY") && rdService.contains("ARATEK")) {
                            errorCode = "";
                            errorMessage = data.getStringExtra("DEVICE_INFO");
                            showOkDialog("ARATEK DEVICE_INFO", "RD Service Not Ready");
                        } else {
                            if (deviceInfo != null && rdService.contains("ARATEK")) {
                                if (deviceInfo.equals("") || deviceInfo.isEmpty()) {
                                    errorCode = "";
                                    errorMessage = "Recieved 'Empty' Device Info from ARATEK RD Service";
                                    showOkDialog("Exception!", "Recieved 'Empty' Device Info from ARATEK RD Service");
                                    return;
                                }
                                if (deviceInfo.startsWith("ERROR:-")) {
                                    errorCode = "";
                                    errorMessage = deviceInfo;
                                    showOkDialog("ARATEK  DEVICE_INFO", deviceInfo);
                                    return;
                                }
                            }
                            if (rdService != null && rdService.contains("ARATEK")) {
                                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                                String status = builder.parse(new InputSource(new StringReader(rdService)))
                                        .getElementsByTagName("RDService").item(0).getAttributes()
                                        .getNamedItem("status").getNodeValue();
                                Document deviceDetailsXml = builder.parse(new InputSource(new StringReader(deviceInfo)));
                                if (deviceDetailsXml.getElementsByTagName("additional_info") != null) {
                                    NodeList param = deviceDetailsXml.getElementsByTagName("Param");
                                    if (param != null) {
                                        try {
                                            NamedNodeMap paramInfo = param.item(0).getAttributes();
                                            Node paramName = paramInfo.getNamedItem("name");
                                            if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                Node paramValue = paramInfo.getNamedItem("value");
                                                if (paramValue != null) {
                                                    MainActivity.scannerSerial = paramValue.getNodeValue();
                                                    Toast.makeText(getActivity(), "ARATEK Device S.No " + MainActivity.scannerSerial, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                                // Only a READY status, ignoring case, records the make and model
                                // for this vendor.
                                if (status != null && !status.equalsIgnoreCase("NOTREADY") && status.equalsIgnoreCase("READY")) {
                                    MainActivity.scannerMake = "ARNTEK";
                                    deviceModel = "ARNTEK";
                                }
                            }
                        }
                    }
                    // A request-1 reply does not reach this block because the request code
                    // differs, so each result is handled by at most one of the two blocks.
                    if (requestCode == 200) {
                        pidData = data.getStringExtra("PID_DATA");
                        if (pidData.equals("") || pidData.isEmpty()) {
                            errorCode = "";
                            errorMessage = "Recieved 'Empty' PID Data from ARATEK RD Service";
                            showOkDialog("Exception!", "Recieved 'Empty' PID Data from ARATEK RD Service");
                            return;
                        }
                        if (pidData.startsWith("ERROR:-")) {
                            errorCode = "";
                            errorMessage = pidData;
                            showOkDialog("PID_DATA", pidData);
                            return;
                        }
                        Document scanResult_xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(new InputSource(new StringReader(pidData)));
                        NodeList pidDataNode = scanResult_xml.getElementsByTagName("PidData");
                        if (pidDataNode != null) {
                            Element pidDataElement = (Element) pidDataNode.item(0);
                            NodeList respNode = scanResult_xml.getElementsByTagName("Resp");
                            if (respNode != null) {
                                try {
                                    NamedNodeMap respInfo = respNode.item(0).getAttributes();
                                    Node ecode = respInfo.getNamedItem("errCode");
                                    String description = ecode.getNodeValue();
                                    errorCode = description;
                                    Node errInfo = respInfo.getNamedItem("errInfo");
                                    String msg;
                                    if (errInfo != null) {
                                        msg = errInfo.getNodeValue();
                                        errorMessage = msg;
                                    } else {
                                        msg = "";
                                    }
                                    if (Integer.parseInt(description) != 0) {
                                        errorCode = description;
                                        errorMessage = msg;
                                        showOkDialog("ERROR", "Capture error in ARATEK :- " + description + " , " + msg);
                                        return;
                                    }
                                    scanResult_xml.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                    NamedNodeMap dcInfo = scanResult_xml.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                    MainActivity.rdsIdNode = dcInfo.getNamedItem("rdsId");
                                    MainActivity.rdsVerNode = dcInfo.getNamedItem("rdsVer");
                                    MainActivity.mcNode = dcInfo.getNamedItem("mc");
                                    MainActivity.miNode = dcInfo.getNamedItem("mi");
                                    MainActivity.dcNode = dcInfo.getNamedItem("dc");
                                    MainActivity.dpIdNode = dcInfo.getNamedItem("dpId");
                                    Document additionalXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                            .parse(new InputSource(new StringReader(pidData)));
                                    if (additionalXml.getElementsByTagName("additional_info") != null) {
                                        NodeList param = additionalXml.getElementsByTagName("Param");
                                        if (param != null) {
                                            try {
                                                NamedNodeMap paramInfo = param.item(0).getAttributes();
                                                Node paramName = paramInfo.getNamedItem("name");
                                                if (paramName != null && paramName.getNodeValue().equalsIgnoreCase("srno")) {
                                                    Node paramValue = paramInfo.getNamedItem("value");
                                                    if (paramValue != null) {
                                                        MainActivity.scannerSerial = paramValue.getNodeValue();
                                                        Toast.makeText(getActivity(), "Device S.No: " + MainActivity.scannerSerial, Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    NodeList dataNode = pidDataElement.getElementsByTagName("Data");
                                    if (dataNode != null) {
                                        Element dataNodeElement = (Element) dataNode.item(0);
                                        MainActivity.pidDataValue = getElementText(dataNodeElement);
                                    }
                                    NodeList skeyNode = pidDataElement.getElementsByTagName("Skey");
                                    if (skeyNode != null) {
                                        Element pidKey = (Element) skeyNode.item(0);
                                        Node pidKeyInfo = pidKey.getAttributes().getNamedItem("ci");
                                        if (pidKeyInfo != null) {
                                            MainActivity.skeyCi = pidKeyInfo.getNodeValue();
                                        }
                                        MainActivity.sessionKey = getElementText(pidKey);
                                    }
                                    NodeList hmacNode = pidDataElement.getElementsByTagName("Hmac");
                                    if (hmacNode != null) {
                                        MainActivity.hmacValue = getElementText((Element) hmacNode.item(0));
                                    }
                                    startRequest("SendingDataToServer");
                                } catch (Exception dataParseEx) {
                                    errorCode = "";
                                    errorMessage = "Invalid PID Data from RD Service" + dataParseEx.getMessage();
                                    // Error upload and rethrow follow the same order as the other
                                    // sections, so errorMessage is set before the upload request
                                    // starts.
                                    startRequest("Uploaderrordetails");
                                    throw new Exception("Exception in getting data from pid data XML" + dataParseEx.getMessage());
                                }
                            }
                            NodeList deviceInfoList = scanResult_xml.getElementsByTagName("DeviceInfo");
                            if (deviceInfoList != null && deviceInfoList.getLength() > 0) {
                                Node deviceInfoNode = deviceInfoList.item(0);
                                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                                DOMSource source = new DOMSource(deviceInfoNode);
                                StringWriter writer = new StringWriter();
                                StreamResult result = new StreamResult(writer);
                                transformer.transform(source, result);
                                result.getWriter().toString();
                            }
                        }
                        showToast("ARATEK Scan success");
                    }
                    return;
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    showAlert("Scan Failed/Aborted!", "SCAN FAILED");
                }
            }
        } catch (Exception e) {
            // Dismisses a visible progress dialog first so the error dialog is not left behind it,
            // then shows the exception's class and message.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            showOkDialog("Exception", e.toString());
        }
    }

    /**
     * Sets up the list screen and starts work at once: the recycler view, progressDialog and
     * apiClient are created, the login flag is copied, a GeoTask runs with the best known
     * coordinates, and an e-KYC details upload is requested. progressDialog and apiClient must
     * exist before startRequest("SendingDataToServer") at the end, which uses both.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pensionkyc, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // setHasFixedSize tells RecyclerView that adapter changes don't change its own size, so it
        // can skip a full relayout.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        searchView = rootView.findViewById(R.id.searchView2);
        searchView = rootView.findViewById(R.id.searchView2);

        // Created once per view and reused by every startRequest call, so it must exist before the
        // first request below.
        progressDialog = new ProgressDialog(getActivity());
        apiClient = new PensionApiClient();
        // Copies the login flag as a strict "Y" or "N": "y" becomes "Y", anything else becomes
        // "N".
        if (PensionerPaymentFragment.isSecretariatLogin.equalsIgnoreCase("Y")) {
            isSecretariatLogin = "Y";
        } else {
            isSecretariatLogin = "N";
        }
        locationHelper = new LocationTracker(getActivity());

        // Each coordinate is taken from the tracker's location only when one exists; otherwise the
        // tracker's own latitude and longitude fields are used as they stand.
        Location location = locationHelper.location;
        if (location != null) {
            locationHelper.latitude = location.getLatitude();
        }
        if (locationHelper.location != null) {
            locationHelper.longitude = locationHelper.location.getLongitude();
        }
        if (locationHelper.location != null) {
            locationHelper.latitude = locationHelper.location.getLatitude();
        }
        double latitude = locationHelper.latitude;
        if (locationHelper.location != null) {
            locationHelper.longitude = locationHelper.location.getLongitude();
        }
        double longitude = locationHelper.longitude;

        // GeoTask gets its own ResponseHandler built with the one-argument constructor, separate
        // from captureHandler, so its reply is unaffected when startRequest replaces
        // captureHandler.
        new GeoTask(latitude, longitude, getActivity(), new ResponseHandler(this)).start();
        ekycStep = "GET_EKYC_DETAILS";
        requestType = "BENEFICIARY_EKYC_INFO";
        // The first upload uses the static deviceType as it stands; on a fresh start it is
        // "NODEV", so startRequest picks authType "1FA". requestType must be set before this call
        // because it is copied into PensionerPaymentFragment.serviceType.
        startRequest("SendingDataToServer");
        itemList = new ArrayList<>();
        // Item touches are handled by MultiRoleHandler mode 2, which receives this fragment.
        recyclerView.addOnItemTouchListener(
                new ItemTouchListener(getActivity(), recyclerView, new MultiRoleHandler(2, this)));


        // Typing in the search field is watched by FilterTextWatcher mode 1.
        searchView.addTextChangedListener(new FilterTextWatcher(1, this));


        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Writes "e-KYC Remarks Captured" into column 12 of the selected row of
     * EkycCardAdapter.cardList, then replaces the adapter with a new one built from records. The
     * row must have at least 13 entries and selectedIndex must be in range, or the set throws
     * IndexOutOfBoundsException.
     */
    public final void refreshAdapter() {
        ((ArrayList) EkycCardAdapter.cardList.get(selectedIndex)).set(12, "e-KYC Remarks Captured");

        // A new adapter is set instead of notifying the old one, so the list redraws from records
        // in full.
        adapter = new EkycCardAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Plain alert that stays cancelable; its OK runs EkycDialogListener mode 0. Used for scan
     * failures and for exceptions caught in startDeviceCapture.
     */
    public final void showAlert(String title, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton("OK", new EkycDialogListener(this, 0));
        alertDialog.show();
    }

    /**
     * Main error dialog for onActivityResult: non-cancelable, with EkycDialogListener mode 10 on
     * OK. Several callers pass a null message when the RD reply lacked one.
     */
    public final void showOkDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setCancelable(false);

        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new EkycDialogListener(this, 10));
        alertDialog.show();
    }

    /**
     * Stores the installed versionName of packageName in rdServiceVersion. If the package is not
     * installed the exception is swallowed and rdServiceVersion keeps its old value, "NA" on a
     * first run.
     */
    public final void loadPackageVersion(String packageName) {
        try {

            rdServiceVersion = rootView.getContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            // The toast appears only when the lookup succeeded, since it comes after the call that
            // throws.
            Toast.makeText(getActivity(), "16", Toast.LENGTH_LONG).show();

        } catch (PackageManager.NameNotFoundException e) {
        }
        // Started even after a failed lookup, so it runs for every detection that reaches
        // loadPackageVersion.
        new VersionCheckTask(this).execute(new Void[0]);
    }
}
