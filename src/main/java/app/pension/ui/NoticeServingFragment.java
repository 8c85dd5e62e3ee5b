/*
 * Runs one notice workflow from list to server. onCreateView picks the layout from the arguments,
 * starts USB reader detection and asks for the notice types. A chosen type asks for its pending
 * notices through submitCancellationRequest. A row's capture ends in onActivityResult, which
 * either watermarks a system-camera photo or checks an RD service's PID block. A good PID block
 * goes through requestLocation to submitRequest. Capture state sits in instance fields and in
 * static fields shared with the listener classes. The static fields outlive any one fragment, and
 * refreshForm resets only part of them.
 */
package app.pension.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.face.FaceDetector;
import com.symevan.sspensions.model.NoticeCancellation_ServingResponse;
import com.symevan.sspensions.model.NoticeServing_CancellationAuthRequest;
import com.symevan.sspensions.model.NoticeServing_CancellationRequest;
import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.MainActivity;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import app.adapter.NoticeAdapter;
import app.pension.api.ApiClient;
import app.pension.api.NoticeApi;
import app.pension.api.PensionApiClient;
import app.pension.device.DeviceInfo;
import databinding.FragmentSaderamAcknowledgementBinding;
import databinding.FragmentServingNoticeBinding;

/**
 * Notice serving and Sadarem acknowledgement (argument "fragNavKey": NoticeAck or SadaremAck).
 * The notice types fill the spinner; choosing one lists its pending notices. A row's submit asks
 * for the pensioner's status, a photo (face capture with a blink when alive, else the camera) and
 * remarks or an RD capture, then sends the verification.
 */
public class NoticeServingFragment extends Fragment {
    /** Request code of the system camera, used when the face capture times out. */
    public static final int CAMERA_REQUEST = 1888;

    /**
     * Consent state shared with the consent dialog's listeners: consentStatus is the check box
     * ("Y"/"N"), consentPhrase the consent phrase, consentText the consent text shown and
     * consentDescription the consent description sent with the capture.
     */
    public static String consentStatus = "", consentPhrase = "", consentText = "", consentDescription = "";
    /** RD state: rdReadyStatus is "Y" once a capture came back; pidData the PID block. */
    public static String rdReadyStatus = "N", pidData = "";
    /** The attached USB device ("NoDevice" when none) and whether it reads irises. */
    public static String deviceName = "NoDevice";
    public static boolean isIrisDevice;
    /** Biometric kind sent to the server: FMR (finger), IIR (iris) or FID (face). */
    public static String authType = "FMR";
    /**
     * Replaced in requestLocation only when MainActivity.locationAddress is non-null. Otherwise it
     * keeps its last value, "NA" at first, and is both sent and printed on the photo dialog.
     */
    public static String fullAddress = "NA";
    /** Base64 JPEG of the watermarked photo, "NA" when none was taken. */
    public static String pensionerPhoto = "NA";

    /**
     * Declared as the serving-notice binding, yet onCreateView also stores the Sadarem binding
     * here. Both layouts must therefore offer noticeTypeSpinner, detailsInput, noticeList and
     * noticeHeader.
     */
    public FragmentServingNoticeBinding binding;
    /**
     * Chooses the inflated layout and is sent as App_Type on the list requests.
     */
    public String fragNav = "NoticeAck";
    public NoticeAdapter noticeAdapter;
    public final ArrayList<String> noticeTypes = new ArrayList<String>();
    public List<NoticeCancellation_ServingResponse.PenData> pendingList = new ArrayList<NoticeCancellation_ServingResponse.PenData>();
    /**
     * Listed by showRemarksDialog after its prompt entry. A null list leaves only the prompt.
     */
    public List<NoticeCancellation_ServingResponse.Remarks> remarkResponses = new ArrayList<NoticeCancellation_ServingResponse.Remarks>();
    /** Notice type chosen in the spinner. */
    public String requestType = "NA";

    /** The row being served: its pension id, notice type, attempts left and list position. */
    public String pensionId = "NA", appType = "NA";
    /**
     * Sent by submitRequest as a decimal string, so a count of 2 travels as "2".
     */
    public int attemptCount;
    public int noticePos;

    /**
     * Only "Alive", in any case, hides the remarks field of the photo dialog.
     */
    public String pensionerStatus = "NA";
    /**
     * submitRequest adds the biometric fields only while this is "N" and pidData is non-empty.
     */
    public String remarksEnabled = "N";
    public String remarks = "NA";
    /** "Face" or "FP/IRIS", and the matching "face" or "biometric". */
    public String captureMode = "NA", captureType = "NA";
    /** Iris RD service chosen for an IRITECH device: ACCESS or IRISHIELD. */
    public String scannerModel = "NA";
    /**
     * Kept as strings for the request, and stay "0.0" until requestLocation finds a position.
     */
    public String latitude = "0.0", longitude = "0.0";

    /**
     * At most one consent clip exists at a time. It is released in playConsent before the next one
     * and in onDestroyView.
     */
    public MediaPlayer mediaPlayer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    public Dialog photoDialog;
    public AppCompatButton actionButton;
    public UsbManager usbManager;
    public ActionReceiver usbReceiver;

    /** Face capture: its dialog, preview, countdown text, detector, timer and camera. */
    public Dialog faceDetectDialog;
    public PreviewView previewView;
    public TextView statusText;
    public FaceDetector faceDetector;
    public CountDownTimer countDownTimer;
    /**
     * Set back to 0 by launchCamera and refreshForm.
     */
    public int captureAttempt;
    /**
     * Set by bindFaceCamera and by the row click listener, and unbindAll on it frees the camera
     * for the next capture.
     */
    public ProcessCameraProvider cameraProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, fragNav stays "NoticeAck". Any key other than "SadaremAck" also gets
        // the serving-notice layout.
        if (getArguments() != null) {
            fragNav = getArguments().getString("fragNavKey", "NoticeAck");
        }
        if (fragNav.equalsIgnoreCase("SadaremAck")) {
            FragmentSaderamAcknowledgementBinding sadaremBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_saderam_acknowledgement, container, false);
            binding = sadaremBinding;
        } else {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_serving_notice, container, false);
        }
        // Must exist before the submitCancellationRequest call at the end of this method, which
        // shows it at once.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        binding.noticeTypeSpinner.setOnItemSelectedListener(new NoticeSpinnerListener(this, 1));
        binding.detailsInput.addTextChangedListener(new FilterTextWatcher(0, this));
        binding.noticeList.setVisibility(View.GONE);
        binding.noticeHeader.setVisibility(View.GONE);

        // Must be set before detectUsbDevice, which walks this manager's device list.
        usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        usbReceiver = new ActionReceiver(0, this);
        android.content.IntentFilter filter = new android.content.IntentFilter();
        filter.addAction("com.aponline.schemeverification.fragment.USB_PERMISSION");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        // Registered on the activity rather than the fragment, so onDestroyView has to unregister
        // it there. Each new view registers a fresh receiver.
        ContextCompat.registerReceiver(getActivity(), usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // A reader plugged in before the screen opened sends no attach broadcast, so this scan
        // sets deviceName, isIrisDevice and authType for it.
        detectUsbDevice();

        // Nothing else hides the progress in this method, so it stays up until the reply is
        // handled.
        submitCancellationRequest("Get_Notice_Types");
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Skipping it would leave the old receiver
        // holding this fragment after the view is gone.
        getActivity().unregisterReceiver(usbReceiver);
        // Cancelled so a countdown started by the face capture cannot finish after the view is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** "Bearer token:userId", as on the other server calls. */
    public static String authorization() {
        // Reads the token and user id at each call, so a changed token is used on the next
        // request.
        return "Bearer " + PensionApiClient.token + ":" + MainActivity.userId;
    }

    /**
     * Fills the common header of the list requests. submitRequest sets the same fields itself but
     * sends appType, not fragNav, as App_Type.
     */
    public final void fillDeviceFields(NoticeServing_CancellationRequest request) {
        request.setDISTRICT_CODE(PensionApiClient.districtCode);
        request.setSecretariat_Code(PensionApiClient.secretariatCode);
        request.setUser_Id(MainActivity.userId);
        request.setAndroid_Version(DeviceInfo.androidVersion);
        request.setApp_Version(appVersion());
        request.setDevice_MacID(DeviceInfo.macId);
        request.setDevice_Model(DeviceInfo.model);
        request.setDevice_Make(android.os.Build.MANUFACTURER);
        // Stamped when the request object is filled, not when Retrofit sends it.
        request.setDevice_Request_Time(requestTime());
        request.setDevice_Type("Mobile");
        request.setApp_Type(fragNav);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setFull_Address(fullAddress);
    }

    public final String appVersion() {
        try {
            // A failed package lookup yields "NA". getActivity must be non-null, so this works
            // only while the fragment is attached.
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "NA";
        }
    }

    /**
     * Uses the default locale and time zone and builds a new formatter per call, so no
     * SimpleDateFormat is shared between threads.
     */
    public static String requestTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(Calendar.getInstance().getTime());
    }

    /**
     * The notice calls on ApiClient's Retrofit, with the replies handed to the main thread, where
     * the callbacks update the views.
     */
    public final NoticeApi noticeApi() {
        // Builds a new Retrofit from the shared instance's settings at each call, changing only
        // the executor that runs the callbacks.
        return ApiClient.getInstance().newBuilder()
                .callbackExecutor(ContextCompat.getMainExecutor(getActivity()))
                .build().create(NoticeApi.class);
    }

    /**
     * Asks for the notice types ("Get_Notice_Types") or for the pending notices of one type; the
     * reply goes to NoticeResponseCallback.
     */
    public final void submitCancellationRequest(String type) {
        // The progress goes up before the call, and nothing in this method hides it, so the reply
        // path must.
        progressDialog.show();
        NoticeServing_CancellationRequest request = new NoticeServing_CancellationRequest();
        fillDeviceFields(request);
        request.setRequestType(type);
        NoticeApi api = noticeApi();
        // The callback gets the request type so it can tell a type list from a notice list.
        api.getNoticeServingDetails(authorization(), request).enqueue(new NoticeResponseCallback(this, type));
    }

    /**
     * Sends the served notice: status, photo, remarks, consent and, after an RD capture, the PID
     * block. The reply goes to VerificationCallback.
     */
    public final void submitRequest() {
        NoticeServing_CancellationAuthRequest request = new NoticeServing_CancellationAuthRequest();
        request.setDISTRICT_CODE(PensionApiClient.districtCode);
        request.setSecretariat_Code(PensionApiClient.secretariatCode);
        request.setUser_Id(MainActivity.userId);
        request.setAndroid_Version(DeviceInfo.androidVersion);
        request.setApp_Version(appVersion());
        request.setDevice_MacID(DeviceInfo.macId);
        request.setDevice_Model(DeviceInfo.model);
        request.setDevice_Make(android.os.Build.MANUFACTURER);
        request.setDevice_Request_Time(requestTime());
        request.setDevice_Type("Mobile");
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setFull_Address(fullAddress);
        // requestType is the spinner's choice, while App_Type below carries the row's own notice
        // type.
        request.setRequestType(requestType);
        request.setApp_Type(appType);
        request.setPension_ID(pensionId);
        request.setPensioner_Status(pensionerStatus);
        request.setPensioner_Photo(pensionerPhoto);
        request.setIs_remarks_enabled(remarksEnabled);
        request.setRemarks(remarks);
        request.setAttempt_Number(String.valueOf(attemptCount));
        request.setAuthenticated_By(captureMode);
        // Both conditions must hold. Otherwise the request goes with status, photo and remarks
        // only, and no Authentication_Type or PID fields are set.
        if (remarksEnabled.equalsIgnoreCase("N") && pidData.length() > 0) {
            // A face capture always reports FID, whatever reader is attached. Any other capture
            // sends authType as detectUsbDevice left it, FMR or IIR.
            request.setAuthentication_Type(captureMode.equalsIgnoreCase("Face") ? "FID" : authType);
            request.setConsent_status("Y");
            request.setConsent_Description(consentDescription);
            request.setScanner_Make(deviceName);
            request.setScanner_Model(scannerModel);
            request.setScanner_SerialNo(MainActivity.scannerSerial);
            // A PID block that cannot be parsed stops the send. The progress is hidden, a dialog
            // explains why and nothing is enqueued.
            try {
                putPidData(request);
            } catch (Exception e) {
                dismissProgress();
                showFailureDialog("PID_DATA", "Unable to read the capture: " + e.getMessage());
                return;
            }
        }
        NoticeApi api = noticeApi();
        api.noticeServingVerification(authorization(), request).enqueue(new VerificationCallback(this));
    }

    public static Document parseXml(String xml) throws Exception {
        // Uses a default factory, which is not namespace-aware, so tags are later matched by their
        // plain names.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    public static Element firstElement(Document document, String tag) {
        // Searches the whole tree in document order and gives null instead of throwing when the
        // tag is absent. A block with two Data elements yields the first.
        NodeList nodes = document.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    /** Copies the PID block's Data, Skey (and its ci), Hmac and DeviceInfo into the request. */
    public final void putPidData(NoticeServing_CancellationAuthRequest request) throws Exception {
        Document document = parseXml(pidData);
        Element data = firstElement(document, "Data");
        Element skey = firstElement(document, "Skey");
        Element hmac = firstElement(document, "Hmac");
        Element deviceInfo = firstElement(document, "DeviceInfo");
        // A missing Data, Skey or Hmac element is sent as an empty string rather than left unset.
        request.setPID(data == null ? "" : data.getTextContent());
        request.setSkey(skey == null ? "" : skey.getTextContent());
        // DOM's getAttribute returns "" for an absent attribute, so a Skey without ci sends an
        // empty CI.
        request.setCI(skey == null ? "" : skey.getAttribute("ci"));
        request.setHmac(hmac == null ? "" : hmac.getTextContent());
        // Without a DeviceInfo element, these six device fields stay unset on the request.
        if (deviceInfo != null) {
            request.setDpId(deviceInfo.getAttribute("dpId"));
            request.setRDService_ID(deviceInfo.getAttribute("rdsId"));
            request.setRDService_Version(deviceInfo.getAttribute("rdsVer"));
            request.setMi(deviceInfo.getAttribute("mi"));
            request.setMc(deviceInfo.getAttribute("mc"));
            request.setDc(deviceInfo.getAttribute("dc"));
        }
    }

    /**
     * Takes the last known position (the app's location updates, else the GPS or network
     * provider), then sends the request.
     */
    public final void requestLocation() {
        // The app's own last update is preferred. The providers are asked only when it is null,
        // GPS before network.
        Location location = MainActivity.lastLocation;
        if (location == null) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // A SecurityException, thrown when location permission is missing, is treated as no
            // fix at all.
            try {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException e) {
                location = null;
            }
        }
        // With no fix the send is dropped and the progress that onActivityResult showed is hidden,
        // so the user must capture again.
        if (location == null) {
            dismissProgress();
            showMessageDialog("Information", "Unable to get your location. Please switch on GPS and try again.");
            return;
        }
        // String.valueOf keeps the full double, so a latitude of 17.385 is sent as "17.385".
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        // A null address keeps whatever fullAddress held before, which is "NA" on first use.
        if (MainActivity.locationAddress != null) {
            fullAddress = MainActivity.locationAddress;
        }
        submitRequest();
    }

    public final void dismissProgress() {
        // Does nothing when the dialog is missing or already hidden, so the several failure paths
        // may each call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public final void showMessageDialog(String title, String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alertdialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.message_textView)).setText(message);
        ((TextView) dialog.findViewById(R.id.alert_titleTv)).setText(title);
        Button okButton = dialog.findViewById(R.id.ok_button);
        okButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out));
        okButton.setOnClickListener(new DialogActionClickListener(this, dialog, 1));
        dialog.show();
    }

    /** An alert whose OK also hides the progress. */
    public final void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // Set on the built dialog so ConfirmDismissListener can receive that dialog along with the
        // title and message.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new ConfirmDismissListener(this, title, message, dialog));
        dialog.show();
    }

    public final void showFailureDialog(String title, String message) {
        showAlertDialog(title, message);
    }

    /** Finds the attached RD device: 0 for a fingerprint reader, 1 for an iris reader, -1 none. */
    public final int detectUsbDevice() {
        // Returns on the first device whose vendor id matches a case. Devices with other ids are
        // passed over.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            switch (device.getVendorId()) {
                case 3018: // Startek
                case 2873:
                    deviceName = "Startek";
                    isIrisDevice = false;
                    authType = "FMR";
                    return 0;
                case 1204: // Mantra
                case 11279:
                    deviceName = "Mantra";
                    isIrisDevice = false;
                    authType = "FMR";
                    return 0;
                case 10477: // Aratek
                    deviceName = "ARNTEK";
                    isIrisDevice = false;
                    authType = "FMR";
                    return 0;
                case 8035:
                    deviceName = "IRITECH";
                    isIrisDevice = true;
                    authType = "IIR";
                    return 1;
                default:
                    break;
            }
        }
        // No match returns -1 without touching deviceName, isIrisDevice or authType, so they keep
        // what an earlier scan set.
        return -1;
    }

    /** Startek capture: the fingerprint PID options go to the fingerprint RD service (code 2). */
    public final void startFingerCapture(String pidOptions) {
        // buildPidOptions reports failure as text starting with "ERROR", and that text is caught
        // here before any intent is sent.
        if (pidOptions.startsWith("ERROR")) {
            showFailureDialog("Error", pidOptions + " occurred while generating PID Option XML");
            return;
        }
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        // NO_HISTORY keeps the RD service's screen off the back stack once it returns.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PID_OPTIONS", pidOptions);
        try {
            // The PID block returns to onActivityResult under request code 2. A missing RD service
            // gives a dialog instead.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            showFailureDialog("Exception From Startek RD Service ", "RD Service not installed");
        }
    }

    /** One finger, 20 s. */
    public final String buildFingerPidOptions() {
        return buildPidOptions("1", "2", "0", "", "20000", "UNKNOWN,UNKNOWN");
    }

    /** One iris, 8 s. */
    public final String buildIrisPidOptions() {
        return buildPidOptions("0", "0", "1", "0", "8000", "RIGHT_IRIS,UNKNOWN");
    }

    public final String buildPidOptions(String fCount, String fType, String iCount, String iType, String timeout, String posh) {
        try {
            Document pidOptionsXML = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            // Together with the STANDALONE output property below, the XML declaration is written
            // with standalone="yes".
            pidOptionsXML.setXmlStandalone(true);
            Element rootElement = pidOptionsXML.createElement("PidOptions");
            pidOptionsXML.appendChild(rootElement);
            Element optsElement = pidOptionsXML.createElement("Opts");
            rootElement.appendChild(optsElement);
            // Only the finger and iris counts and types, timeout and posh vary. The rest are
            // fixed, except env, which comes from R.string.env.
            String[][] attributes = {{"fCount", fCount}, {"fType", fType}, {"iCount", iCount}, {"iType", iType},
                    {"pCount", "0"}, {"pType", ""}, {"format", "0"}, {"pidVer", "2.0"}, {"timeout", timeout},
                    {"otp", ""}, {"env", getString(R.string.env)}, {"wadh", ""}, {"posh", posh}};
            for (String[] attribute : attributes) {
                Attr attr = pidOptionsXML.createAttribute(attribute[0]);
                attr.setValue(attribute[1]);
                optsElement.setAttributeNode(attr);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            StringWriter stringWriter = new StringWriter();
            transformer.transform(new DOMSource(pidOptionsXML), new StreamResult(stringWriter));
            // Every \n and \r is removed, so the options always travel as a single line.
            return stringWriter.getBuffer().toString().replaceAll("\n|\r", "");
        } catch (Exception e) {
            // Any failure becomes "ERROR :- " plus the message, which startFingerCapture detects
            // with startsWith("ERROR").
            return "ERROR :- " + e.getMessage();
        }
    }

    /** Mantra fingerprint options, as the payment screen writes them. */
    public final String rdServicePidOptions() {
        return PensionerPaymentFragment.serializedPidOptions(getActivity());
    }

    /** Consent dialog before an RD capture; its OK starts the capture (CaptureClickListener 1). */
    public final void showConsentDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dilog_box_new_alert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button ok = dialog.findViewById(R.id.frmOk);
        Button playEnglish = dialog.findViewById(R.id.play);
        Button playTelugu = dialog.findViewById(R.id.playTelugu);
        CheckBox checkBox = dialog.findViewById(R.id.chkbx);
        TextView engCons = dialog.findViewById(R.id.eng_cons);
        TextView cancel = dialog.findViewById(R.id.canclebutton);
        TextView teluguConsent = dialog.findViewById(R.id.teluguConsent);
        Animation zoomOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
        engCons.setText(getString(R.string.consentEnslishKyc));
        teluguConsent.setText(getString(R.string.consentdesctelekyc));
        checkBox.setAnimation(zoomOutAnim);
        // Reset each time the dialog opens, so a tick from an earlier capture does not carry over.
        consentStatus = "N";
        // Both buttons go through playConsent, so starting one language stops the other.
        playEnglish.setOnClickListener(v -> playConsent(R.raw.consent_eng_new));
        playTelugu.setOnClickListener(v -> playConsent(R.raw.consent_tel_new));
        checkBox.setOnClickListener(new ViewActionClickListener(this, checkBox, ok, zoomOutAnim, 0));
        cancel.setOnClickListener(new DialogActionClickListener(this, dialog, 0));
        ok.setOnClickListener(new app.biometric.CaptureClickListener(this, engCons, dialog, 1));
        dialog.show();
    }

    /** Plays the consent in one language, stopping any consent already playing. */
    public final void playConsent(int rawId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // MediaPlayer.create returns null when the clip cannot be prepared, hence the check before
        // start.
        mediaPlayer = MediaPlayer.create(getActivity(), rawId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Binds the face capture's preview, photo and analysis to the front camera once the provider
     * is ready; the analysis looks for one face that blinks.
     */
    public final void bindFaceCamera(ListenableFuture<ProcessCameraProvider> future) {
        ProcessCameraProvider cameraProvider;
        try {
            // Any failure to get the provider shows a toast and binds nothing, and the
            // cameraProvider field keeps its previous value.
            cameraProvider = future.get();
        } catch (Exception e) {
            showToast("Camera not available");
            return;
        }
        // Stored so the row click listener and other steps can unbind these use cases later.
        this.cameraProvider = cameraProvider;
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        ImageCapture imageCapture = new ImageCapture.Builder().build();
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
        // faceDetectDialog must already have its content view set, since its views are looked up
        // here.
        TextView faceStatus = faceDetectDialog.findViewById(R.id.tv_face_status);
        Button closeButton = faceDetectDialog.findViewById(R.id.btn_close_camera);
        closeButton.setOnClickListener(new ButtonClickListener(3, this));
        // The analyzer runs on the main thread, so it can update faceStatus and closeButton
        // directly.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(getActivity()),
                new FaceDetectionAnalyzer(this, faceStatus, closeButton, imageCapture, cameraProvider));
        // Clears use cases bound earlier, so only this preview, photo and analysis hold the
        // camera.
        cameraProvider.unbindAll();
        try {
            // Bound to the view's lifecycle, so the camera stops with the view.
            cameraProvider.bindToLifecycle(getViewLifecycleOwner(), CameraSelector.DEFAULT_FRONT_CAMERA, preview, imageCapture, imageAnalysis);
        } catch (IllegalArgumentException e) {
            // No front camera: the countdown still runs out and opens the system camera.
            faceStatus.setText("Camera not available");
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the rotated pixels. Rotating a 640x480 bitmap by 90 degrees
        // gives 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The system camera; its photo comes back to onActivityResult under CAMERA_REQUEST. */
    public static void launchCamera(NoticeServingFragment fragment) {
        // Leaving the face capture for the system camera resets the attempt count for the next
        // face capture.
        fragment.captureAttempt = 0;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            fragment.startActivityForResult(cameraIntent, CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            fragment.showToast("Camera not available");
        }
    }

    /**
     * Shows the photo (none for a dead pensioner) with date, time and address. Statuses other than
     * Alive also take remarks; submit goes to CaptureClickListener 2.
     */
    public static void showPhotoDialog(NoticeServingFragment fragment, Bitmap bmp) {
        if (bmp == null) {
            // No photo of a dead pensioner: an earlier row's photo is not sent with this one.
            pensionerPhoto = "NA";
        }
        Dialog dialog = new Dialog(fragment.getActivity(), android.R.style.Theme_Light);
        fragment.photoDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.notice_photo_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button ok = dialog.findViewById(R.id.frmOk);
        TextView cancel = dialog.findViewById(R.id.canclebutton);
        ImageView imageView = dialog.findViewById(R.id.CapturedImage);
        TextView locationAddress = dialog.findViewById(R.id.locationadress);
        TextView time = dialog.findViewById(R.id.datetimedisp);
        EditText remarksInput = dialog.findViewById(R.id.et_remarks);
        View remarksLayout = dialog.findViewById(R.id.remarks_layout);
        // The time shown is when the dialog opens, not when the photo was taken.
        time.setText("Date Time :" + requestTime());
        locationAddress.setText("Address : " + fullAddress);
        imageView.setImageBitmap(bmp);
        // The comparison ignores case, so any status other than "Alive", even "NA", shows the
        // remarks field.
        remarksLayout.setVisibility(fragment.pensionerStatus.equalsIgnoreCase("Alive") ? View.GONE : View.VISIBLE);
        ok.setOnClickListener(new app.biometric.CaptureClickListener(fragment, remarksInput, remarksInput, 2));
        cancel.setOnClickListener(new ViewActionClickListener(fragment, imageView, remarksInput, remarksInput, 1));
        dialog.show();
    }

    /**
     * No verification attempts left: the server's remarks are offered instead, and submitting one
     * sends the request with remarks (DialogActionClickListener 2).
     */
    public static void showRemarksDialog(NoticeServingFragment fragment) {
        fragment.dismissProgress();
        // Cleared so a remark chosen in an earlier dialog is not sent unless one is picked again.
        fragment.remarks = "NA";
        Dialog dialog = new Dialog(fragment.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.notice_remarks_dialog);
        Spinner remarksSpinner = dialog.findViewById(R.id.remarks_spinner);
        ArrayList<String> remarkTexts = new ArrayList<String>();
        // The prompt sits at position 0, so server remarks start at position 1. Two remarks give a
        // list of three.
        remarkTexts.add("Please Select Remark");
        if (fragment.remarkResponses != null) {
            for (NoticeCancellation_ServingResponse.Remarks remark : fragment.remarkResponses) {
                remarkTexts.add(remark.getREMARKS());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), android.R.layout.simple_spinner_item, remarkTexts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        remarksSpinner.setAdapter(adapter);
        // Mode 0 handles the remark choice, while the notice type spinner uses mode 1 of the same
        // listener.
        remarksSpinner.setOnItemSelectedListener(new NoticeSpinnerListener(fragment, 0));
        dialog.findViewById(R.id.btn_remarks_submit).setOnClickListener(new DialogActionClickListener(fragment, dialog, 2));
        dialog.findViewById(R.id.btn_remarks_cancel).setOnClickListener(new DialogActionClickListener(fragment, dialog, 3));
        dialog.show();
    }

    /** Back to the list after a cancelled photo: the row's capture state starts over. */
    public final void refreshForm() {
        // An empty pidData makes submitRequest skip the biometric fields. Consent, photo and
        // remarks fields are not touched here.
        pidData = "";
        rdReadyStatus = "N";
        captureMode = "NA";
        captureType = "NA";
        captureAttempt = 0;
        // noticeAdapter is null until a notice list has been set up, so the refresh is skipped
        // then.
        if (noticeAdapter != null) {
            noticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * CAMERA_REQUEST brings the system camera's photo, which is watermarked and shown. Codes 2
     * (fingerprint / ACCESS iris), 200 (ARNTEK), 6566 (IRISHIELD) and 27 (face) bring the RD
     * service's PID block; a good one is sent with the location.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST) {
            // A cancelled camera or missing extras just return, with no message and no dialog.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                // Without an output file, the camera's "data" extra is only a small thumbnail
                // bitmap.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                if (photo != null) {
                    new WatermarkBitmapTask(0, this).stampBitmap(photo);
                }
            }
            return;
        }
        // Any other request code is ignored here.
        if (requestCode != 2 && requestCode != 200 && requestCode != 6566 && requestCode != 27) {
            return;
        }
        // The face service returns its block under "response", and the fingerprint and iris
        // services under "PID_DATA".
        String pid = data == null ? null : data.getStringExtra(requestCode == 27 ? "response" : "PID_DATA");
        if (resultCode != Activity.RESULT_OK || pid == null) {
            showFailureDialog("Information", "Capture cancelled. Please try again.");
            return;
        }
        try {
            Element resp = firstElement(parseXml(pid), "Resp");
            // Only errCode "0" passes, and a missing Resp gives "", which fails. errCode "1" with
            // errInfo "Timeout" shows "Timeout (1)".
            String errCode = resp == null ? "" : resp.getAttribute("errCode");
            if (!errCode.equals("0")) {
                showFailureDialog("Capture Failed", resp == null ? "No response from RD service" : resp.getAttribute("errInfo") + " (" + errCode + ")");
                return;
            }
        } catch (Exception e) {
            showFailureDialog("PID_DATA", "Unable to read the capture: " + e.getMessage());
            return;
        }
        // Stored only after the errCode check, so a failed capture leaves any previous pidData in
        // place.
        pidData = pid;
        rdReadyStatus = "Y";
        // Forced to "N" so that submitRequest, with the non-empty pidData, adds the biometric
        // fields.
        remarksEnabled = "N";
        // Hidden again by requestLocation when there is no fix, by submitRequest when the PID
        // block cannot be parsed, and otherwise on the reply path.
        progressDialog.show();
        requestLocation();
    }
}
