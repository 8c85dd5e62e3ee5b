/*
 * Stand-in for the RD-service apps (the Aadhaar registered-device services of the scanner makers)
 * and the USB biometric scanners they drive, which are another app and a device on the phone. The
 * app starts them with startActivityForResult:
 *  - in.gov.uidai.rdservice.fp.CAPTURE / iris.CAPTURE with extra PID_OPTIONS (PidOptions XML): the
 *    result extra PID_DATA holds the PidData XML;
 *  - in.gov.uidai.rdservice.face.CAPTURE with extra "request" (PidOptions XML): the result extra
 *    "response" holds the PidData XML;
 *  - in.gov.uidai.rdservice.fp.INFO / iris.INFO: the result extras RD_SERVICE_INFO and DEVICE_INFO.
 * reply(Intent) builds that result from the request, as the device would; a test hands it to the
 * activity the way the host does (Robolectric's ShadowActivity.receiveResult with RESULT_OK). The
 * PID block inside Data is base64 of a <Pid> element and Hmac is its SHA-256, which is what the
 * stand-in pension server (stubs.server) checks. Error codes in Resp are this stand-in's own:
 * 100 bad PidOptions XML, 110 unknown env, 120 pidVer/format it can't give, 720 no device of that
 * kind attached, 801 fCount/iCount/pCount beyond what the device can capture.
 * SCANNERS lists the USB scanners the host would list (vendor ids the app knows); usbDevice()
 * makes the UsbDevice a test adds with ShadowUsbManager.addOrUpdateUsbDevice. The app's own code
 * never calls this class.
 */
package stubs.rdservice;

import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class RdService {

    public static final String FP_CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String IRIS_CAPTURE = "in.gov.uidai.rdservice.iris.CAPTURE";
    public static final String FACE_CAPTURE = "in.gov.uidai.rdservice.face.CAPTURE";
    public static final String FP_INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String IRIS_INFO = "in.gov.uidai.rdservice.iris.INFO";

    /** One scanner with the RD service that drives it. */
    public static final class Scanner {
        public final String name;
        public final int vendorId;
        public final int productId;
        /** "FMR" fingerprint, "IIR" iris, "FID" face (the camera with the face RD service). */
        public final String modality;
        public final String rdPackage;
        public final String dpId;
        public final String rdsId;
        public final String rdsVer;
        public final String mi;
        public final String serial;
        public final int maxFingers;
        public final int maxIris;

        public Scanner(String name, int vendorId, int productId, String modality, String rdPackage, String dpId,
                       String rdsId, String rdsVer, String mi, String serial, int maxFingers, int maxIris) {
            this.name = name;
            this.vendorId = vendorId;
            this.productId = productId;
            this.modality = modality;
            this.rdPackage = rdPackage;
            this.dpId = dpId;
            this.rdsId = rdsId;
            this.rdsVer = rdsVer;
            this.mi = mi;
            this.serial = serial;
            this.maxFingers = maxFingers;
            this.maxIris = maxIris;
        }

        @Override
        public String toString() {
            return name + " (vendor " + vendorId + ", product " + productId + ")";
        }
    }

    /** The USB scanners, one per make the app knows by vendor id. Serial numbers are test values. */
    public static final List<Scanner> SCANNERS = Collections.unmodifiableList(Arrays.asList(
            new Scanner("Mantra MFS100", 1204, 34323, "FMR", "com.mantra.rdservice", "MANTRA.MSIPL",
                    "MANTRA.AND.001", "1.0.8", "MFS100", "STUBMFS0001", 2, 0),
            new Scanner("Startek FM220U", 3018, 8220, "FMR", "com.acpl.registersdk", "STARTEK.ACPL",
                    "ACPL.AND.001", "1.2.0", "FM220U", "STUBFM20002", 2, 0),
            new Scanner("Aratek A600", 10477, 4097, "FMR", "co.aratek.asix_gms.rdservice", "ARATEK.ARA",
                    "ARATEK.AND.001", "1.0.3", "A600", "STUBA6000003", 1, 0),
            new Scanner("Precision PB510", 11576, 4117, "FMR", "com.precision.pb510.rdservice", "PRECISION.PB",
                    "PRECISION.AND.001", "1.0.1", "PB510", "STUBPB50004", 1, 0),
            new Scanner("NEXT Biometrics NB-3023", 10637, 12323, "FMR", "com.nextbiometrics.rdservice", "NEXTBIO.NB",
                    "NEXTBIO.AND.001", "1.0.0", "NB3023", "STUBNB30005", 1, 0),
            new Scanner("IriTech IriShield MK2120U", 8035, 61441, "IIR", "com.iritech.rdservice", "IRITECH.IRISHIELD",
                    "IRITECH.AND.001", "1.0.4", "MK2120U", "STUBMK20006", 0, 1),
            new Scanner("Biomatiques EPI-1000", 6380, 40961, "IIR", "com.biomatiques.rdservice.iris", "BIOMATIQUES.EPI",
                    "BIOMATIQUES.AND.001", "1.0.2", "EPI1000", "STUBEPI0007", 0, 2)));

    /** The face RD service working with the phone's camera; it has no USB device. */
    public static final Scanner FACE = new Scanner("Aadhaar Face RD", 0, 0, "FID", "in.gov.uidai.facerd",
            "UIDAI.UIDAI", "UIDAI.AND.FACE", "1.0.5", "FACE", "STUBFACE0008", 0, 0);

    /** The scanner plugged in, which answers fp/iris intents naming no RD-service package; null = none. */
    public static Scanner attached = SCANNERS.get(0);

    /** Environments the service accepts: production, pre-production, staging. */
    static final List<String> ENVS = Arrays.asList("P", "PP", "S");

    private static final SecureRandom RANDOM = new SecureRandom();

    private RdService() {
    }

    /** The result Intent of the RD service for the app's request Intent. */
    public static Intent reply(Intent request) {
        String action = request.getAction();
        Scanner scanner = FACE_CAPTURE.equals(action) ? FACE : scannerFor(request.getPackage() != null ? request.getPackage()
                : request.getComponent() != null ? request.getComponent().getPackageName() : null);
        return reply(request, scanner);
    }

    /** As reply(Intent), answered by the given scanner (null = no device attached). */
    public static Intent reply(Intent request, Scanner scanner) {
        String action = request.getAction();
        Intent result = new Intent();
        if (FP_INFO.equals(action) || IRIS_INFO.equals(action)) {
            String modality = FP_INFO.equals(action) ? "FMR" : "IIR";
            boolean ready = scanner != null && scanner.modality.equals(modality);
            result.putExtra("RD_SERVICE_INFO", rdServiceInfo(scanner, ready, action));
            result.putExtra("DEVICE_INFO", ready ? deviceInfo(scanner) : "ERROR:- Device not connected");
        } else if (FP_CAPTURE.equals(action) || IRIS_CAPTURE.equals(action)) {
            String modality = FP_CAPTURE.equals(action) ? "FMR" : "IIR";
            Scanner device = scanner != null && scanner.modality.equals(modality) ? scanner : null;
            result.putExtra("PID_DATA", capture(request.getStringExtra("PID_OPTIONS"), device, modality));
        } else if (FACE_CAPTURE.equals(action)) {
            result.putExtra("response", capture(request.getStringExtra("request"), scanner, "FID"));
        } else {
            throw new IllegalArgumentException("not an RD-service action: " + action);
        }
        return result;
    }

    /** The scanner whose RD service has this package, else the attached one. */
    public static Scanner scannerFor(String rdPackage) {
        if (rdPackage != null) for (Scanner s : SCANNERS) if (s.rdPackage.equals(rdPackage)) return s;
        return attached;
    }

    /** The scanner with this USB vendor id, or null. */
    public static Scanner byVendorId(int vendorId) {
        for (Scanner s : SCANNERS) if (s.vendorId == vendorId) return s;
        return null;
    }

    /**
     * The UsbDevice the host lists for the scanner, for ShadowUsbManager.addOrUpdateUsbDevice. It
     * uses the framework's hidden UsbDevice.Builder of SDK 35, the one the tests run on.
     */
    public static UsbDevice usbDevice(Scanner s) {
        return new UsbDevice.Builder("/dev/bus/usb/001/" + String.format(Locale.ROOT, "%03d", SCANNERS.indexOf(s) + 2),
                s.vendorId, s.productId, 0, 0, 0, s.name.split(" ")[0], s.name, "1.0", new UsbConfiguration[0],
                s.serial, false, false, false, false, false).build(new IUsbSerialReader.Default() {
            @Override
            public String getSerial(String packageName) {
                return s.serial;
            }
        });
    }

    /** RD_SERVICE_INFO: the service's status and its interfaces. */
    public static String rdServiceInfo(Scanner s, boolean ready, String infoAction) {
        String kind = infoAction.equals(IRIS_INFO) ? "iris" : "fp";
        String info = s == null ? "RD Service" : s.name + " RD Service " + s.mi;
        return "<RDService status=\"" + (ready ? "READY" : "NOTREADY") + "\" info=\"" + info + "\">"
                + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice." + kind + ".CAPTURE\" />"
                + "<Interface id=\"DEVICEINFO\" path=\"in.gov.uidai.rdservice." + kind + ".INFO\" />"
                + "</RDService>";
    }

    /** DEVICE_INFO: the DeviceInfo element with the scanner's serial number. */
    public static String deviceInfo(Scanner s) {
        return deviceInfoElement(s);
    }

    /**
     * The PidData XML answering the PidOptions XML, captured on the device (null = no device of
     * that modality). Resp carries errCode and errInfo; on success it echoes the counts, DeviceInfo
     * names the device, and Skey, Hmac and Data hold the PID block built for the options' wadh.
     */
    public static String capture(String pidOptionsXml, Scanner device, String modality) {
        Map<String, String> opts = new LinkedHashMap<>();
        List<String[]> custOpts = new ArrayList<>();
        String env;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(pidOptionsXml.trim())));
            Element root = doc.getDocumentElement();
            NodeList optsNodes = doc.getElementsByTagName("Opts");
            if (!root.getTagName().equals("PidOptions") || optsNodes.getLength() == 0)
                return error("100", "Invalid PidOptions XML: no PidOptions/Opts", device, custOpts);
            Element o = (Element) optsNodes.item(0);
            for (int i = 0; i < o.getAttributes().getLength(); i++)
                opts.put(o.getAttributes().item(i).getNodeName(), o.getAttributes().item(i).getNodeValue());
            NodeList params = doc.getElementsByTagName("Param");
            for (int i = 0; i < params.getLength(); i++) {
                Element p = (Element) params.item(i);
                custOpts.add(new String[]{p.getAttribute("name"), p.getAttribute("value")});
            }
            env = o.hasAttribute("env") ? o.getAttribute("env") : root.getAttribute("env");
        } catch (Exception e) {
            return error("100", "Invalid PidOptions XML: " + e.getMessage(), device, custOpts);
        }
        if (device == null)
            return error("720", "No " + (modality.equals("IIR") ? "iris" : "fingerprint") + " device attached", null, custOpts);
        if (!env.isEmpty() && !ENVS.contains(env)) return error("110", "Invalid env " + env, device, custOpts);
        String pidVer = opts.getOrDefault("pidVer", "2.0");
        if (!pidVer.isEmpty() && !pidVer.equals("2.0")) return error("120", "Unsupported pidVer " + pidVer, device, custOpts);
        String format = opts.getOrDefault("format", "0");
        if (!format.isEmpty() && !format.equals("0")) return error("120", "Unsupported format " + format, device, custOpts);
        int fCount = count(opts.get("fCount"));
        int iCount = count(opts.get("iCount"));
        int pCount = count(opts.get("pCount"));
        if (fCount < 0 || iCount < 0 || pCount < 0) return error("100", "Invalid count in Opts", device, custOpts);
        if (modality.equals("FMR") && fCount == 0) fCount = 1;
        if (modality.equals("IIR") && iCount == 0) iCount = 1;
        if (fCount > device.maxFingers)
            return error("801", "fCount " + fCount + " is more than " + device.name + " can capture (" + device.maxFingers + ")", device, custOpts);
        if (iCount > device.maxIris)
            return error("801", "iCount " + iCount + " is more than " + device.name + " can capture (" + device.maxIris + ")", device, custOpts);
        if (pCount > (modality.equals("FID") ? 1 : 0))
            return error("801", "pCount " + pCount + " is more than " + device.name + " can capture", device, custOpts);
        if (modality.equals("FID")) pCount = 1;

        String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
        String wadh = opts.getOrDefault("wadh", "");
        String txnId = "";
        for (String[] p : custOpts) if (p[0].equalsIgnoreCase("txnId")) txnId = p[1];
        StringBuilder pid = new StringBuilder("<Pid ts=\"" + ts + "\" ver=\"2.0\" wadh=\"" + wadh + "\"")
                .append(txnId.isEmpty() ? "" : " txnId=\"" + txnId + "\"").append("><Bios>");
        String[] posh = opts.getOrDefault("posh", "UNKNOWN").split(",");
        for (int i = 0; i < fCount; i++) pid.append(bio("FMR", posh, i));
        for (int i = 0; i < iCount; i++) pid.append(bio("IIR", posh, i));
        for (int i = 0; i < pCount; i++) pid.append(bio("FID", posh, i));
        pid.append("</Bios></Pid>");
        byte[] block = pid.toString().getBytes(StandardCharsets.UTF_8);
        byte[] skey = new byte[256];
        // The session key is 256 random bytes sent as they are, whereas a real RD service sends a
        // fresh session key encrypted with the UIDAI public key.
        RANDOM.nextBytes(skey);

        StringBuilder x = new StringBuilder("<PidData>");
        // qScore and nmPoints are fixed values here, while a real device reports the values
        // measured on each capture.
        x.append("<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"").append(fCount)
                .append("\" fType=\"").append(opts.getOrDefault("fType", "")).append("\" iCount=\"").append(iCount)
                .append("\" iType=\"").append(opts.getOrDefault("iType", "")).append("\" pCount=\"").append(pCount)
                .append("\" pType=\"").append(opts.getOrDefault("pType", "")).append("\" nmPoints=\"")
                .append(fCount > 0 ? "42" : "").append("\" qScore=\"78\" />");
        // The face reply's first Param is txnId and the others' first Param is srno: the app reads
        // item(0) of all Param elements for each.
        if (modality.equals("FID")) x.append(custOptsElement(custOpts));
        x.append(deviceInfoElement(device));
        if (!modality.equals("FID") && !custOpts.isEmpty()) x.append(custOptsElement(custOpts));
        x.append("<Skey ci=\"20301231\">").append(Base64.getEncoder().encodeToString(skey)).append("</Skey>");
        // Hmac is the plain SHA-256 of the PID block here; a real RD service encrypts that hash
        // with the session key.
        x.append("<Hmac>").append(Base64.getEncoder().encodeToString(sha256(block))).append("</Hmac>");
        // Data carries the PID block only base64-encoded, while a real RD service encrypts it with
        // the session key.
        x.append("<Data type=\"X\">").append(Base64.getEncoder().encodeToString(block)).append("</Data>");
        x.append("</PidData>");
        return x.toString();
    }

    private static String error(String code, String info, Scanner device, List<String[]> custOpts) {
        StringBuilder x = new StringBuilder("<PidData><Resp errCode=\"" + code + "\" errInfo=\"" + escape(info) + "\" />");
        if (device == FACE) x.append(custOptsElement(custOpts));
        if (device != null) x.append(deviceInfoElement(device));
        return x.append("</PidData>").toString();
    }

    private static String deviceInfoElement(Scanner s) {
        return "<DeviceInfo dpId=\"" + s.dpId + "\" rdsId=\"" + s.rdsId + "\" rdsVer=\"" + s.rdsVer + "\" dc=\""
                + deviceCode(s) + "\" mi=\"" + s.mi + "\" mc=\"" + deviceCertificate(s) + "\">"
                + "<additional_info><Param name=\"srno\" value=\"" + s.serial + "\" />"
                + "<Param name=\"sysid\" value=\"" + s.serial.toLowerCase(Locale.ROOT) + "-sys\" /></additional_info>"
                + "</DeviceInfo>";
    }

    private static String custOptsElement(List<String[]> custOpts) {
        StringBuilder x = new StringBuilder("<CustOpts>");
        for (String[] p : custOpts) x.append("<Param name=\"").append(escape(p[0])).append("\" value=\"").append(escape(p[1])).append("\" />");
        return x.append("</CustOpts>").toString();
    }

    private static String bio(String type, String[] posh, int i) {
        String position = i < posh.length && !posh[i].trim().isEmpty() ? posh[i].trim() : "UNKNOWN";
        byte[] sample = new byte[64];
        RANDOM.nextBytes(sample);
        // bs stays empty and the Bio content is random bytes, whereas a real device puts a
        // signature of the biometric in bs and the captured data in the element.
        return "<Bio type=\"" + type + "\" posh=\"" + position + "\" bs=\"\">" + Base64.getEncoder().encodeToString(sample) + "</Bio>";
    }

    /** The device code: a fixed UUID-like value derived from the serial number. */
    static String deviceCode(Scanner s) {
        String h = hex(sha256(("dc:" + s.serial).getBytes(StandardCharsets.UTF_8)));
        return h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-" + h.substring(16, 20) + "-" + h.substring(20, 32);
    }

    /** The device public-key certificate stand-in: base64 of a digest of the device's identity. */
    static String deviceCertificate(Scanner s) {
        return Base64.getEncoder().encodeToString(sha256(("mc:" + s.dpId + ":" + s.serial).getBytes(StandardCharsets.UTF_8)));
    }

    private static int count(String v) {
        if (v == null || v.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
