/*
 * Holds the fields read from an RD service info reply; status is static, so every parse overwrites
 * one shared value that all instances, and toString, report.
 */
package app.encoding;

/**
 * What RdServiceParser reads from an RD service's RD_SERVICE_INFO reply: the RDService status and
 * info, and the paths of its CAPTURE and DEVICEINFO interfaces.
 */
public final class RdServiceInfo {
    // The status of the last reply parsed ("READY" or "NOTREADY"), compared after the parse.
    public static String status;
    public String info;
    public String capturePath;
    public String deviceInfoPath;

    @Override
    public String toString() {
        return "status=" + status + ", info=" + info + ", capture=" + capturePath + ", deviceInfo=" + deviceInfoPath;
    }
}
