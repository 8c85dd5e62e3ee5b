/*
 * Routes USB attach, detach and permission broadcasts to the fragment picked by mode, reading and
 * writing that fragment class's static device fields. On attach it asks the fragment to detect the
 * device and records "IIR" when detection returns 1. On detach it may toast depending on the
 * vendor id, then always resets the static device name to "NoDevice". On a permission result it
 * only toasts when permission was refused. Because the written fields are mostly static, every
 * instance of the owning fragment sees the change.
 */
package app.pension.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.widget.Toast;

/**
 * One receiver class serves the USB events of three screens (0 notices, 1 eKYC, 2 payment). The
 * mode picks the branch, and target must be an instance of that branch's type, or the cast throws
 * ClassCastException. (The library roles 3-6 are kept out of the build in
 * ActionReceiverLibraryRoles.)
 */
public final class ActionReceiver extends BroadcastReceiver {
    // Selects which owner this receiver serves; target is cast accordingly in onReceive.
    public int mode;
    public Object target;

    /**
     * Both constructors store the same two values with the parameters in opposite order; mode must
     * still match the class of target.
     */
    public ActionReceiver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public ActionReceiver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A mode outside 0 to 2 matches no case, so the broadcast is ignored without error.
        switch (mode) {
            case 0: {
                String action = intent.getAction();
                if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                    // Detection result 0 changes nothing, 1 stores "IIR" in the shared static
                    // authType, and any other value shows the permission/device-details error
                    // toast through the fragment.
                    int deviceKind = ((NoticeServingFragment) this.target).detectUsbDevice();
                    if (deviceKind != 0) {
                        if (deviceKind == 1) {
                            NoticeServingFragment.authType = "IIR";
                        } else {
                            ((NoticeServingFragment) this.target).showToast("Issue in prmpting permisssion/Fetching Device Details");
                        }
                    }
                } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                    // The detach broadcast must carry the device extra, since its vendor id is
                    // read from it directly.
                    UsbDevice usbDevice = intent.getParcelableExtra("device");
                    ((NoticeServingFragment) this.target).getClass();
                    usbDevice.getProductId();
                    int vendorId = usbDevice.getVendorId();
                    // Listed vendor ids pass silently; any other id toasts the stored deviceName
                    // as disconnected and clears isIrisDevice. For example, vendorId 1204 gives no
                    // toast and leaves isIrisDevice as it was.
                    if (vendorId != 1204 && vendorId != 11279 && vendorId != 3018 && vendorId != 2873 && vendorId != 2873) {
                        Toast.makeText(((NoticeServingFragment) this.target).getActivity(), NoticeServingFragment.deviceName.concat(" is Disconnected"), Toast.LENGTH_SHORT).show();
                        NoticeServingFragment.isIrisDevice = false;
                    }
                    // Runs for every detach, listed vendor or not, so the next attach starts from
                    // "NoDevice".
                    NoticeServingFragment.deviceName = "NoDevice";
                } else if ("com.aponline.schemeverification.fragment.USB_PERMISSION".equals(action)) {
                    // Locks on this receiver, so two permission results delivered to the same
                    // instance are handled one after the other.
                    synchronized (this) {
                        UsbDevice usbDevice = intent.getParcelableExtra("device");
                        ((NoticeServingFragment) this.target).getClass();
                        // getBooleanExtra defaults to false, so a result without the permission
                        // extra counts as denied and shows the toast, which uses the broadcast's
                        // context rather than the fragment's activity.
                        if (intent.getBooleanExtra("permission", false)) {
                            if (usbDevice != null) {
                                usbDevice.getProductId();
                                usbDevice.getVendorId();
                            }
                        } else {
                            Toast.makeText(context, "Permission Denied", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return;
            }
            case 1: {
                String action = intent.getAction();
                if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                    // Only a result of 1 acts, storing "IIR" in EkycFragment.deviceType; unlike
                    // modes 0 and 2, other nonzero results show no error toast.
                    int deviceKind = ((EkycFragment) this.target).detectBiometricDevice();
                    if (deviceKind != 0 && deviceKind == 1) {
                        EkycFragment.deviceType = "IIR";
                    }
                } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                    UsbDevice usbDevice = intent.getParcelableExtra("device");
                    ((EkycFragment) this.target).getClass();
                    usbDevice.getProductId();
                    int vendorId = usbDevice.getVendorId();
                    // Three outcomes: 1204 or 11279 gives no toast, 3018 or 2873 toasts "ffm220
                    // removed", and any other id toasts deviceModel as disconnected and clears the
                    // static deviceReady. For example, 3018 leaves deviceReady unchanged.
                    if (vendorId != 1204 && vendorId != 11279) {
                        if (vendorId != 3018 && vendorId != 2873) {
                            // The toast context comes from the static EkycFragment.rootView, so
                            // that view must be set when a detach arrives.
                            Toast.makeText(EkycFragment.rootView.getContext(), EkycFragment.deviceModel + " is Disconnected", Toast.LENGTH_SHORT).show();
                            EkycFragment.deviceReady = false;
                        } else {
                            Toast.makeText(EkycFragment.rootView.getContext(), "ffm220 removed", Toast.LENGTH_SHORT).show();
                        }
                    }
                    EkycFragment.deviceModel = "NoDevice";
                } else if ("com.aponline.abdg.fragment.USB_PERMISSION".equals(action)) {
                    // Modes 1 and 2 match the same permission action string, which differs from
                    // the one mode 0 matches.
                    synchronized (this) {
                        UsbDevice usbDevice = intent.getParcelableExtra("device");
                        ((EkycFragment) this.target).getClass();
                        if (intent.getBooleanExtra("permission", false)) {
                            if (usbDevice != null) {
                                usbDevice.getProductId();
                                usbDevice.getVendorId();
                            }
                        } else {
                            Toast.makeText(context, "Permission Denied", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return;
            }
            case 2: {
                String action = intent.getAction();
                if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                    // Same attach handling as mode 0, writing "IIR" to
                    // PensionerPaymentFragment.bioType.
                    int deviceKind = ((PensionerPaymentFragment) this.target).detectUsbDevice();
                    if (deviceKind != 0) {
                        if (deviceKind == 1) {
                            PensionerPaymentFragment.bioType = "IIR";
                        } else {
                            ((PensionerPaymentFragment) this.target).showToast("Issue in prmpting permisssion/Fetching Device Details");
                        }
                    }
                } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                    UsbDevice usbDevice = intent.getParcelableExtra("device");
                    ((PensionerPaymentFragment) this.target).getClass();
                    usbDevice.getProductId();
                    int vendorId = usbDevice.getVendorId();
                    // Same vendor split as mode 1, but deviceReady here is an instance field of
                    // target while deviceName is static.
                    if (vendorId != 1204 && vendorId != 11279) {
                        if (vendorId != 3018 && vendorId != 2873) {
                            // Toasts use the static currentActivity, which must be non-null when a
                            // detach arrives.
                            Toast.makeText(PensionerPaymentFragment.currentActivity, PensionerPaymentFragment.deviceName + " is Disconnected", Toast.LENGTH_SHORT).show();
                            ((PensionerPaymentFragment) this.target).deviceReady = false;
                        } else {
                            Toast.makeText(PensionerPaymentFragment.currentActivity, "ffm220 removed", Toast.LENGTH_SHORT).show();
                        }
                    }
                    PensionerPaymentFragment.deviceName = "NoDevice";
                } else if ("com.aponline.abdg.fragment.USB_PERMISSION".equals(action)) {
                    synchronized (this) {
                        UsbDevice usbDevice = intent.getParcelableExtra("device");
                        ((PensionerPaymentFragment) this.target).getClass();
                        if (intent.getBooleanExtra("permission", false)) {
                            if (usbDevice != null) {
                                usbDevice.getProductId();
                                usbDevice.getVendorId();
                            }
                        } else {
                            Toast.makeText(context, "Permission Denied", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return;
            }
        }
    }
}
