package app.pension.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.aa;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.firebase.messaging.FirebaseMessaging;

import app.biometric.TaskRunnable;
import app.connectivity.NetworkMonitor;
import app.connectivity.RequestQueue;
import app.measurement.MeasurementFlags;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementService;
import app.measurement.TaskScheduler;
import app.power.PowerMonitor;
import app.sync.SyncTask;

/**
 * One receiver class serves several owners. The mode picks the branch, and target must be an
 * instance of that branch's type, or the cast throws ClassCastException.
 */
public final class ActionReceiver extends BroadcastReceiver {
    // Selects which owner this receiver serves; target is cast accordingly in onReceive.
    public int mode;
    public Object target;

    public ActionReceiver(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Same as the other two-argument constructor with the arguments in the opposite order. Both
     * store the same two fields.
     */
    public ActionReceiver(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Mode 6 matches no case label, so power broadcasts are handled by the default branch.
     */
    public ActionReceiver(PowerMonitor powerMonitor) {
        this(6, powerMonitor);
    }

    /**
     * Casts target to SyncTask, so this is only valid in mode 5. That branch unregisters this
     * receiver after the first broadcast that finds the device connected.
     */
    public final void register() {
        Log.isLoggable("FirebaseMessaging", 3);
        ((SyncTask) this.target).messaging.b.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        MeasurementLogger logger;
        String str;
        int i = this.mode;
        boolean unplugged = false;
        switch (i) {
            case 0: {
                String action = intent.getAction();
                // The attach check returns 0 (nothing happens), 1 (type becomes "IIR"), or
                // anything else (a toast is shown).
                if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                    int devicename2page = ((NoticeServingFragment) this.target).devicename2page();
                    if (devicename2page != 0) {
                        if (devicename2page == 1) {
                            NoticeServingFragment.authType = "IIR";
                        } else {
                            ((NoticeServingFragment) this.target).showToast("Issue in prmpting permisssion/Fetching Device Details");
                        }
                    }
                } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                    // The "device" extra is dereferenced without a null check, so a detach
                    // broadcast must carry it.
                    UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
                    ((NoticeServingFragment) this.target).getClass();
                    usbDevice.getProductId();
                    int vendorId = usbDevice.getVendorId();
                    // Detaching a device whose vendor ID is listed here shows no toast and leaves
                    // isIrisDevice unchanged. Any other vendor shows a toast and clears the flag.
                    if (vendorId != 1204 && vendorId != 11279 && vendorId != 3018 && vendorId != 2873 && vendorId != 2873) {
                        Toast.makeText(((NoticeServingFragment) this.target).getActivity(), NoticeServingFragment.deviceName.concat(" is Disconnected"), 0).show();
                        NoticeServingFragment.isIrisDevice = false;
                    }
                    // Reset for every vendor, so the next attach starts from "NoDevice".
                    NoticeServingFragment.deviceName = "NoDevice";
                } else if ("com.aponline.schemeverification.fragment.USB_PERMISSION".equals(action)) {
                    // Only a denial has a visible effect. When permission is granted, the IDs are
                    // read but not kept.
                    synchronized (this) {
                        UsbDevice usbDevice2 = (UsbDevice) intent.getParcelableExtra("device");
                        ((NoticeServingFragment) this.target).getClass();
                        if (intent.getBooleanExtra("permission", false)) {
                            if (usbDevice2 != null) {
                                usbDevice2.getProductId();
                                usbDevice2.getVendorId();
                            }
                        } else {
                            Toast.makeText(context, "Permission Denied", 1).show();
                        }
                    }
                }
                return;
            }
            case 1: {
                String action3 = intent.getAction();
                if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action3)) {
                    int detectBiometricDevice = ((EkycFragment) this.target).detectBiometricDevice();
                    // Only a result of 1 changes anything. Every other result is ignored, with no
                    // toast.
                    if (detectBiometricDevice != 0 && detectBiometricDevice == 1) {
                        EkycFragment.deviceType = "IIR";
                    }
                } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action3)) {
                    UsbDevice usbDevice6 = (UsbDevice) intent.getParcelableExtra("device");
                    ((EkycFragment) this.target).getClass();
                    usbDevice6.getProductId();
                    int vendorId3 = usbDevice6.getVendorId();
                    // Vendors 1204 and 11279 get no toast. 3018 and 2873 get the "ffm220 removed"
                    // toast. Any other vendor gets the model-named toast and clears deviceReady.
                    if (vendorId3 != 1204 && vendorId3 != 11279) {
                        if (vendorId3 != 3018 && vendorId3 != 2873) {
                            Toast.makeText(EkycFragment.rootView.getContext(), EkycFragment.deviceModel + " is Disconnected", 0).show();
                            EkycFragment.deviceReady = false;
                        } else {
                            Toast.makeText(EkycFragment.rootView.getContext(), "ffm220 removed", 0).show();
                        }
                    }
                    EkycFragment.deviceModel = "NoDevice";
                } else if ("com.aponline.abdg.fragment.USB_PERMISSION".equals(action3)) {
                    synchronized (this) {
                        UsbDevice usbDevice5 = (UsbDevice) intent.getParcelableExtra("device");
                        ((EkycFragment) this.target).getClass();
                        if (intent.getBooleanExtra("permission", false)) {
                            if (usbDevice5 != null) {
                                usbDevice5.getProductId();
                                usbDevice5.getVendorId();
                            }
                        } else {
                            Toast.makeText(context, "Permission Denied", 1).show();
                        }
                    }
                }
                return;
            }
            case 2: {
                String action2 = intent.getAction();
                if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action2)) {
                    int devicename2page2 = ((PensionerPaymentFragment) this.target).devicename2page2();
                    if (devicename2page2 != 0) {
                        if (devicename2page2 == 1) {
                            PensionerPaymentFragment.deviceType = "IIR";
                        } else {
                            ((PensionerPaymentFragment) this.target).showError("Issue in prmpting permisssion/Fetching Device Details");
                        }
                    }
                } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action2)) {
                    UsbDevice usbDevice4 = (UsbDevice) intent.getParcelableExtra("device");
                    ((PensionerPaymentFragment) this.target).getClass();
                    usbDevice4.getProductId();
                    int vendorId2 = usbDevice4.getVendorId();
                    if (vendorId2 != 1204 && vendorId2 != 11279) {
                        if (vendorId2 != 3018 && vendorId2 != 2873) {
                            Toast.makeText(PensionerPaymentFragment.activity, PensionerPaymentFragment.deviceName + " is Disconnected", 0).show();
                            PensionerPaymentFragment.deviceReady = false;
                        } else {
                            Toast.makeText(PensionerPaymentFragment.activity, "ffm220 removed", 0).show();
                        }
                    }
                    PensionerPaymentFragment.deviceName = "NoDevice";
                } else if ("com.aponline.abdg.fragment.USB_PERMISSION".equals(action2)) {
                    synchronized (this) {
                        UsbDevice usbDevice3 = (UsbDevice) intent.getParcelableExtra("device");
                        ((PensionerPaymentFragment) this.target).getClass();
                        if (intent.getBooleanExtra("permission", false)) {
                            if (usbDevice3 != null) {
                                usbDevice3.getProductId();
                                usbDevice3.getVendorId();
                            }
                        } else {
                            Toast.makeText(context, "Permission Denied", 1).show();
                        }
                    }
                }
                return;
            }
            case 3:
                NetworkMonitor monitor = (NetworkMonitor) this.target;
                // Work runs only when connectivity flips. Repeated broadcasts with the same state
                // do nothing.
                boolean wasConnected = monitor.isConnected;
                monitor.isConnected = NetworkMonitor.checkConnected(context);
                if (wasConnected != ((NetworkMonitor) this.target).isConnected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        boolean unused = ((NetworkMonitor) this.target).isConnected;
                    }
                    NetworkMonitor currentMonitor = (NetworkMonitor) this.target;
                    r4_2 listener = currentMonitor.listener;
                    if (currentMonitor.isConnected) {
                        // The queue is restarted while holding the listener's lock, so the restart
                        // cannot interleave with other code that locks the same object. Losing
                        // connectivity triggers nothing.
                        synchronized (((com.bumptech.glide.n_2) listener.t)) {
                            ((RequestQueue) listener.s).restart();
                        }
                    } else {
                        listener.getClass();
                    }
                    return;
                }
                return;
            case 4:
                // A null intent, a null action and an unknown action all end in the single warning
                // log at the bottom.
                if (intent == null) {
                    logger = ((MeasurementService) this.target).logger;
                    MeasurementService.checkInitialized(logger);
                    str = "App receiver called with null intent";
                } else {
                    String action4 = intent.getAction();
                    if (action4 == null) {
                        logger = ((MeasurementService) this.target).logger;
                        MeasurementService.checkInitialized(logger);
                        str = "App receiver called with null action";
                    } else if (action4.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                        MeasurementService service = (MeasurementService) this.target;
                        aa.a();
                        // When the flag is off, the triggers broadcast is dropped silently.
                        if (service.config.isEnabled((String) null, MeasurementFlags.TRIGGERS_ENABLED)) {
                            MeasurementLogger triggerLogger = service.logger;
                            MeasurementService.checkInitialized(triggerLogger);
                            triggerLogger.verbose.log("App receiver notified triggers are available");
                            TaskScheduler scheduler = service.scheduler;
                            MeasurementService.checkInitialized(scheduler);
                            scheduler.post(new TaskRunnable(10, service));
                            return;
                        }
                        return;
                    } else {
                        logger = ((MeasurementService) this.target).logger;
                        MeasurementService.checkInitialized(logger);
                        str = "App receiver called with unknown action";
                    }
                }
                logger.warning.log(str);
                return;
            case 5:
                SyncTask syncTask = (SyncTask) this.target;
                // After the first successful run target is null, so later broadcasts stop here.
                if (syncTask != null && syncTask.isDeviceConnected()) {
                    Log.isLoggable("FirebaseMessaging", 3);
                    ((SyncTask) this.target).messaging.getClass();
                    FirebaseMessaging.b((SyncTask) this.target, 0L);
                    ((SyncTask) this.target).messaging.b.unregisterReceiver(this);
                    // Cleared only after unregistering, because the unregister call reads target.
                    this.target = null;
                    return;
                }
                return;
            default:
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    // A missing "plugged" extra defaults to -1. For example, plugged=1 gives
                    // unplugged=false, while 0 or a missing extra gives true. The handler post
                    // moves the result onto that handler's thread.
                    if (intent.getIntExtra("plugged", -1) <= 0) {
                        unplugged = true;
                    }
                    ((PowerMonitor) this.target).handler.post(new androidx.camera.camera2.interop.b_2(this, unplugged, 4));
                    return;
                }
                return;
        }
    }
}
