/*
 * Runs the pension payment screen. It inflates a login layout that later turns into a pensioner
 * list or a dashboard, checks the device environment, and drives biometric capture through
 * external RD service apps. A capture begins with launchCapture, which detects the USB scanner and
 * then shows the consent dialog. The RD activity is started by startFingerCapture,
 * startAccessCapture or startIrisCapture, and its result comes back through onActivityResult. That
 * method parses the PID XML into MainActivity statics and calls
 * performAction("SendingDataToServer"); every failure goes through reportError to an ERROR_CAPTURE
 * request. Most state lives in public static fields shared with the listener and API classes, and
 * onCreateView must run first because it sets hostActivity, currentActivity, rootView,
 * progressDialog, apiClient and usbManager.
 */
package app.pension.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrengthNr;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PensionDetailAdapter;
import app.biometric.CaptureClickListener;
import app.biometric.WireHolder;
import app.core.ActivityHandler;
import app.device.DeviceUtil;
import app.handler.MessageHandler;
import app.handler.SearchTextWatcher;
import app.helper.AddressLookupTask;
import app.helper.CallbackHelper;
import app.helper.ItemHelper;
import app.helper.RecyclerItemClickListener;
import app.location.AddressCallback;
import app.pension.api.ApiThread;
import app.pension.api.NetworkRequester;
import app.pension.api.PensionApiClient;
import app.pension.api.RecordsApiClient;
import app.text.StringConcat;
import common.LocationTracker;
import com.symevan.mantra_rd_sample.model.Opts;
import com.symevan.mantra_rd_sample.model.PidOptions;
import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
import org.xml.sax.SAXParseException;

/**
 * Listener objects built with this fragment read and write its fields directly, so nearly every
 * field is public. The static ones are initialised once per class load, not per instance, so a new
 * fragment inherits whatever the previous one left until this code assigns them again.
 */
public class PensionerPaymentFragment extends Fragment {
    /**
     * Starts as "NA" and resetState puts it back to "NA". showRemarksDialog appends " - " and the
     * typed text, so "NA" plus "moved" becomes "NA - moved".
     */
    public static String remarks = "NA";
    public static String verificationStatus = "NA";
    public static String requestType = "payment";
    /**
     * Filled by checkRdServiceVersion from the RD package's versionName. If the package is
     * missing, the earlier value, or "NA", stays.
     */
    public static String rdServiceVersion = "NA";
    public static String selectedScheme;
    /**
     * performAction switches this to "WEA/WDS" whenever it hands a capture to ApiThread. Nothing
     * here switches it back, so after the first capture it keeps that value for the rest of the
     * process.
     */
    public static String serviceCategory = "VV/WV";
    public static String pendingTitle;
    public static String pendingMessage;
    public static String pendingAction;
    /**
     * Set by detectUsbDevice to the RD service package of the matched finger scanner. The iris
     * vendor branch returns before this assignment, so a package name from an earlier detection
     * can remain.
     */
    public static String packageId;
    /**
     * When MainActivity.lastLocation is null, resolveAddress writes "NoData" into this field and
     * the four fields below it.
     */
    public static String fullAddress;
    public static String state;
    public static String country;
    public static String city;
    public static String pinCode;
    /**
     * hostActivity and currentActivity are both assigned getActivity() in onCreateView. Static
     * methods such as updateNetworkInfo, isPackageInstalled and serializedPidOptions use them, so
     * calling those before the first view is created throws a NullPointerException.
     */
    public static FragmentActivity hostActivity;
    /**
     * True after detectUsbDevice matches vendor 8035, or after the access path's device-info
     * result reports a ready iris service. Together with authMode it decides whether
     * onActivityResult takes one of the iris branches.
     */
    public static boolean irisEnabled;
    /**
     * Reset to "NA" at the start of every onActivityResult. Only the face branch (request 27) sets
     * it, and only from a first Param element named txnId.
     */
    public static String rdTid = "NA";
    public static String lastResponse = "";
    /**
     * Stamped with the pattern yyyy/MM/dd HH:mm:ss.SSS at the start of each onActivityResult,
     * before the result is examined, so ignored results refresh it too.
     */
    public static String rdResponseTime = "";
    /**
     * Created in onCreateView and shown by performAction. Being static, it belongs to the activity
     * of the most recently created view.
     */
    public static ProgressDialog progressDialog;
    /**
     * updateNetworkInfo writes connectionType, networkProvider, signalStrength and signalLevel;
     * when no network is connected or a step fails, they keep their earlier values. For WiFi,
     * signalStrength is the bare RSSI, such as "-60", while mobile values carry a " dBm" suffix,
     * such as "-73 dBm".
     */
    public static String connectionType = "unknown";
    public static String networkProvider = "unkonwn";
    public static String signalStrength = "unknown";
    public static FragmentActivity currentActivity;
    public static String signalLevel = "unknown";
    /**
     * Copied once in onCreateView, right after the signal listener is registered. It is a snapshot
     * of the listener's field at that moment and does not follow later readings.
     */
    public static String rawSignalStrength;
    public static String requestId;
    public static String locationRequired = "Y";
    public static String responseCode;
    public static String responseMessage;
    public static String transactionId;
    public static String authType;
    public static String faceAuthEnabled = "N";
    public static String latitudeText = "0.0";
    public static String longitudeText = "0.0";
    public static String retryCountText = "0";
    public static String gpsFlag = "N";
    public static String networkFlag = "N";
    /**
     * reportError writes errorArea and errorDescription, then starts the ERROR_CAPTURE request.
     * Callers set errorCode before that, to "" for local failures or to the errCode from the RD
     * response.
     */
    public static String errorArea = "NA";
    public static Boolean isRegistered = Boolean.FALSE;
    public static String scannerSerialNo = null;
    public static String activationKeySerialNo = null;
    public static String deviceMake = null;
    /**
     * Stays "NoDevice" until detectUsbDevice matches a vendor ID, and onActivityResult dispatches
     * on it. With "NoDevice" and the iris flags off, every result except request 27 reaches the
     * bare return at the end of the non-3018/2873 block and is dropped after the device-name
     * toast.
     */
    public static String deviceName = "NoDevice";
    public static String errorDescription = "";
    public static String errorCode = "";
    /**
     * candidatePackages is indexed by request code minus 100, so a device-info result with request
     * code 102 reads candidatePackages.get(2). On a READY status, the package and the DeviceInfo
     * mi value are appended together to readyPackages and readyModels, which keeps the two lists
     * index-aligned. Nothing here clears them, so a repeated check appends the same entry again.
     */
    public static final ArrayList candidatePackages = new ArrayList<>();
    public static final ArrayList readyPackages = new ArrayList<>();
    public static final ArrayList readyModels = new ArrayList<>();
    /**
     * Holds the raw PID_DATA of the latest result on the access, vendor 10477 and vendor 3018/2873
     * paths. startAccessCapture empties it before starting a new iris capture.
     */
    public static String pidData = "";
    public static int signalValue = 0;
    public static String updateRequired = "N";
    /**
     * Starts as "NODEV". detectUsbDevice sets it per scanner, and each successful capture sets
     * "FMR,FIR", "IIR" or "FID" just before performAction copies it into apiClient.
     */
    public static String bioType = "NODEV";
    /**
     * Inflated in onCreateView. loadPensioners, showToast and onUserIdEntered all read it, so they
     * need a created view and throw a NullPointerException before that.
     */
    public static View rootView = null;
    /**
     * ERROR_CAPTURE replaces this with a new list holding the rows of
     * RecordsApiClient.pensionerRows. Later changes to that source list therefore do not alter it,
     * and a null source leaves it empty rather than null.
     */
    public static ArrayList pendingPensioners = null;
    public static int selectedIndex = 0;
    /**
     * "Y", in any case, makes loadPensioners show the dashboard panel and hide the list. Any other
     * value builds the list adapter instead.
     */
    public static String showDashboard = "Y";
    public EditText searchEdit;
    public EditText userIdEdit;
    public MediaPlayer mediaPlayer;
    public AlertDialog alertDialog;
    public int selectedPosition;
    public BottomNavigationView bottomNavigation;
    public RecyclerView recyclerView;
    public CheckBox rememberMe;
    public ItemHelper itemHelper;
    public MessageHandler messageHandler;
    public Button loginButton;
    public CallbackHelper callbackHelper;
    public UsbManager usbManager;
    public PensionApiClient apiClient;
    public ImageButton kycButton;
    public PensionDetailAdapter adapter;
    public EditText inputEdit;
    public TextView statusText;
    public boolean isCapturing;
    /**
     * Cached by checkGpsEnabled. onCreateView shows the GPS settings dialog when it is false.
     */
    public boolean gpsEnabled = false;
    public Dialog activeDialog = null;
    public String selectedValue = "NA";
    public String matchMode = "F";
    /**
     * Compared case-insensitively in onActivityResult. "IRISHIELD" selects the request-6566 iris
     * branch and "ACCESS" selects the access branch, each only while irisEnabled is true; the
     * default "NA" selects neither.
     */
    public String authMode = "NA";
    public ArrayList pensionerList = null;
    /**
     * Set by requestUninstall and cleared at the next onActivityResult. A cancelled uninstall with
     * request 1 calls requestUninstall again, so the prompt keeps returning until the user
     * accepts.
     */
    public Boolean uninstallRequested = Boolean.FALSE;
    public int readyCheckCount = 0;
    /**
     * Set from the request-9000 status. showDeviceStatus displays it as "<deviceLabel>: READY" or
     * "<deviceLabel>: NOTREADY".
     */
    public boolean deviceReady = false;
    public String deviceLabel = "";
    public Double latitudeValue;
    /**
     * The chained assignment gives both coordinates 0.0 at construction. resolveAddress replaces
     * them with the last fix when there is one.
     */
    public Double longitudeValue = latitudeValue = 0.0;
    /**
     * Capture attempt counter. Values above 1 add the mismatch line to the capture prompts in
     * performAction; the face and 1204/11279 error branches set it to 0, and resetState puts it
     * back to 1.
     */
    public int attempt = 1;
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, normally the
     * main thread.
     */
    public final Handler handler = new Handler();
    /**
     * Evaluated once per instance as the external storage root plus a fixed folder name.
     * onCreateView creates that folder, with any missing parents, when it does not exist.
     */
    public final String mfsPath = Environment.getExternalStorageDirectory().getPath() + "/MFS100/";
    /**
     * The constructor sets this to "Y", so the USB-debugging alert in onCreateView is raised only
     * if the value is changed to "N".
     */
    public final String allowUsbDebugging;
    public boolean captureStarted;
    /**
     * Built once in the constructor, so onCreateView and onResume register, and onDestroy
     * unregisters, the very same receiver object.
     */
    public final ActionReceiver receiver;
    public final PlaybackPoller playbackPoller;
    public final WireHolder navigationListener;
    // Sent with every request: the coordinates of the login fix, and the request the shared
    // clients (RequestThread, ApiThread) are serving ("Userlogin", "payment", or the request name).
    public static String latitude;
    public static String longitude;
    public static String serviceType;
    public static String isSecretariatLogin = "Y";
    // The row being paid (ActionClickListener) and its geofence columns
    public static String pensionId;
    public static String pensionerName;
    public static String uid;
    public static String paymentAmount;
    public static String distance;
    public static String geofenceEnabled;
    public static String fenceLatitude;
    public static String fenceLongitude;
    public static String fenceRadius;
    public static String reasonRequired;
    public static String reasonEnabled;
    public static String remarkRequired;
    public static String locationStatus;
    public static String locationSource;
    public static String locationProvider;
    public static String rdRequestTime = "NA";
    // Consent: "Y" once the box is ticked, and the consent text sent with the capture
    public static String consentStatus = "";
    public static String consentDescription;
    public static int consentPlayState = 0;
    public static String mobileNumber;
    public static Dialog dialog;
    public static boolean updateStarted = false;
    public String captureMode;
    public String cameraOption;
    public String developerAllowed = "N";
    public boolean fakeGpsDetected;
    public boolean canCapture;
    public boolean volumeKeysEnabled = true;
    public LocationTracker locationTracker;
    public EditText mobileNumberInput;
    public TextView paymentView;

    /**
     * Android recreates fragments through this public no-argument constructor, so it takes no
     * parameters. Each helper receives this fragment and a mode number that selects its behaviour
     * inside that class.
     */
    public PensionerPaymentFragment() {
        allowUsbDebugging = "Y";
        captureStarted = false;
        receiver = new ActionReceiver(2, this);
        playbackPoller = new PlaybackPoller(this, 1);
        navigationListener = new WireHolder(4, this);
    }

    /**
     * Switches the login screen into its post-login state. The login widgets are hidden and the
     * list layout is made visible, then either the dashboard or the list is shown. pensionerList
     * takes the same list object as RecordsApiClient.pensionerRows, not a copy.
     */
    public static void loadPensioners(PensionerPaymentFragment fragment) {
        View layout = rootView.findViewById(R.id.linearLayout);
        layout.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.pensionerList = RecordsApiClient.pensionerRows;
        ((ConstraintLayout) rootView.findViewById(R.id.loginpage_loginlayout))
                .setBackgroundResource(R.drawable.whtite);
        rootView.findViewById(R.id.WDSID).setVisibility(View.GONE);
        rootView.findViewById(R.id.button3).setVisibility(View.GONE);
        rootView.findViewById(R.id.checkBoxRememberMe).setVisibility(View.GONE);
        rootView.findViewById(R.id.editText).setVisibility(View.GONE);
        rootView.findViewById(R.id.loginheader).setVisibility(View.GONE);
        rootView.findViewById(R.id.loginimg1).setVisibility(View.GONE);
        rootView.findViewById(R.id.rotateiv).setVisibility(View.GONE);
        rootView.findViewById(R.id.footer_login).setVisibility(View.GONE);
        // In dashboard mode, the list layout shown above is hidden again and the adapter is not
        // rebuilt, so the recycler keeps whatever adapter it already had.
        if (showDashboard.equalsIgnoreCase("Y")) {
            fragment.bottomNavigation.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            rootView.findViewById(R.id.dashboard).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.dashboard).setVisibility(View.GONE);
            fragment.bottomNavigation.setVisibility(View.GONE);
            // A fresh adapter over the shared list replaces any earlier one. Clearing the search
            // text afterwards fires the SearchTextWatcher registered in onCreateView, as setText
            // notifies text watchers.
            fragment.adapter = new PensionDetailAdapter(fragment.pensionerList);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.searchEdit.setText("");
        }
    }

    /**
     * Returns true when PackageManager finds the package and false on NameNotFoundException. It
     * reads currentActivity, so onCreateView must have run first.
     */
    public static boolean isPackageInstalled(String packageName)
    {
        PackageManager packageManager = currentActivity.getPackageManager();
        try
        {
            packageManager.getPackageInfo(packageName, 9344);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Returns the text of the element's first child when that child is character data, and ""
     * otherwise. For <Hmac>abc</Hmac> it gives "abc"; for <Data/> or <Data><X/></Data> it gives
     * "". A null element, such as item(0) on an empty list, throws a NullPointerException that the
     * callers' try blocks catch.
     */
    public static String getElementText(Element element) {
        Node firstChild = element.getFirstChild();
        if (firstChild instanceof CharacterData) {
            return ((CharacterData) firstChild).getData();
        }
        return "";
    }

    /**
     * Reads the type and signal strength of the active network.
     */
    public static void updateNetworkInfo() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            WifiManager wifiManager = (WifiManager) hostActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            TelephonyManager telephonyManager = (TelephonyManager) hostActivity.getSystemService(Context.TELEPHONY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // With no connected network nothing is written, so the fields keep whatever the
            // previous call left.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                int level;
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectionType = "WiFi";
                    if (wifiManager == null) {
                        return;
                    }
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo == null) {
                        return;
                    }
                    int rssi = connectionInfo.getRssi();
                    signalStrength = String.valueOf(rssi);
                    // calculateSignalLevel with 5 levels maps the RSSI into 0..4, the same range
                    // that getLevel gives on the mobile path.
                    level = WifiManager.calculateSignalLevel(rssi, 5);
                } else {
                    if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                        return;
                    }
                    connectionType = "Mobile";
                    if (telephonyManager == null) {
                        return;
                    }
                    networkProvider = telephonyManager.getNetworkOperatorName();
                    // Below API 29, the GSM reading of getSignalStrength is used and the method
                    // returns here. For example, ASU 20 gives 2 × 20 − 113 = −73, stored as "-73
                    // dBm". With ASU 99, signalStrength keeps its earlier value but signalLevel is
                    // still updated.
                    if (Build.VERSION.SDK_INT < 29) {
                        SignalStrength signalStrength = telephonyManager.getSignalStrength();
                        if (signalStrength != null) {
                            int gsmSignalStrength = signalStrength.getGsmSignalStrength();
                            signalLevel = String.valueOf(signalStrength.getLevel());
                            // ASU 99 means unknown; otherwise ASU becomes dBm as 2×ASU − 113.
                            if (gsmSignalStrength != 99) PensionerPaymentFragment.signalStrength = (gsmSignalStrength * 2 - 113) + " dBm";
                        }
                        networkProvider = telephonyManager.getNetworkOperatorName();
                        return;
                    }
                    // From API 29 on, getAllCellInfo needs fine location permission; without it
                    // the user gets a toast and no signal fields change. dbm starts at 0, so a
                    // registered cell of a type not listed below is stored as "0 dBm".
                    int dbm = 0;
                    if (ContextCompat.checkSelfPermission(hostActivity,
                            "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(hostActivity, "Please provide all the required permissions.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first cell accepted by CellRegisteredPredicate is used. When none
                    // passes, the method returns with connectionType and networkProvider already
                    // updated but the signal fields unchanged.
                    CellInfo info = (CellInfo) telephonyManager.getAllCellInfo().stream().filter(new CellRegisteredPredicate()).findFirst()
                            .orElse(null);
                    if (info == null) {
                        return;
                    }
                    if (info instanceof CellInfoLte) {
                        dbm = ((CellInfoLte) info).getCellSignalStrength().getDbm();
                    } else if (info instanceof CellInfoGsm) {
                        dbm = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
                    } else if (info instanceof CellInfoNr) {
                        dbm = ((CellSignalStrengthNr) ((CellInfoNr) info).getCellSignalStrength()).getDbm();
                    }
                    signalStrength = dbm + " dBm";
                    level = telephonyManager.getSignalStrength().getLevel();
                }
                signalLevel = String.valueOf(level);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All RD and capture failures end here. Both static error fields are written before
     * performAction builds the request, and the ERROR_CAPTURE branch also snapshots
     * RecordsApiClient.pensionerRows into pendingPensioners and shows the progress dialog.
     */
    public final void reportError(String title, String message) {
        PensionerPaymentFragment.errorArea = title;
        PensionerPaymentFragment.errorDescription = message;
        performAction("ERROR_CAPTURE");
    }

    /**
     * Not cancelable, so the user has to press Settings; PaymentDialogListener mode 2 handles that
     * press.
     */
    public final void showGpsSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("GPS settings");
        builder.setMessage("GPS is not enabled. Go to settings menu and enable Location/GPS. \nIf already enabled, disable once and enable it again");
        builder.setCancelable(false);
        builder.setPositiveButton("Settings", new PaymentDialogListener(this, 2));
        builder.show();
    }

    /**
     * The flag is set before the activity starts so that onActivityResult can recognise this
     * result. EXTRA_RETURN_RESULT asks the system uninstaller to report RESULT_OK or
     * RESULT_CANCELED back with request code 1.
     */
    public final void requestUninstall() {
        uninstallRequested = Boolean.TRUE;
        Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
        uninstallIntent.setData(Uri.parse("package:com.aponline.abdg"));
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(uninstallIntent, 1);
    }

    /**
     * Takes its context from the static rootView, so it throws before onCreateView has inflated
     * the layout.
     */
    public final void showToast(String message) {
        Toast.makeText(rootView.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads versionName of the given package into rdServiceVersion; a missing package leaves the
     * old value. VersionCheckTask is started in either case.
     */
    public final void checkRdServiceVersion(String packageName) {
        try {
            rdServiceVersion = currentActivity.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        new VersionCheckTask(this).execute();
    }

    /**
     * With deviceLabel "X" and deviceReady true, the status text becomes "X: READY"; otherwise it
     * becomes "X: NOTREADY".
     */
    public final void showDeviceStatus(String label) {
        if (deviceReady) {
            statusText.setText(label + ": READY");
            return;
        }
        statusText.setText(label + ": NOTREADY");
    }

    /**
     * Builds a title-less dialog from the alertdialog layout with a transparent window, so only
     * the layout's own background shows. Back cannot cancel it; the zoomed OK button's listener
     * (mode 0) receives this dialog in order to close it.
     */
    public final void showAlert(String title, String message) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alertdialog);
        dialog.setCancelable(false);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
        TextView messageView = dialog.findViewById(R.id.message_textView);
        TextView titleView = dialog.findViewById(R.id.alert_titleTv);
        messageView.setText(message);
        titleView.setText(title);
        View okButton = dialog.findViewById(R.id.ok_button);
        okButton.startAnimation(animation);
        okButton.setOnClickListener(new PaymentDialogDismissListener(this, dialog, 0));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Non-cancelable alert whose OK press is handled by PaymentDialogListener mode 11.
     */
    public final void showWarning(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new PaymentDialogListener(this, 11));
        builder.show();
    }

    /**
     * Shows the consent dialog with the English and Telugu audio controls.
     */
    public final void showConsentDialog() {
        // Neither back nor an outside touch closes this dialog; the cancel text and the OK button
        // are the only ways out.
        final Dialog consentDialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        consentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        consentDialog.setCancelable(false);
        consentDialog.setContentView(R.layout.custom_dilog_box_new_alert);
        consentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final Button ok = consentDialog.findViewById(R.id.frmOk);
        Button btnplay = consentDialog.findViewById(R.id.play);
        Button btnplayTelugu = consentDialog.findViewById(R.id.playTelugu);
        final Button btnpause = consentDialog.findViewById(R.id.pause);
        final Button btnpausetelugu = consentDialog.findViewById(R.id.pauseTelugu);
        final CheckBox chkbx = consentDialog.findViewById(R.id.chkbx);
        TextView engCons = consentDialog.findViewById(R.id.eng_cons);
        TextView canclebutton = consentDialog.findViewById(R.id.canclebutton);
        final TextView txtEngConsent = consentDialog.findViewById(R.id.showEngConsent);
        final TextView txtTelConsent = consentDialog.findViewById(R.id.showteluguConsent);
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
        chkbx.setAnimation(mAnimation);

        // Tapping either consent text goes to ConsentLanguageListener with the matching play
        // button, mode 0 for the English text and mode 1 for the Telugu text.
        txtEngConsent.setOnClickListener(new ConsentLanguageListener(this, consentDialog, btnplay, 0));
        txtTelConsent.setOnClickListener(new ConsentLanguageListener(this, consentDialog, btnplayTelugu, 1));

        // Pause starts disabled because nothing is playing yet. The four ConsentPlaybackListener
        // modes pair each play button with its pause button: 0 and 1 are the play buttons, 2 and 3
        // the pause buttons.
        btnpause.setEnabled(false);
        btnplay.setOnClickListener(new ConsentPlaybackListener(this, btnpause, btnplay, 0));
        btnplayTelugu.setOnClickListener(new ConsentPlaybackListener(this, btnpausetelugu, btnplayTelugu, 1));

        btnpause.setOnClickListener(new ConsentPlaybackListener(this, btnpause, btnplay, 2));
        btnpausetelugu.setOnClickListener(new ConsentPlaybackListener(this, btnpausetelugu, btnplayTelugu, 3));
        // The checkbox listener is given the OK button and the same zoom animation that was set on
        // the box.
        chkbx.setOnClickListener(new ViewActionClickListener(this, chkbx, ok, mAnimation, 3));
        canclebutton.setOnClickListener(new PaymentDialogDismissListener(this, consentDialog, 1));

        // OK is wired to CaptureClickListener mode 4, together with the English consent text view
        // and the dialog itself.
        ok.setOnClickListener(new CaptureClickListener(this, engCons, consentDialog, 4));

        consentDialog.show();
    }

    /**
     * Picks the RD service for the first known USB scanner.
     * Returns 0 for a finger scanner, 1 for an IRITECH iris scanner and -1 when none is attached.
     */
    public final int detectUsbDevice() {
        // getDeviceList returns a map, so with several scanners attached the match depends on
        // iteration order. The first known vendor ID wins, and unknown devices are skipped.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            long vendorId = device.getVendorId();
            String packageName;
            // Vendor IDs 3018 and 2873 share one setup, and 1204 and 11279 share another. The
            // 1204/11279 branch leaves irisEnabled as it was and sets scannerSerial to "" instead
            // of "NA".
            if (vendorId == 3018L || vendorId == 2873L) {
                deviceName = "Startek";
                irisEnabled = false;
                MainActivity.scannerMake = "STARTEK";
                MainActivity.scannerSerial = "NA";
                bioType = "FMR,FIR";
                packageName = "com.acpl.registersdk";
            } else if (vendorId == 1204L || vendorId == 11279L) {
                deviceName = "Mantra";
                bioType = "FMR,FIR";
                MainActivity.scannerMake = "Mantra";
                MainActivity.scannerSerial = "";
                packageName = "com.mantra.rdservice";
            } else if (vendorId == 8035L) {
                deviceName = "IRITECH";
                bioType = "IIR";
                MainActivity.scannerMake = "IRITECH";
                MainActivity.scannerSerial = "";
                irisEnabled = true;
                return 1;
            } else if (vendorId == 10477L) {
                deviceName = "ARNTEK";
                irisEnabled = false;
                MainActivity.scannerMake = "ARNTEK";
                MainActivity.scannerSerial = "NA";
                bioType = "FMR,FIR";
                packageName = "co.aratek.asix_gms.rdservice";
            } else {
                continue;
            }
            // Only the finger scanners reach this point. packageId is recorded before the version
            // check, which then starts VersionCheckTask.
            packageId = packageName;
            checkRdServiceVersion(packageName);
            return 0;
        }
        // With no known vendor attached, every static field keeps its previous value.
        return -1;
    }

    /**
     * Dispatches on a case-insensitive request name. A new MessageHandler replaces the field on
     * every call, but delayed messages already queued are still delivered to the handler they were
     * sent through.
     */
    public final void performAction(String requestName) {
        messageHandler = new MessageHandler(7, this);
        progressDialog.setCancelable(false);
        NetworkRequester requester;
        // The three NetworkRequester branches fall through to requester.request at the end. The
        // prompt branches, the capture hand-off and an unknown name all return before that line.
        if (requestName.equalsIgnoreCase("GET_PENSIONERS_INFO")) {
            progressDialog.setMessage("Processing, Please Wait .......");
            progressDialog.show();
            requester = new NetworkRequester(currentActivity, messageHandler, "");
        } else if (requestName.equalsIgnoreCase("ERROR_CAPTURE")) {
            pendingPensioners = new ArrayList<>();
            ArrayList pensioners = RecordsApiClient.pensionerRows;
            if (pensioners != null) {
                pendingPensioners.addAll(pensioners);
            }
            progressDialog.setMessage("Processing, Please Wait .......");
            progressDialog.show();
            requester = new NetworkRequester(currentActivity, messageHandler, "");
        } else if (requestName.equalsIgnoreCase("BiometricFunction")) {
            StringBuilder message = new StringBuilder();
            if (attempt > 1) {
                message.append("   Biometric mismatch (300)   \n\n ");
            }
            message.append("Place your finger on Sensor.");
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) progressDialog.show();
            messageHandler.sendEmptyMessageDelayed(112, 2000L);
            return;
        } else if (requestName.equalsIgnoreCase("BiometricFunctionIRIS")) {
            StringBuilder message = new StringBuilder();
            if (attempt > 1) {
                message.append("   Biometric mismatch (300)   \n\n Place your Eye in front of Sensor");
            } else {
                message.append("Place your Eye in front of Sensor.");
            }
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) progressDialog.show();
            messageHandler.sendEmptyMessageDelayed(181, 2000L);
            return;
        } else if (requestName.equalsIgnoreCase("SendingDataToServer")) {
            StringBuilder message = new StringBuilder();
            DeviceUtil.isNetworkConnected(getActivity());
            message.append("Processing Please Wait...");
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) progressDialog.show();
            serviceCategory = "WEA/WDS";
            apiClient.handler = messageHandler;
            apiClient.activity = getActivity();
            apiClient.authType = authType;
            apiClient.bioType = bioType;
            new ApiThread(apiClient, 0).start();
            return;
        } else if (requestName.equalsIgnoreCase("PENSIONER_MOBILENO_ADDRESS_CAPTURING")) {
            progressDialog.setMessage("Updating, Please Wait .......");
            if (!progressDialog.isShowing()) progressDialog.show();
            requester = new NetworkRequester(getActivity(), messageHandler, "pensionpayment");
        } else {
            // An unrecognised request name sends nothing and shows a dated alert instead.
            showDatedAlert("Info", "Error while loaddata");
            return;
        }
        requester.request(requestName);
    }

    public final void showDatedAlert(String title, String message) {
        // The title gets a second line with the current time, formatted dd/MM/yyyy HH:mm:ss in the
        // device's default time zone.
        String dtStart = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
        dlgAlert.setTitle(title + "\nDate: " + dtStart);
        dlgAlert.setMessage(message);
        dlgAlert.setCancelable(false);
        dlgAlert.setPositiveButton("OK", new PaymentDialogListener(this, 4));
        dlgAlert.show();
    }

    /**
     * Used by every security check in onCreateView; OK goes to PaymentDialogListener mode 13.
     */
    public final void showSecurityAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new PaymentDialogListener(this, 13));
        builder.show();
    }

    /**
     * Cancelable, unlike the other dialogs, so dismissing it picks neither option. The positive
     * button (mode 8) is finger/iris authentication and the negative button (mode 10) is face
     * authentication.
     */
    public final void showAuthChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Information!");
        builder.setMessage("Please choose one");
        builder.setCancelable(true);
        builder.setPositiveButton("FP/IRIS Authentication", new PaymentDialogListener(this, 8));
        builder.setNegativeButton("Face Authentication", new PaymentDialogListener(this, 10));
        builder.show();
    }

    /**
     * Handles the results of the RD service apps (device info, PID capture and USB messages).
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // These two fields are reset before any branch runs, so every result, even one that is
            // later ignored, refreshes rdResponseTime and clears rdTid.
            rdResponseTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(Calendar.getInstance().getTime());
            rdTid = "NA";
            super.onActivityResult(requestCode, resultCode, intent);
            Toast.makeText(getActivity(), "Device Name: " + deviceName, Toast.LENGTH_LONG).show();
            // The uninstall check does not return, so a result with request code 1 also continues
            // into the scanner branches below.
            if (uninstallRequested) {
                uninstallRequested = Boolean.FALSE;
                if (requestCode == 1) {
                    if (resultCode == Activity.RESULT_OK) {
                        Toast.makeText(getActivity(), "App Uninstalled Successfully", Toast.LENGTH_LONG).show();
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        requestUninstall();
                    }
                }
            }

            // Face RD service
            if (requestCode == 27) {
                if (resultCode != Activity.RESULT_OK) {
                    errorCode = "";
                    showDatedAlert("Exception From Face RD SERVICE: ",
                            errorDescription = "Cancelled Face RD or Unknown Error from Face RD Service " + resultCode);
                    return;
                }
                try {
                    String title;
                    String message;
                    if (intent == null) {
                        errorCode = "";
                        errorDescription = "Error while deserialize pid data";
                        title = "Exception";
                        message = "Error while deserialize pid data ";
                    } else {
                        // The face service returns its XML in the "response" extra; the scanner
                        // services use "PID_DATA" instead.
                        String response = intent.getStringExtra("response");
                        if (response == null) {
                            errorCode = "";
                            errorDescription = "Face RD Result is Null";
                            title = "Face RD Server Error";
                            message = "Face RD Result is Null";
                        } else {
                            // This parse sits outside the inner try. Malformed XML therefore jumps
                            // to the catch at the end of this branch and is reported with whatever
                            // errorCode and errorDescription held before.
                            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                    .parse(new InputSource(new StringReader(response)));
                            NodeList pidDataNodes = document.getElementsByTagName("PidData");
                            if (pidDataNodes == null) {
                                return;
                            }
                            Element pidDataElement = (Element) pidDataNodes.item(0);
                            NodeList respNodes = document.getElementsByTagName("Resp");
                            if (respNodes == null) {
                                return;
                            }
                            String respCode = "";
                            String respInfo = "";
                            try {
                                NamedNodeMap respAttributes = respNodes.item(0).getAttributes();
                                Node errCodeNode = respAttributes.getNamedItem("errCode");
                                // A Resp without errCode is treated as "0", which means success. A
                                // non-numeric errCode makes parseInt throw; that drops into the
                                // inner catch, and the result is reported as a capture error
                                // carrying that code.
                                respCode = errCodeNode != null ? errCodeNode.getNodeValue() : "0";
                                errorCode = respCode;
                                Node errInfoNode = respAttributes.getNamedItem("errInfo");
                                if (errInfoNode != null) {
                                    respInfo = errInfoNode.getNodeValue();
                                    errorDescription = respInfo;
                                }
                                // Only the first Param element in the whole document is examined.
                                // rdTid takes its value only when that element's name is txnId,
                                // and is set to "NA" otherwise.
                                NodeList custOptsNodes = document.getElementsByTagName("CustOpts");
                                if (custOptsNodes != null) {
                                    NodeList paramNodes = document.getElementsByTagName("Param");
                                    if (paramNodes != null) {
                                        try {
                                            NamedNodeMap paramAttributes = paramNodes.item(0).getAttributes();
                                            Node nameNode = paramAttributes.getNamedItem("name");
                                            if (nameNode != null && nameNode.getNodeValue().equalsIgnoreCase("txnId")) {
                                                Node valueNode = paramAttributes.getNamedItem("value");
                                                if (valueNode != null) {
                                                    rdTid = valueNode.getNodeValue();
                                                }
                                            } else {
                                                rdTid = "NA";
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                if (Integer.parseInt(respCode) != 0) {
                                    errorDescription = respInfo;
                                    errorCode = respCode;
                                    // Codes 730, 731, 732, 733, 735, 737 and 738 are only shown to
                                    // the user in a dated alert. Any other non-zero code goes
                                    // through reportError. In both cases attempt drops to 0.
                                    if (!respCode.equalsIgnoreCase("731") && !respCode.equalsIgnoreCase("735")
                                            && !respCode.equalsIgnoreCase("733") && !respCode.equalsIgnoreCase("730")
                                            && !respCode.equalsIgnoreCase("737") && !respCode.equalsIgnoreCase("732")
                                            && !respCode.equalsIgnoreCase("738")) {
                                        reportError("Capture error in Face RD Service : ",
                                                "Error Code : " + respCode + " \n Error Description : " + respInfo);
                                    } else {
                                        showDatedAlert("Capture error in Face RD Service : ",
                                                "Error Code : " + respCode + " \n Error Description : " + respInfo);
                                    }
                                    attempt = 0;
                                    return;
                                }
                                document.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                // The DeviceInfo attributes are kept as Node objects in
                                // MainActivity statics, not as strings. getNamedItem returns null
                                // for a missing attribute, so any of those statics can be null.
                                NamedNodeMap deviceAttributes = document.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                MainActivity.rdsIdNode = deviceAttributes.getNamedItem("rdsId");
                                MainActivity.rdsVerNode = deviceAttributes.getNamedItem("rdsVer");
                                MainActivity.mcNode = deviceAttributes.getNamedItem("mc");
                                MainActivity.miNode = deviceAttributes.getNamedItem("mi");
                                MainActivity.dcNode = deviceAttributes.getNamedItem("dc");
                                MainActivity.dpIdNode = deviceAttributes.getNamedItem("dpId");
                                // Data, the Skey text with its ci attribute, and Hmac are copied
                                // from PidData into MainActivity statics. If one of these elements
                                // is missing, getElementText throws, and the capture is reported
                                // instead of being handed on.
                                NodeList dataNodes = pidDataElement.getElementsByTagName("Data");
                                if (dataNodes != null) {
                                    MainActivity.pidDataValue = getElementText((Element) dataNodes.item(0));
                                }
                                NodeList skeyNodes = pidDataElement.getElementsByTagName("Skey");
                                if (skeyNodes != null) {
                                    Element skeyElement = (Element) skeyNodes.item(0);
                                    Node ciNode = skeyElement.getAttributes().getNamedItem("ci");
                                    if (ciNode != null) {
                                        MainActivity.skeyCi = ciNode.getNodeValue();
                                    }
                                    MainActivity.sessionKey = getElementText(skeyElement);
                                }
                                NodeList hmacNodes = pidDataElement.getElementsByTagName("Hmac");
                                if (hmacNodes != null) {
                                    MainActivity.hmacValue = getElementText((Element) hmacNodes.item(0));
                                }
                                DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(response)));
                                // A face capture uses no USB scanner, so make and serial are set
                                // to "NA" before the hand-off. bioType "FID" and authType "1FID"
                                // are set just before performAction reads them.
                                MainActivity.scannerMake = "NA";
                                MainActivity.scannerSerial = "NA";
                                bioType = "FID";
                                authType = "1FID";
                                performAction("SendingDataToServer");
                                return;
                            } catch (Exception e) {
                                // reported below as a capture error
                            }
                            // Reached only when the inner block throws. errorCode and
                            // errorDescription keep the values parsed so far, which may still be
                            // "".
                            errorCode = respCode;
                            errorDescription = respInfo;
                            title = "Capture error in Face RD Service : ";
                            message = "Error Code : " + respCode + " \n Error Description : " + respInfo;
                        }
                    }
                    reportError(title, message);
                    return;
                } catch (Exception e) {
                    reportError("Exception From Face RD", "Error Code " + errorCode + "\n\n Error Description : " + errorDescription);
                    return;
                }
            }

            // Mantra RD service
            if (deviceName.equalsIgnoreCase("Mantra")) {
                // For this scanner family only request code 2, the capture started by
                // startFingerCapture, is handled; other request codes are ignored.
                if (requestCode != 2) {
                    return;
                }
                // A cancelled or failed capture goes through reportError, unlike the face branch,
                // which only shows an alert.
                if (resultCode != Activity.RESULT_OK) {
                    errorCode = "";
                    errorDescription = "Unknown Error from Mantra RD Service " + resultCode;
                    reportError("Exception From Mantra RD SERVICE", "Unknown Error Mantra RD Service ");
                    return;
                }
                try {
                    String title;
                    String message;
                    if (intent == null) {
                        errorCode = "";
                        errorDescription = "Error while deserialize pid data";
                        title = "Exception";
                        message = "Error while deserialize pid data ";
                    } else {
                        // A missing PID_DATA extra gives null here and takes the "Result is Null"
                        // report path.
                        String mantraPid = intent.getStringExtra("PID_DATA");
                        if (mantraPid == null) {
                            errorCode = "";
                            errorDescription = "Mantra RD Result is Null";
                            title = "Mantra RD Server Error";
                            message = "Mantra RD Result is Null";
                        } else {
                            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                    .parse(new InputSource(new StringReader(mantraPid)));
                            NodeList pidDataNodes = document.getElementsByTagName("PidData");
                            if (pidDataNodes == null) {
                                return;
                            }
                            Element pidDataElement = (Element) pidDataNodes.item(0);
                            NodeList respNodes = document.getElementsByTagName("Resp");
                            if (respNodes == null) {
                                return;
                            }
                            String respCode = "";
                            String respInfo = "";
                            try {
                                NamedNodeMap respAttributes = respNodes.item(0).getAttributes();
                                Node errCodeNode = respAttributes.getNamedItem("errCode");
                                respCode = errCodeNode != null ? errCodeNode.getNodeValue() : "0";
                                errorCode = respCode;
                                Node errInfoNode = respAttributes.getNamedItem("errInfo");
                                if (errInfoNode != null) {
                                    respInfo = errInfoNode.getNodeValue();
                                    errorDescription = respInfo;
                                }
                                if (Integer.parseInt(respCode) != 0) {
                                    errorDescription = respInfo;
                                    errorCode = respCode;
                                    // Codes 700 and 720 get a local dated alert; every other
                                    // non-zero code goes through reportError. attempt is set to 0
                                    // in both cases.
                                    if (!respCode.equalsIgnoreCase("700") && !respCode.equalsIgnoreCase("720")) {
                                        reportError("Capture error in Mantra RD Service : ",
                                                "Error Code : " + respCode + " \n Error Description : " + respInfo);
                                    } else {
                                        showDatedAlert("Capture error in Mantra RD Service :",
                                                "Error Code :" + respCode + " \n Error Description :" + respInfo);
                                    }
                                    attempt = 0;
                                    return;
                                }
                                document.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                NamedNodeMap deviceAttributes = document.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                MainActivity.rdsIdNode = deviceAttributes.getNamedItem("rdsId");
                                MainActivity.rdsVerNode = deviceAttributes.getNamedItem("rdsVer");
                                MainActivity.mcNode = deviceAttributes.getNamedItem("mc");
                                MainActivity.miNode = deviceAttributes.getNamedItem("mi");
                                MainActivity.dcNode = deviceAttributes.getNamedItem("dc");
                                MainActivity.dpIdNode = deviceAttributes.getNamedItem("dpId");
                                NodeList dataNodes = pidDataElement.getElementsByTagName("Data");
                                if (dataNodes != null) {
                                    MainActivity.pidDataValue = getElementText((Element) dataNodes.item(0));
                                }
                                NodeList skeyNodes = pidDataElement.getElementsByTagName("Skey");
                                if (skeyNodes != null) {
                                    Element skeyElement = (Element) skeyNodes.item(0);
                                    Node ciNode = skeyElement.getAttributes().getNamedItem("ci");
                                    if (ciNode != null) {
                                        MainActivity.skeyCi = ciNode.getNodeValue();
                                    }
                                    MainActivity.sessionKey = getElementText(skeyElement);
                                }
                                NodeList hmacNodes = pidDataElement.getElementsByTagName("Hmac");
                                if (hmacNodes != null) {
                                    MainActivity.hmacValue = getElementText((Element) hmacNodes.item(0));
                                }
                                // The serial number comes from the first Param of the document,
                                // when its name is srno and its value is not empty. An exception
                                // in that lookup goes through reportError, but the code below
                                // still runs and the capture is still handed on.
                                Document additionalDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(mantraPid)));
                                if (additionalDocument.getElementsByTagName("additional_info") != null) {
                                    NodeList paramNodes = additionalDocument.getElementsByTagName("Param");
                                    if (paramNodes != null) {
                                        try {
                                            NamedNodeMap paramAttributes = paramNodes.item(0).getAttributes();
                                            Node nameNode = paramAttributes.getNamedItem("name");
                                            if (nameNode != null && nameNode.getNodeValue().equalsIgnoreCase("srno")) {
                                                Node valueNode = paramAttributes.getNamedItem("value");
                                                if (valueNode != null && !TextUtils.isEmpty(Objects.requireNonNull(valueNode).getNodeValue())) {
                                                    String serialNo = MainActivity.scannerSerial = valueNode.getNodeValue();
                                                    Toast.makeText(getActivity(), "Device S.No " + serialNo, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            errorCode = respCode;
                                            errorDescription = respInfo;
                                            reportError("Capture error in Mantra RD Service : ",
                                                    "Error Code : " + respCode + " \n Error Description : " + respInfo);
                                        }
                                    }
                                }
                                // For finger capture, bioType "FMR,FIR" and authType "1FA" must be
                                // set before performAction copies them into apiClient.
                                PensionerPaymentFragment.bioType = "FMR,FIR";
                                authType = "1FA";
                                performAction("SendingDataToServer");
                                return;
                            } catch (Exception e) {
                                // reported below as a capture error
                            }
                            errorCode = respCode;
                            errorDescription = respInfo;
                            title = "Capture error in Mantra RD Service : ";
                            message = "Error Code : " + respCode + " \n Error Description : " + respInfo;
                        }
                    }
                    reportError(title, message);
                    return;
                } catch (Exception e) {
                    reportError("Exception From Mantra RD", "Error Code " + errorCode + "\n\n Error Description : " + errorDescription);
                    return;
                }
            }

            // All scanners outside the 3018/2873 vendor family are handled inside this block. A
            // result that matches none of its branches ends at the return at the block's close.
            if (!deviceName.equalsIgnoreCase("Startek")) {
                // IRISHIELD iris scanner
                if (irisEnabled && authMode.equalsIgnoreCase("IRISHIELD")) {
                    // Request 6566 is the capture started by startIrisCapture; an OK result for
                    // request 6567 only reads DEVICE_INFO. Any non-OK result or a missing PID_DATA
                    // returns without a message.
                    if (requestCode != 6566) {
                        if (requestCode == 6567 && resultCode == Activity.RESULT_OK) {
                            intent.getStringExtra("DEVICE_INFO");
                        }
                        return;
                    }
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    String capturedPid = intent.getStringExtra("PID_DATA");
                    if (capturedPid == null) {
                        return;
                    }
                    // An empty capture string only shows a toast; it does not go through
                    // reportError.
                    if (capturedPid.isEmpty()) {
                        Toast.makeText(getActivity(), "Capture failed!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        String irisPid = intent.getStringExtra("PID_DATA");
                        if (irisPid.equals("") || irisPid.isEmpty()) {
                            errorCode = "";
                            reportError("Exception!", errorDescription);
                            return;
                        }
                        // An RD service can answer with a string starting "ERROR:-" instead of
                        // XML. That text then becomes the error description and is reported.
                        if (irisPid.startsWith("ERROR:-")) {
                            errorCode = "";
                            errorDescription = irisPid;
                            reportError("RD Service PID DATA Error", irisPid);
                            return;
                        }
                        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(new InputSource(new StringReader(irisPid)));
                        NodeList pidDataNodes = document.getElementsByTagName("PidData");
                        if (pidDataNodes != null) {
                            Element pidDataElement = (Element) pidDataNodes.item(0);
                            NodeList respNodes = document.getElementsByTagName("Resp");
                            if (respNodes != null) {
                                try {
                                    NamedNodeMap respAttributes = respNodes.item(0).getAttributes();
                                    // errCode is required here, and a Resp without it throws. That
                                    // exception is rethrown below and caught by this branch's own
                                    // catch, which only shows a toast, so failures in this branch
                                    // never reach reportError.
                                    String respCode = respAttributes.getNamedItem("errCode").getNodeValue();
                                    errorCode = respCode;
                                    Node errInfoNode = respAttributes.getNamedItem("errInfo");
                                    String respInfo;
                                    if (errInfoNode != null) {
                                        respInfo = errInfoNode.getNodeValue();
                                        errorDescription = respInfo;
                                    } else {
                                        respInfo = "";
                                    }
                                    if (Integer.parseInt(respCode) != 0) {
                                        errorCode = respCode;
                                        errorDescription = respInfo;
                                        reportError("ERROR", "Capture error in IRITECH :- " + respCode + " , " + respInfo);
                                        return;
                                    }
                                    document.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                    NamedNodeMap deviceAttributes = document.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                    Document additionalDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                            .parse(new InputSource(new StringReader(irisPid)));
                                    if (additionalDocument.getElementsByTagName("additional_info") != null) {
                                        NodeList paramNodes = additionalDocument.getElementsByTagName("Param");
                                        if (paramNodes != null) {
                                            try {
                                                NamedNodeMap paramAttributes = paramNodes.item(0).getAttributes();
                                                Node nameNode = paramAttributes.getNamedItem("name");
                                                if (nameNode != null && nameNode.getNodeValue().equalsIgnoreCase("srno")) {
                                                    Node valueNode = paramAttributes.getNamedItem("value");
                                                    if (valueNode != null) {
                                                        MainActivity.scannerSerial = valueNode.getNodeValue();
                                                        Toast.makeText(getActivity(), "Device S.No: " + MainActivity.scannerSerial,
                                                                Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    MainActivity.rdsIdNode = deviceAttributes.getNamedItem("rdsId");
                                    MainActivity.rdsVerNode = deviceAttributes.getNamedItem("rdsVer");
                                    MainActivity.mcNode = deviceAttributes.getNamedItem("mc");
                                    MainActivity.miNode = deviceAttributes.getNamedItem("mi");
                                    MainActivity.dcNode = deviceAttributes.getNamedItem("dc");
                                    MainActivity.dpIdNode = deviceAttributes.getNamedItem("dpId");
                                    Toast.makeText(getActivity(), "Iritech Device S.No " + MainActivity.scannerSerial,
                                            Toast.LENGTH_LONG).show();
                                    NodeList dataNodes = pidDataElement.getElementsByTagName("Data");
                                    if (dataNodes != null) {
                                        MainActivity.pidDataValue = getElementText((Element) dataNodes.item(0));
                                    }
                                    NodeList skeyNodes = pidDataElement.getElementsByTagName("Skey");
                                    if (skeyNodes != null) {
                                        Element skeyElement = (Element) skeyNodes.item(0);
                                        Node ciNode = skeyElement.getAttributes().getNamedItem("ci");
                                        if (ciNode != null) {
                                            MainActivity.skeyCi = ciNode.getNodeValue();
                                        }
                                        MainActivity.sessionKey = getElementText(skeyElement);
                                    }
                                    NodeList hmacNodes = pidDataElement.getElementsByTagName("Hmac");
                                    if (hmacNodes != null) {
                                        MainActivity.hmacValue = getElementText((Element) hmacNodes.item(0));
                                    }
                                    // For iris capture, bioType "IIR" and authType "1EA" are set
                                    // before the hand-off.
                                    PensionerPaymentFragment.bioType = "IIR";
                                    authType = "1EA";
                                    performAction("SendingDataToServer");
                                } catch (Exception e) {
                                    errorCode = "";
                                    errorDescription = "Invalid PID Data from RD Service" + e.getMessage();
                                    throw new Exception("Exception in getting data from pid data XML" + e.getMessage());
                                }
                            }
                            // Runs after the Resp handling, including after the capture has
                            // already been handed to performAction.
                            NodeList deviceInfoNodes = document.getElementsByTagName("DeviceInfo");
                            if (deviceInfoNodes != null && deviceInfoNodes.getLength() > 0) {
                                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                                StringWriter writer = new StringWriter();
                                transformer.transform(new DOMSource(deviceInfoNodes.item(0)), new StreamResult(writer));
                            }
                        }
                        showToast("IRITECH Scan success");
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Process failed!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // IRITECH iris scanner through the ACCESS RD service
                if (authMode.equalsIgnoreCase("ACCESS") && irisEnabled) {
                    // Request 1 returns device info, request 2 the capture from
                    // startAccessCapture, and request 18 an environment message. A cancelled
                    // result of any request code shows the scan-failed dialog.
                    if (resultCode == Activity.RESULT_OK) {
                        if (requestCode == 1) {
                            String rdServiceInfo = intent.getStringExtra("RD_SERVICE_INFO");
                            // A NOTREADY reply from the iris service only records the error fields
                            // and returns; nothing is shown or reported.
                            if (rdServiceInfo != null && rdServiceInfo.contains("NOTREADY")
                                    && rdServiceInfo.contains("Irishield")) {
                                intent.getStringExtra("DEVICE_INFO");
                                errorCode = "";
                                errorDescription = "IRITECH RD Service NOTREADY";
                                return;
                            }
                            // If the DEVICE_INFO extra is missing, this is null and the equals
                            // call throws. The outer catch then reports "Please check RD service
                            // APP and try again".
                            String deviceInfo = intent.getStringExtra("DEVICE_INFO");
                            if (deviceInfo.equals("") || deviceInfo.isEmpty()) {
                                errorCode = "";
                                errorDescription = "Recieved 'Empty' Device Info from IRITECH RD Service";
                                reportError("Exception!", "Recieved 'Empty' Device Info from IRITECH RD Service");
                                return;
                            }
                            if (deviceInfo.startsWith("ERROR:-")) {
                                errorCode = "";
                                errorDescription = deviceInfo;
                                reportError("IRITECH  DEVICE_INFO", deviceInfo);
                                return;
                            }
                            // The status attribute of the RDService element decides readiness.
                            // Only "READY", in any case, marks the iris scanner as available and
                            // sets scannerMake and deviceName.
                            if (rdServiceInfo != null && rdServiceInfo.contains("Irishield")) {
                                showToast("STEP 4");
                                String status = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                        .parse(new InputSource(new StringReader(rdServiceInfo)))
                                        .getElementsByTagName("RDService").item(0).getAttributes()
                                        .getNamedItem("status").getNodeValue();
                                if (status != null && status.equalsIgnoreCase("READY")) {
                                    irisEnabled = true;
                                    MainActivity.scannerMake = "IRITECH";
                                    deviceName = "IRITECH";
                                }
                            }
                            return;
                        }
                        // Parses the same way as the request-6566 branch, but a failure here is
                        // rethrown out of this block to the method's outer catch, which goes
                        // through reportError.
                        if (requestCode == 2) {
                            pidData = intent.getStringExtra("PID_DATA");
                            if (pidData.equals("") || pidData.isEmpty()) {
                                errorCode = "";
                                errorDescription = "Recieved 'Empty' PID Data from IRITECH RD Service";
                                reportError("Exception!", "Recieved 'Empty' PID Data from IRITECH RD Service");
                                return;
                            }
                            if (pidData.startsWith("ERROR:-")) {
                                errorCode = "";
                                reportError("RD Service PID DATA Error", errorDescription = pidData);
                                return;
                            }
                            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                    .parse(new InputSource(new StringReader(pidData)));
                            NodeList pidDataNodes = document.getElementsByTagName("PidData");
                            if (pidDataNodes != null) {
                                Element pidDataElement = (Element) pidDataNodes.item(0);
                                NodeList respNodes = document.getElementsByTagName("Resp");
                                if (respNodes != null) {
                                    try {
                                        NamedNodeMap respAttributes = respNodes.item(0).getAttributes();
                                        String respCode = respAttributes.getNamedItem("errCode").getNodeValue();
                                        errorCode = respCode;
                                        Node errInfoNode = respAttributes.getNamedItem("errInfo");
                                        String respInfo;
                                        if (errInfoNode != null) {
                                            respInfo = errInfoNode.getNodeValue();
                                            errorDescription = respInfo;
                                        } else {
                                            respInfo = "";
                                        }
                                        if (Integer.parseInt(respCode) != 0) {
                                            errorCode = respCode;
                                            errorDescription = respInfo;
                                            reportError("ERROR", "Capture error in IRITECH :- " + respCode + " , " + respInfo);
                                            return;
                                        }
                                        document.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                        NamedNodeMap deviceAttributes = document.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                        Document additionalDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                                .parse(new InputSource(new StringReader(pidData)));
                                        if (additionalDocument.getElementsByTagName("additional_info") != null) {
                                            NodeList paramNodes = additionalDocument.getElementsByTagName("Param");
                                            if (paramNodes != null) {
                                                try {
                                                    NamedNodeMap paramAttributes = paramNodes.item(0).getAttributes();
                                                    Node nameNode = paramAttributes.getNamedItem("name");
                                                    if (nameNode != null && nameNode.getNodeValue().equalsIgnoreCase("srno")) {
                                                        Node valueNode = paramAttributes.getNamedItem("value");
                                                        if (valueNode != null) {
                                                            MainActivity.scannerSerial = valueNode.getNodeValue();
                                                            Toast.makeText(getActivity(), "Device S.No: " + MainActivity.scannerSerial,
                                                                    Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                        MainActivity.rdsIdNode = deviceAttributes.getNamedItem("rdsId");
                                        MainActivity.rdsVerNode = deviceAttributes.getNamedItem("rdsVer");
                                        MainActivity.mcNode = deviceAttributes.getNamedItem("mc");
                                        MainActivity.miNode = deviceAttributes.getNamedItem("mi");
                                        MainActivity.dcNode = deviceAttributes.getNamedItem("dc");
                                        MainActivity.dpIdNode = deviceAttributes.getNamedItem("dpId");
                                        NodeList dataNodes = pidDataElement.getElementsByTagName("Data");
                                        if (dataNodes != null) {
                                            MainActivity.pidDataValue = getElementText((Element) dataNodes.item(0));
                                        }
                                        NodeList skeyNodes = pidDataElement.getElementsByTagName("Skey");
                                        if (skeyNodes != null) {
                                            Element skeyElement = (Element) skeyNodes.item(0);
                                            Node ciNode = skeyElement.getAttributes().getNamedItem("ci");
                                            if (ciNode != null) {
                                                MainActivity.skeyCi = ciNode.getNodeValue();
                                            }
                                            MainActivity.sessionKey = getElementText(skeyElement);
                                        }
                                        NodeList hmacNodes = pidDataElement.getElementsByTagName("Hmac");
                                        if (hmacNodes != null) {
                                            MainActivity.hmacValue = getElementText((Element) hmacNodes.item(0));
                                        }
                                        PensionerPaymentFragment.bioType = "IIR";
                                        authType = "1EA";
                                        performAction("SendingDataToServer");
                                    } catch (Exception e) {
                                        errorCode = "";
                                        errorDescription = "Invalid PID Data from RD Service" + e.getMessage();
                                        throw new Exception("Exception in getting data from pid data XML" + e.getMessage());
                                    }
                                }
                                NodeList deviceInfoNodes = document.getElementsByTagName("DeviceInfo");
                                if (deviceInfoNodes != null && deviceInfoNodes.getLength() > 0) {
                                    Transformer transformer = TransformerFactory.newInstance().newTransformer();
                                    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                                    StringWriter writer = new StringWriter();
                                    transformer.transform(new DOMSource(deviceInfoNodes.item(0)), new StreamResult(writer));
                                }
                            }
                            showToast("IRITECH Scan success");
                        }
                        if (requestCode == 18) {
                            String envMessage = intent.getStringExtra("SET_ENV");
                            if (envMessage != null) {
                                errorCode = "";
                                errorDescription = "SET_ENV MESSAGE";
                                reportError(envMessage, "SET_ENV MESSAGE");
                            }
                        }
                    }
                    if (resultCode == Activity.RESULT_CANCELED) {
                        showMessageDialog("Scan Failed/Aborted!", "SCAN FAILED");
                    }
                    return;
                }

                // ARATEK finger scanner
                if (deviceName.equalsIgnoreCase("ARNTEK")) {
                    // Request 1 checks device readiness and reads the serial, and request 200 is
                    // the capture. A cancelled result shows the scan-failed dialog.
                    if (resultCode == Activity.RESULT_OK) {
                        if (requestCode == 1 && intent != null) {
                            String deviceInfo = intent.getStringExtra("DEVICE_INFO");
                            String rdServiceInfo = intent.getStringExtra("RD_SERVICE_INFO");
                            // A NOTREADY reply is reported, with the DEVICE_INFO text as the error
                            // description.
                            if (rdServiceInfo != null && rdServiceInfo.contains("NOTREADY")
                                    && rdServiceInfo.contains("ARATEK")) {
                                String notReadyInfo = intent.getStringExtra("DEVICE_INFO");
                                errorCode = "";
                                errorDescription = notReadyInfo;
                                reportError("ARATEK DEVICE_INFO", "RD Service Not Ready");
                            } else {
                                String currentInfo = intent.getStringExtra("DEVICE_INFO");
                                if (currentInfo != null) {
                                    // If DEVICE_INFO is present but RD_SERVICE_INFO is missing,
                                    // requireNonNull throws and the outer catch reports the
                                    // failure.
                                    Objects.requireNonNull(rdServiceInfo);
                                    if (rdServiceInfo.contains("ARATEK")) {
                                        if (currentInfo.equals("") || currentInfo.isEmpty()) {
                                            errorCode = "";
                                            errorDescription = "Recieved 'Empty' Device Info from ARATEK RD Service";
                                            reportError("Exception!", "Recieved 'Empty' Device Info from ARATEK RD Service");
                                            return;
                                        }
                                        if (currentInfo.startsWith("ERROR:-")) {
                                            errorCode = "";
                                            errorDescription = currentInfo;
                                            reportError("ARATEK  DEVICE_INFO", currentInfo);
                                            return;
                                        }
                                    }
                                }
                                if (rdServiceInfo != null && rdServiceInfo.contains("ARATEK")) {
                                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                                    String status = builder.parse(new InputSource(new StringReader(rdServiceInfo)))
                                            .getElementsByTagName("RDService").item(0).getAttributes()
                                            .getNamedItem("status").getNodeValue();
                                    Document deviceDocument = builder.parse(new InputSource(new StringReader(deviceInfo)));
                                    if (deviceDocument.getElementsByTagName("additional_info") != null) {
                                        NodeList paramNodes = deviceDocument.getElementsByTagName("Param");
                                        if (paramNodes != null) {
                                            try {
                                                NamedNodeMap paramAttributes = paramNodes.item(0).getAttributes();
                                                Node nameNode = paramAttributes.getNamedItem("name");
                                                if (nameNode != null && nameNode.getNodeValue().equalsIgnoreCase("srno")) {
                                                    Node valueNode = paramAttributes.getNamedItem("value");
                                                    if (valueNode != null) {
                                                        MainActivity.scannerSerial = valueNode.getNodeValue();
                                                        Toast.makeText(getActivity(), "ARATEK Device S.No " + MainActivity.scannerSerial,
                                                                Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    // Only a status equal to READY, in any case, sets scannerMake
                                    // and deviceName.
                                    if (status != null && !status.equalsIgnoreCase("NOTREADY")
                                            && status.equalsIgnoreCase("READY")) {
                                        MainActivity.scannerMake = "ARNTEK";
                                        deviceName = "ARNTEK";
                                    }
                                }
                            }
                        }
                        // Request code 200 is examined only in this branch, which comes before the
                        // block that treats codes of 100 and above as device-info results, so the
                        // two never meet.
                        if (requestCode == 200) {
                            pidData = intent.getStringExtra("PID_DATA");
                            if (pidData.equals("") || pidData.isEmpty()) {
                                errorCode = "";
                                errorDescription = "Recieved 'Empty' PID Data from ARATEK RD Service";
                                reportError("Exception!", "Recieved 'Empty' PID Data from ARATEK RD Service");
                                return;
                            }
                            if (pidData.startsWith("ERROR:-")) {
                                errorCode = "";
                                reportError("PID_DATA", errorDescription = pidData);
                                return;
                            }
                            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                    .parse(new InputSource(new StringReader(pidData)));
                            NodeList pidDataNodes = document.getElementsByTagName("PidData");
                            if (pidDataNodes != null) {
                                Element pidDataElement = (Element) pidDataNodes.item(0);
                                NodeList respNodes = document.getElementsByTagName("Resp");
                                if (respNodes != null) {
                                    try {
                                        NamedNodeMap respAttributes = respNodes.item(0).getAttributes();
                                        String respCode = respAttributes.getNamedItem("errCode").getNodeValue();
                                        errorCode = respCode;
                                        Node errInfoNode = respAttributes.getNamedItem("errInfo");
                                        String respInfo;
                                        if (errInfoNode != null) {
                                            respInfo = errInfoNode.getNodeValue();
                                            errorDescription = respInfo;
                                        } else {
                                            respInfo = "";
                                        }
                                        // Every non-zero code goes through reportError; this
                                        // branch has no list of codes that are only shown locally.
                                        if (Integer.parseInt(respCode) != 0) {
                                            errorCode = respCode;
                                            errorDescription = respInfo;
                                            reportError("ERROR", "Capture error in ARATEK :- " + respCode + " , " + respInfo);
                                            return;
                                        }
                                        document.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                                        NamedNodeMap deviceAttributes = document.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                                        MainActivity.rdsIdNode = deviceAttributes.getNamedItem("rdsId");
                                        MainActivity.rdsVerNode = deviceAttributes.getNamedItem("rdsVer");
                                        MainActivity.mcNode = deviceAttributes.getNamedItem("mc");
                                        MainActivity.miNode = deviceAttributes.getNamedItem("mi");
                                        MainActivity.dcNode = deviceAttributes.getNamedItem("dc");
                                        MainActivity.dpIdNode = deviceAttributes.getNamedItem("dpId");
                                        Document additionalDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                                .parse(new InputSource(new StringReader(pidData)));
                                        if (additionalDocument.getElementsByTagName("additional_info") != null) {
                                            NodeList paramNodes = additionalDocument.getElementsByTagName("Param");
                                            if (paramNodes != null) {
                                                try {
                                                    NamedNodeMap paramAttributes = paramNodes.item(0).getAttributes();
                                                    Node nameNode = paramAttributes.getNamedItem("name");
                                                    if (nameNode != null && nameNode.getNodeValue().equalsIgnoreCase("srno")) {
                                                        Node valueNode = paramAttributes.getNamedItem("value");
                                                        if (valueNode != null) {
                                                            MainActivity.scannerSerial = valueNode.getNodeValue();
                                                            Toast.makeText(getActivity(), "Device S.No: " + MainActivity.scannerSerial,
                                                                    Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                        NodeList dataNodes = pidDataElement.getElementsByTagName("Data");
                                        if (dataNodes != null) {
                                            MainActivity.pidDataValue = getElementText((Element) dataNodes.item(0));
                                        }
                                        NodeList skeyNodes = pidDataElement.getElementsByTagName("Skey");
                                        if (skeyNodes != null) {
                                            Element skeyElement = (Element) skeyNodes.item(0);
                                            Node ciNode = skeyElement.getAttributes().getNamedItem("ci");
                                            if (ciNode != null) {
                                                MainActivity.skeyCi = ciNode.getNodeValue();
                                            }
                                            MainActivity.sessionKey = getElementText(skeyElement);
                                        }
                                        NodeList hmacNodes = pidDataElement.getElementsByTagName("Hmac");
                                        if (hmacNodes != null) {
                                            MainActivity.hmacValue = getElementText((Element) hmacNodes.item(0));
                                        }
                                        PensionerPaymentFragment.bioType = "FMR,FIR";
                                        authType = "1FA";
                                        performAction("SendingDataToServer");
                                    } catch (Exception e) {
                                        errorCode = "";
                                        errorDescription = "Invalid PID Data from RD Service" + e.getMessage();
                                        throw new Exception("Exception in getting data from pid data XML" + e.getMessage());
                                    }
                                }
                                NodeList deviceInfoNodes = document.getElementsByTagName("DeviceInfo");
                                if (deviceInfoNodes != null && deviceInfoNodes.getLength() > 0) {
                                    Transformer transformer = TransformerFactory.newInstance().newTransformer();
                                    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                                    StringWriter writer = new StringWriter();
                                    transformer.transform(new DOMSource(deviceInfoNodes.item(0)), new StreamResult(writer));
                                }
                            }
                            showToast("ARATEK Scan success");
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        showMessageDialog("Scan Failed/Aborted!", "SCAN FAILED");
                    }
                    return;
                }
                return;
            }

            // Startek finger scanner
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // Request 9000 sets deviceReady for showDeviceStatus. NOTREADY is tested first because
            // the text "NOTREADY" also contains "READY"; with the order reversed, a not-ready
            // service would be shown as ready.
            if (requestCode == 9000) {
                String rdServiceInfo = intent.getStringExtra("RD_SERVICE_INFO");
                if (rdServiceInfo != null && rdServiceInfo.contains("NOTREADY")) {
                    deviceReady = false;
                    showDeviceStatus(deviceLabel);
                    return;
                }
                if (rdServiceInfo != null && rdServiceInfo.contains("READY")) {
                    deviceReady = true;
                    showDeviceStatus(deviceLabel);
                    return;
                }
                if (++readyCheckCount >= 0) {
                    return;
                }
                throw null;
            }
            // device info of the RD service registered at index requestCode - 100
            if (requestCode >= 100) {
                String rdServiceInfo = intent.getStringExtra("RD_SERVICE_INFO");
                // A NOTREADY reply that names the expected model only records the error fields and
                // returns.
                if (rdServiceInfo != null && rdServiceInfo.contains("NOTREADY") && rdServiceInfo.contains("FM220")) {
                    intent.getStringExtra("DEVICE_INFO");
                    errorCode = "";
                    errorDescription = "STARTEK RD Service NOTREADY";
                    return;
                }
                String deviceInfo = intent.getStringExtra("DEVICE_INFO");
                // Empty or "ERROR:-" device info is ignored silently. A null DEVICE_INFO passes
                // this check, fails in the parse below and lands in the outer catch.
                if (deviceInfo != null && (deviceInfo.equals("") || deviceInfo.isEmpty() || deviceInfo.startsWith("ERROR:-"))) {
                    return;
                }
                if (rdServiceInfo != null) {
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    String status = builder.parse(new InputSource(new StringReader(rdServiceInfo)))
                            .getElementsByTagName("RDService").item(0).getAttributes()
                            .getNamedItem("status").getNodeValue();
                    Document deviceDocument = builder.parse(new InputSource(new StringReader(deviceInfo)));
                    // The model is the mi attribute of DeviceInfo; if that attribute is missing,
                    // the call throws and the outer catch reports it.
                    String model = deviceDocument.getElementsByTagName("DeviceInfo").item(0).getAttributes()
                            .getNamedItem("mi").getNodeValue();
                    if (deviceDocument.getElementsByTagName("additional_info") != null) {
                        NodeList paramNodes = deviceDocument.getElementsByTagName("Param");
                        if (paramNodes != null) {
                            try {
                                NamedNodeMap paramAttributes = paramNodes.item(0).getAttributes();
                                Node nameNode = paramAttributes.getNamedItem("name");
                                if (nameNode != null && nameNode.getNodeValue().equalsIgnoreCase("srno")) {
                                    Node valueNode = paramAttributes.getNamedItem("value");
                                    if (valueNode != null) {
                                        MainActivity.scannerSerial = valueNode.getNodeValue();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Here the status must be exactly "READY", case included. A ready result
                    // appends the package at index requestCode − 100 together with its model.
                    if (status != null && status.equals("READY")) {
                        readyPackages.add((String) candidatePackages.get(requestCode - 100));
                        readyModels.add(model);
                        deviceName = "Startek";
                    }
                }
                return;
            }
            if (requestCode == 2) {
                // A missing PID_DATA extra makes the equals call throw, and the failure is
                // reported by the outer catch.
                pidData = intent.getStringExtra("PID_DATA");
                if (pidData.equals("") || pidData.isEmpty()) {
                    errorCode = "";
                    errorDescription = "Recieved 'Empty' PID Data from Startek RD Service";
                    reportError("Exception!", "Recieved 'Empty' PID Data from Startek RD Service");
                    return;
                }
                if (pidData.startsWith("ERROR:-")) {
                    errorCode = "";
                    reportError("Exception", errorDescription = pidData);
                    return;
                }
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(pidData)));
                NodeList pidDataNodes = document.getElementsByTagName("PidData");
                if (pidDataNodes == null) {
                    return;
                }
                Element pidDataElement = (Element) pidDataNodes.item(0);
                NodeList respNodes = document.getElementsByTagName("Resp");
                if (respNodes != null) {
                    // failures while reading the capture are not reported
                    try {
                        NamedNodeMap respAttributes = respNodes.item(0).getAttributes();
                        Node errCodeNode = respAttributes.getNamedItem("errCode");
                        String respCode;
                        if (errCodeNode != null) {
                            respCode = errCodeNode.getNodeValue();
                            errorCode = respCode;
                        } else {
                            respCode = "0";
                        }
                        Node errInfoNode = respAttributes.getNamedItem("errInfo");
                        String respInfo;
                        if (errInfoNode != null) {
                            respInfo = errInfoNode.getNodeValue();
                            errorDescription = respInfo;
                        } else {
                            respInfo = "";
                        }
                        if (Integer.parseInt(respCode) != 0) {
                            errorCode = respCode;
                            errorDescription = respInfo;
                            // Codes 700, 720 and 730 only show a dated alert; other non-zero codes
                            // go through reportError.
                            if (!respCode.equalsIgnoreCase("700") && !respCode.equalsIgnoreCase("720")
                                    && !respCode.equalsIgnoreCase("730")) {
                                reportError("Capture error in Startek RD Service :-",
                                        "Error Code :" + respCode + " \n Error Description :" + respInfo);
                                return;
                            }
                            showDatedAlert("Capture error in Startek RD Service :-",
                                    "Error Code :" + respCode + " \n Error Description :" + respInfo);
                            return;
                        }
                        document.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci");
                        NamedNodeMap deviceAttributes = document.getElementsByTagName("DeviceInfo").item(0).getAttributes();
                        MainActivity.rdsIdNode = deviceAttributes.getNamedItem("rdsId");
                        MainActivity.rdsVerNode = deviceAttributes.getNamedItem("rdsVer");
                        MainActivity.mcNode = deviceAttributes.getNamedItem("mc");
                        MainActivity.miNode = deviceAttributes.getNamedItem("mi");
                        MainActivity.dcNode = deviceAttributes.getNamedItem("dc");
                        MainActivity.dpIdNode = deviceAttributes.getNamedItem("dpId");
                        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document additionalDocument = builder.parse(new InputSource(new StringReader(pidData)));
                        if (additionalDocument.getElementsByTagName("additional_info") != null) {
                            NodeList paramNodes = additionalDocument.getElementsByTagName("Param");
                            if (paramNodes != null) {
                                try {
                                    NamedNodeMap paramAttributes = paramNodes.item(0).getAttributes();
                                    Node nameNode = paramAttributes.getNamedItem("name");
                                    if (nameNode != null && nameNode.getNodeValue().equalsIgnoreCase("srno")) {
                                        Node valueNode = paramAttributes.getNamedItem("value");
                                        if (valueNode != null && !TextUtils.isEmpty(Objects.requireNonNull(valueNode).getNodeValue())) {
                                            String serialNo = MainActivity.scannerSerial = valueNode.getNodeValue();
                                            Toast.makeText(getActivity(), "Device S.No " + serialNo, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    errorCode = "";
                                    errorDescription = e.toString();
                                    reportError("Information!", e.toString());
                                }
                            }
                        }
                        NodeList dataNodes = pidDataElement.getElementsByTagName("Data");
                        if (dataNodes != null) {
                            MainActivity.pidDataValue = getElementText((Element) dataNodes.item(0));
                        }
                        NodeList skeyNodes = pidDataElement.getElementsByTagName("Skey");
                        if (skeyNodes != null) {
                            Element skeyElement = (Element) skeyNodes.item(0);
                            Node ciNode = skeyElement.getAttributes().getNamedItem("ci");
                            if (ciNode != null) {
                                MainActivity.skeyCi = ciNode.getNodeValue();
                            }
                            MainActivity.sessionKey = getElementText(skeyElement);
                        }
                        NodeList hmacNodes = pidDataElement.getElementsByTagName("Hmac");
                        if (hmacNodes != null) {
                            MainActivity.hmacValue = getElementText((Element) hmacNodes.item(0));
                        }
                        PensionerPaymentFragment.bioType = "FMR,FIR";
                        authType = "1FA";
                        performAction("SendingDataToServer");
                    } catch (Exception e) {
                        errorCode = "";
                        errorDescription = e.toString();
                        reportError("Information!", e.toString());
                    }
                }
                NodeList deviceInfoNodes = document.getElementsByTagName("DeviceInfo");
                if (deviceInfoNodes != null && deviceInfoNodes.getLength() > 0) {
                    Transformer transformer = TransformerFactory.newInstance().newTransformer();
                    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                    StringWriter writer = new StringWriter();
                    transformer.transform(new DOMSource(deviceInfoNodes.item(0)), new StreamResult(writer));
                }
                return;
            }
            // Requests 13, 14 and 18 carry USB claim, release and environment messages. Each
            // non-null message is reported, with the message itself as the error area.
            if (requestCode == 13) {
                String claimMessage = intent.getStringExtra("CLAIM");
                if (claimMessage != null) {
                    errorCode = "";
                    errorDescription = "USB Claim Message";
                    reportError(claimMessage, "USB Claim Message");
                }
                return;
            }
            if (requestCode == 14) {
                String releaseMessage = intent.getStringExtra("RELEASE");
                if (releaseMessage != null) {
                    errorCode = "";
                    errorDescription = "USB Release Message";
                    reportError(releaseMessage, "USB Release Message");
                }
                return;
            }
            if (requestCode == 18) {
                String envMessage = intent.getStringExtra("SET_ENV");
                if (envMessage != null) {
                    errorCode = "";
                    errorDescription = "Env Message";
                    reportError(envMessage, "Env Message");
                }
            }
        } catch (SAXParseException e) {
            // Malformed XML that no inner catch handles ends here with a hint to reconnect the
            // scanner. Any other uncaught exception gets the RD-app hint below.
            reportError("Alert", "Please disconnect the scanner/Close the APP and try again");
        } catch (Exception e) {
            reportError("Alert", "Please check RD service APP and try again");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Registers the options menu before the base onCreate runs.
        setHasOptionsMenu(true);
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // hostActivity and currentActivity are set first because updateNetworkInfo,
        // checkGpsEnabled and isPackageInstalled below read them. progressDialog must exist before
        // any performAction call.
        currentActivity = getActivity();
        ActivityHandler.register(hostActivity = getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // root check
        String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        boolean rooted = false;
        // Looks for an su binary in each listed directory. The first one found marks the device as
        // rooted and stops the loop.
        for (String path : paths) {
            File file = new File(StringConcat.concat(path, "su"));
            if (file.exists()) {
                rooted = true;
                break;
            }
        }
        if (rooted) {
            Toast.makeText(getActivity(), " Device rooted ", Toast.LENGTH_LONG).show();
            showSecurityAlert(" Device is rooted ");
        }

        // A debuggable build only gets a toast; the screen is not blocked.
        if ((currentActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Toast.makeText(currentActivity, "You are running application in debuggable mode", Toast.LENGTH_SHORT).show();
        }
        // ADB_ENABLED is read with a default of 0, so a missing setting counts as disabled.
        if (Settings.Secure.getInt(currentActivity.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1 && allowUsbDebugging.equalsIgnoreCase("N")) {
            showSecurityAlert("USB debugging is enabled. To Disable USB debugging, please go to settings -> System -> Developer options -> USB debugging");
        }
        boolean isemulator;
        try {
            // The emulator check uses build strings: hardware named goldfish or ranchu, or a
            // product name containing sdk. Any failure while reading them counts as a real device.
            isemulator = Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || Build.PRODUCT.contains("sdk");
        } catch (Exception e) {
            isemulator = false;
        }

        if (isemulator) {
            showSecurityAlert("You are running on Emulator. Please run on real time device");
        }

        // Any application id other than the expected one raises the security alert.
        if (currentActivity.getPackageName().compareTo("com.symevan.sspensions.online") != 0) {
            showSecurityAlert("Hacker logged in");
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // signal strength reading needs Android Pie (API 28)
        if (sdkInt >= 28) {
            updateNetworkInfo();
        }
        checkGpsEnabled();

        // checkGpsEnabled has just read the GPS provider, so the dialog reflects the current
        // setting.
        if (!gpsEnabled) {
            showGpsSettingsDialog();
        }

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date resultdate = new Date();

        ContentValues createdValues = new ContentValues();
        createdValues.put("CREATED_DATE", df.format(resultdate));
        // PaymentFieldBinder is also used as the recycler's item-click callback further down.
        callbackHelper = new CallbackHelper(getContext(), new PaymentFieldBinder(this));

        deviceMake = Build.MANUFACTURER;

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The static rootView then points at this new layout.
        rootView = inflater.inflate(R.layout.new_login, parent, false);

        ImageView rotateiv1 = rootView.findViewById(R.id.rotateiv);

        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        rotateiv1.startAnimation(rotate);

        TextView wdsid = rootView.findViewById(R.id.WDSID);
        CardView logincard = rootView.findViewById(R.id.loginheader);
        ImageView loginimg1 = rootView.findViewById(R.id.loginimg1);

        rememberMe = rootView.findViewById(R.id.checkBoxRememberMe);

        recyclerView = rootView.findViewById(R.id.recyclerView);

        // setHasFixedSize lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        loginButton = rootView.findViewById(R.id.button3);

        AudioManager audManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);

        if (audManager != null) {
            audManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Hardware volume keys now adjust the music stream while this activity is in front.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Each dashboard icon gets a PensionMenuClickListener, and the number passed selects the
        // action that listener performs.
        rootView.findViewById(R.id.pensionpayments2).setOnClickListener(new PensionMenuClickListener(this, 10));
        rootView.findViewById(R.id.reporticon1).setOnClickListener(new PensionMenuClickListener(this, 11));
        rootView.findViewById(R.id.pensionops).setOnClickListener(new PensionMenuClickListener(this, 12));
        rootView.findViewById(R.id.userops1).setOnClickListener(new PensionMenuClickListener(this, 0));
        rootView.findViewById(R.id.notice_icon).setOnClickListener(new PensionMenuClickListener(this, 1));

        kycButton = rootView.findViewById(R.id.pkycicon);
        kycButton.setOnClickListener(new PensionMenuClickListener(this, 2));

        rootView.findViewById(R.id.psticon).setOnClickListener(new PensionMenuClickListener(this, 3));
        rootView.findViewById(R.id.pencst).setOnClickListener(new PensionMenuClickListener(this, 4));
        rootView.findViewById(R.id.spouseicon).setOnClickListener(new PensionMenuClickListener(this, 5));
        rootView.findViewById(R.id.saderamicon).setOnClickListener(new PensionMenuClickListener(this, 6));

        currentActivity = getActivity();
        ActivityHandler.register(hostActivity = getActivity());

        userIdEdit = rootView.findViewById(R.id.editText);

        // Text typed into the user id field passes through InputFilterByMode mode 2 before it is
        // accepted.
        userIdEdit.setFilters(new InputFilter[]{new InputFilterByMode(2, this)});
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        searchEdit = rootView.findViewById(R.id.searchView1);
        GradientDrawable gd = new GradientDrawable();
        // GradientDrawable runs top to bottom by default, so the toolbar fades from black at the
        // top to red at the bottom.
        int[] colors = new int[]{Color.parseColor("#000000"), Color.parseColor("#e74c3c")};
        gd.setColors(colors);

        toolbar.setBackground(gd);
        toolbar.setTitle("Pensioner Payments");

        // ASU to dBm, kept current by the registered listener
        SignalStrengthListener signalListener = new SignalStrengthListener();
        ((TelephonyManager) hostActivity.getSystemService(Context.TELEPHONY_SERVICE)).listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        rawSignalStrength = String.valueOf(signalValue = signalListener.signalDbm);

        bottomNavigation = rootView.findViewById(R.id.bottomNavigationView);

        // Bottom navigation selections go to the WireHolder built in the constructor.
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        bottomNavigation = rootView.findViewById(R.id.bottomNavigationView);

        Context activity = getActivity();
        Objects.requireNonNull(activity);
        // The user id saved under "Userid" in the "userdetails" preferences is pre-filled, or an
        // empty string when none was saved.
        String str_username = activity.getSharedPreferences("userdetails", Context.MODE_PRIVATE).getString("Userid", "");
        userIdEdit.setText(str_username);
        currentActivity = getActivity();
        hostActivity = getActivity();
        // Keeps the soft keyboard hidden when the screen opens, even though the user id field is
        // present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ActivityHandler.register(hostActivity);
        // performAction("SendingDataToServer") fills this client's handler, activity, authType and
        // bioType, so the client must exist before any capture result arrives.
        this.apiClient = new PensionApiClient();

        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager telephonyManager2 = (TelephonyManager) hostActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        if (ContextCompat.checkSelfPermission(hostActivity, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                && telephonyManager2.getNetworkType() != TelephonyManager.NETWORK_TYPE_HSDPA && telephonyManager2.getNetworkType() != TelephonyManager.NETWORK_TYPE_HSPAP) {
            telephonyManager2.getNetworkType();
        }

        isPackageInstalled("com.acpl.registersdk");

        isPackageInstalled("com.mantra.rdservice");

        isPackageInstalled("com.mantra.clientmanagement");

        isPackageInstalled("com.iritech.rdservice");

        getActivity().getCacheDir();

        // Creates the fixed folder under external storage, with any missing parents, when it does
        // not exist.
        File file = new File(mfsPath);

        if (!file.exists()) {
            file.mkdirs();
        }

        // USB setup. Any exception in this block is swallowed, so a failure before its last line
        // means detectUsbDevice does not run and deviceName keeps its earlier value.
        try {
            usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
            Intent localIntent = new Intent(getActivity().getApplicationContext(), AbstractStatusReceiver.class);
            localIntent.setAction("com.aponline.abdg.fragment.USB_PERMISSION");
            if (sdkInt >= Build.VERSION_CODES.R) {
                PendingIntent.getBroadcast(getActivity(), 0, localIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                PendingIntent.getBroadcast(getActivity(), 0, new Intent("com.aponline.abdg.fragment.USB_PERMISSION"), PendingIntent.FLAG_CANCEL_CURRENT);
            }
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("com.aponline.abdg.fragment.USB_PERMISSION");
            localIntentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
            localIntentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
            // Listens for the app's own permission action and for USB attach and detach.
            // RECEIVER_NOT_EXPORTED stops other apps from sending broadcasts to this receiver.
            getActivity().registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            detectUsbDevice();
        }
        catch (Exception ignored)
        {
        }

        Context activity1 = getActivity();
        Objects.requireNonNull(activity1);
        // When automatic time is off ("0"), an informational dialog asks the user to turn it on;
        // the check does not block the screen.
        if (Settings.System.getString(activity1.getContentResolver(), "auto_time").contentEquals("0"))
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            alertDialog.setTitle("Information!!");

            alertDialog.setMessage("Please Check Automatic date & time ");

            alertDialog.setPositiveButton("Ok", new PaymentDialogListener(this, 0));
            alertDialog.show();
        }

        loginButton.setOnClickListener(new PensionMenuClickListener(this, 7));
        // Row taps reach PaymentFieldBinder through RecyclerItemClickListener, and search text
        // changes go to SearchTextWatcher.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new PaymentFieldBinder(this)));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The USB receiver goes with the screen; a server reply may have dropped it already.
        try {
            requireActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        // The player is released and the field cleared, so nothing later touches a released
        // MediaPlayer.
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The KYC button is enabled again every time the screen comes back to the front.
        kycButton.setEnabled(true);
        Context activity = getActivity();
        Objects.requireNonNull(activity);
        // Repeats the USB setup from onCreateView on each resume, using the same receiver object.
        usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        Intent localIntent = new Intent(getActivity().getApplicationContext(), AbstractStatusReceiver.class);
        localIntent.setAction("com.aponline.abdg.fragment.USB_PERMISSION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent.getBroadcast(getActivity(), 0, localIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            PendingIntent.getBroadcast(getActivity(), 0, new Intent("com.aponline.abdg.fragment.USB_PERMISSION"), PendingIntent.FLAG_CANCEL_CURRENT);
        }
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.aponline.abdg.fragment.USB_PERMISSION");
        localIntentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        localIntentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        getActivity().registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        // Key events on the decor view go to VolumeKeyListener, which is given this fragment.
        requireActivity().getWindow().getDecorView().setOnKeyListener(new VolumeKeyListener(this));
    }

    /**
     * Takes PID options from one of the builders. Their "ERROR :- ..." failure string is
     * recognised by its prefix and shown in an alert instead of starting a capture.
     */
    public final void startFingerCapture(String pidOptions) {
        String message;
        String title;
        if (pidOptions.startsWith("ERROR")) {
            message = pidOptions.concat(" occurred while generating PID Option XML");
            title = "Error";
        } else {
            // The capture intent uses request code 2, which onActivityResult routes by deviceName.
            // NO_HISTORY keeps the RD activity off the back stack.
            Intent i = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("PID_OPTIONS", pidOptions);
            try {
                startActivityForResult(i, 2);
                return;
            } catch (Exception e) {
                // startActivityForResult throws when no installed app handles the action. The
                // alert then names the first ready package and model, or "NA" for each list that
                // is empty.
                message = "Error Package:-" + (readyPackages.isEmpty() ? "NA" : (String) readyPackages.get(0)) + " \nModel:-" + (readyModels.isEmpty() ? "NA" : (String) readyModels.get(0));
                title = "Exception From Startek RD Service ";
            }
        }
        showAlert(title, message);
    }

    public final void checkGpsEnabled() {
        // Only the GPS provider is checked, so network-only location leaves gpsEnabled false.
        gpsEnabled = ((LocationManager) hostActivity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Builds one-finger PID options as XML with the DOM API: fCount 1, fType 2, no iris or photo,
     * pidVer 2.0, timeout 20000, env from the string resource and posh UNKNOWN,UNKNOWN. A builder
     * or transformer failure returns "ERROR :- " plus the message, which startFingerCapture checks
     * for.
     */
    public final String buildFingerPidOptions() {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            documentBuilderFactory.setNamespaceAware(true);
            Document pidOptXML = documentBuilderFactory.newDocumentBuilder().newDocument();
            pidOptXML.setXmlStandalone(true);
            Element pidOptEle = pidOptXML.createElement("PidOptions");
            pidOptXML.appendChild(pidOptEle);

            Element optsEle = pidOptXML.createElement("Opts");
            pidOptEle.appendChild(optsEle);

            Attr fCount = pidOptXML.createAttribute("fCount");
            fCount.setValue("1");
            optsEle.setAttributeNode(fCount);

            Attr fType = pidOptXML.createAttribute("fType");
            fType.setValue("2");
            optsEle.setAttributeNode(fType);

            Attr iCount = pidOptXML.createAttribute("iCount");
            iCount.setValue("0");
            optsEle.setAttributeNode(iCount);

            Attr iType = pidOptXML.createAttribute("iType");
            iType.setValue("");
            optsEle.setAttributeNode(iType);

            Attr pCount = pidOptXML.createAttribute("pCount");
            pCount.setValue("0");
            optsEle.setAttributeNode(pCount);

            Attr pType = pidOptXML.createAttribute("pType");
            pType.setValue("");
            optsEle.setAttributeNode(pType);

            Attr format = pidOptXML.createAttribute("format");
            format.setValue("0");
            optsEle.setAttributeNode(format);

            Attr ver = pidOptXML.createAttribute("pidVer");
            ver.setValue("2.0");
            optsEle.setAttributeNode(ver);

            Attr timeout = pidOptXML.createAttribute("timeout");
            timeout.setValue("20000");
            optsEle.setAttributeNode(timeout);

            Attr otp = pidOptXML.createAttribute("otp");
            otp.setValue("");
            optsEle.setAttributeNode(otp);

            Attr env = pidOptXML.createAttribute("env");
            env.setValue(getString(R.string.env));
            optsEle.setAttributeNode(env);

            Attr wadh = pidOptXML.createAttribute("wadh");
            wadh.setValue("");
            optsEle.setAttributeNode(wadh);

            Attr posh = null;
            switch (attempt) {
                case 1:
                    posh = pidOptXML.createAttribute("posh");
                    break;
                case 2:
                    posh = pidOptXML.createAttribute("posh");
                    break;
                default:
                    posh = pidOptXML.createAttribute("posh");
                    break;
            }

            posh.setValue("UNKNOWN,UNKNOWN");
            optsEle.setAttributeNode(posh);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            DOMSource source = new DOMSource(pidOptXML);
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            transformer.transform(source, result);
            // Line breaks are removed and escaped angle brackets restored, which gives a one-line
            // XML string for the PID_OPTIONS extra.
            String data = stringWriter.getBuffer().toString().replaceAll("\n|\r", "").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            data.replaceAll("&#10", "").replaceAll("\r", "");
            return data;
        } catch (ParserConfigurationException | TransformerConfigurationException e) {
            return "ERROR :- " + e.getMessage();
        } catch (TransformerException e) {
            return "ERROR :- " + e.getMessage();
        }
    }

    /**
     * Same structure as the finger options, but for one iris: fCount 0, iCount 1, iType 0, timeout
     * 8000 and posh RIGHT_IRIS,UNKNOWN. startAccessCapture uses it, and failures return the same
     * "ERROR :- " string.
     */
    public final String buildIrisPidOptions() {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            documentBuilderFactory.setNamespaceAware(true);
            Document pidOptXML = documentBuilderFactory.newDocumentBuilder().newDocument();
            pidOptXML.setXmlStandalone(true);
            Element pidOptEle = pidOptXML.createElement("PidOptions");
            pidOptXML.appendChild(pidOptEle);

            Element optsEle = pidOptXML.createElement("Opts");
            pidOptEle.appendChild(optsEle);

            Attr fCount = pidOptXML.createAttribute("fCount");
            fCount.setValue("0");
            optsEle.setAttributeNode(fCount);

            Attr fType = pidOptXML.createAttribute("fType");
            fType.setValue("0");
            optsEle.setAttributeNode(fType);

            Attr iCount = pidOptXML.createAttribute("iCount");
            iCount.setValue(String.valueOf(1));
            optsEle.setAttributeNode(iCount);

            Attr iType = pidOptXML.createAttribute("iType");
            iType.setValue("0");
            optsEle.setAttributeNode(iType);

            Attr pCount = pidOptXML.createAttribute("pCount");
            pCount.setValue("0");
            optsEle.setAttributeNode(pCount);

            Attr pType = pidOptXML.createAttribute("pType");
            pType.setValue("");
            optsEle.setAttributeNode(pType);

            Attr format = pidOptXML.createAttribute("format");
            format.setValue("0");
            optsEle.setAttributeNode(format);

            Attr ver = pidOptXML.createAttribute("pidVer");
            ver.setValue("2.0");
            optsEle.setAttributeNode(ver);

            Attr timeout = pidOptXML.createAttribute("timeout");
            timeout.setValue("8000");
            optsEle.setAttributeNode(timeout);

            Attr otp = pidOptXML.createAttribute("otp");
            otp.setValue("");
            optsEle.setAttributeNode(otp);

            Attr env = pidOptXML.createAttribute("env");
            env.setValue(getString(R.string.env));
            optsEle.setAttributeNode(env);

            Attr wadh = pidOptXML.createAttribute("wadh");
            wadh.setValue("");
            optsEle.setAttributeNode(wadh);

            Attr posh = pidOptXML.createAttribute("posh");
            posh.setValue("RIGHT_IRIS,UNKNOWN");
            optsEle.setAttributeNode(posh);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            DOMSource source = new DOMSource(pidOptXML);
            StringWriter stringWriter = new StringWriter();
            transformer.transform(source, new StreamResult(stringWriter));
            return stringWriter.getBuffer().toString().replaceAll("\n|\r", "").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        } catch (ParserConfigurationException | TransformerConfigurationException e) {
            return "ERROR :- " + e.getMessage();
        } catch (TransformerException e) {
            return "ERROR :- " + e.getMessage();
        }
    }

    /**
     * Instance shortcut that passes hostActivity, so it needs onCreateView to have run.
     */
    public final String buildSerializedPidOptions() {
        return serializedPidOptions(hostActivity);
    }

    /** One-finger PID options, written with simple-xml; null when they cannot be written. */
    public static String serializedPidOptions(Context hostActivity) {
        try {
            // Fills the simple-xml model objects and lets Persister write them. Unlike the DOM
            // builders, a failure returns null rather than an "ERROR" string, so callers must
            // check for null. The values also differ from buildFingerPidOptions: timeout 10000,
            // iType and pType "0", and posh a single UNKNOWN.
            Opts opts = new Opts();
            opts.fCount = "1";
            opts.fType = "2";

            opts.iCount = "0";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.format = "0";
            opts.pidVer = "2.0";
            opts.timeout = "10000";
            opts.posh = "UNKNOWN";
            opts.env = hostActivity.getString(R.string.env);
            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "2.0";
            pidOptions.Opts = opts;

            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            return writer.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Looks up the address of the last known location in the background.
     */
    public final void resolveAddress() {
        // lastLocation is read once. With a fix, the address lookup runs on a single background
        // thread, and AddressLookupTask gets a main-looper handler to report back on.
        Location location = MainActivity.lastLocation;
        if (location != null) {
            latitudeValue = location.getLatitude();
            longitudeValue = MainActivity.lastLocation.getLongitude();
            Context context = requireContext();
            double lat = latitudeValue;
            double lon = longitudeValue;
            AddressCallback callback = new AddressCallback(5, this);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            executor.execute(new AddressLookupTask(context, lat, lon, mainHandler, callback));
            // shutdown lets the queued lookup finish and then ends the thread without waiting for
            // it, so any address result arrives after this method has returned.
            executor.shutdown();
        } else {
            // Without a fix, the address fields get "NoData" at once, and latitudeValue and
            // longitudeValue keep their earlier values.
            fullAddress = "NoData";
            city = "NoData";
            state = "NoData";
            pinCode = "NoData";
            country = "NoData";
        }
    }

    /**
     * pidData is emptied first, so it holds nothing from a previous capture until the new result
     * arrives. The result comes back with request code 2 and is handled by the access branch while
     * authMode is ACCESS and irisEnabled is true.
     */
    public final void startAccessCapture() {
        try {
            pidData = "";
            String options = buildIrisPidOptions();
            if (!options.startsWith("ERROR")) {
                Intent intentIrisScan = new Intent();
                intentIrisScan.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                intentIrisScan.putExtra("PID_OPTIONS", options);
                startActivityForResult(intentIrisScan, 2);
                return;
            }
            // A builder failure string is shown with a note added, and no capture starts.
            showMessageDialog("PID_DATA", options.concat(" occurred while generating PID Option XML"));
        } catch (Exception e) {
            showMessageDialog("EXCEPTION", "EXCEPTION " + e.getMessage());
        }
    }

    public final void startIrisCapture() {
        // A fixed options string for one iris with pidVer 2.0 and timeout 60000; env from the
        // string resource is inserted between the two literal parts. Request 6566 routes the
        // result to the matching iris branch of onActivityResult.
        String options = StringConcat.concat("<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" iCount=\"1\" iType=\"0\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"60000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"",
                hostActivity.getString(R.string.env), "\"/><CustOpts> </CustOpts></PidOptions>");
        Intent intent = new Intent();
        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
        intent.putExtra("PID_OPTIONS", options);
        startActivityForResult(intent, 6566);
    }

    public final void showMessageDialog(final String title, final String message) {
        // A plain OK dialog; PaymentDialogListener mode 1 handles the OK press.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new PaymentDialogListener(this, 1));
        alertDialog.show();
    }

    /**
     * Refreshes what the login request sends: GPS state, network and the address of the last fix.
     */
    public final void prepareLogin() {
        // Runs in this order: GPS state, then the network fields, both synchronously.
        // resolveAddress only starts a background lookup, so the address fields may still hold old
        // values when this returns.
        checkGpsEnabled();
        updateNetworkInfo();
        resolveAddress();
    }

    /**
     * Copies the typed user id into the WDSID label.
     */
    public final void onUserIdEntered() {
        ((TextView) rootView.findViewById(R.id.WDSID)).setText(userIdEdit.getText().toString());
    }

    /**
     * Finds the USB scanner and asks for consent; the consent dialog's OK starts the RD capture.
     */
    public final void launchCapture() {
        // The detectUsbDevice result is not checked, so the consent dialog appears even when it
        // returns -1 because no scanner is attached.
        detectUsbDevice();
        showConsentDialog();
    }

    /**
     * Clears the previous pensioner's payment state before a row is checked. Capture is allowed
     * while the pensioner list is loaded.
     */
    public final void resetState() {
        // errorDescription becomes "NA" here, although its initial value is "".
        errorArea = "NA";
        errorDescription = "NA";
        remarks = "NA";
        distance = "NA";
        attempt = 1;
        // canCapture is true only when the adapter's items list exists and holds at least one row.
        canCapture = PensionDetailAdapter.items != null && !PensionDetailAdapter.items.isEmpty();
    }

    public final void fetchDetails() {
        // Shows the progress dialog and sends GET_PENSIONERS_INFO through NetworkRequester.
        performAction("GET_PENSIONERS_INFO");
    }

    /**
     * Asks for the reason before capture; its OK opens the remark list (PaymentDialogListener 5).
     */
    public static void showReasonDialog(PensionerPaymentFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Alert");
        builder.setMessage("Please capture reason");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new PaymentDialogListener(fragment, 5));
        builder.show();
    }

    /**
     * Asks for a remark text to go with the chosen remark, then goes on to the capture.
     */
    public static void showRemarksDialog(PensionerPaymentFragment fragment) {
        final EditText remarkInput = new EditText(fragment.getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Remarks");
        builder.setView(remarkInput);
        builder.setCancelable(false);
        // Runs on OK. The typed text is appended to the current remark, so remarks "Absent" plus
        // "moved" becomes "Absent - moved", and an empty entry still appends " - ". submitRequest
        // then moves on to the authentication choice.
        builder.setPositiveButton("OK", (d, which) -> {
            remarks = remarks + " - " + remarkInput.getText().toString();
            fragment.submitRequest();
        });
        builder.show();
    }

    /**
     * Goes on to the payment capture once the reason is taken.
     */
    public final void submitRequest() {
        showAuthChoiceDialog();
    }
}
