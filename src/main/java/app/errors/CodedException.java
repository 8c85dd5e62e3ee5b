/*
 * Checked exception that carries an integer code, and both constructors reject an empty message
 * through checkNotEmpty.
 */
package app.errors;

import app.device.DeviceInfo;

public final class CodedException extends Exception {
    public final int code;

    public CodedException(String message, int code) {
        super(message);
        DeviceInfo.checkNotEmpty("Provided message must not be empty.", message);
        this.code = code;
    }

    public CodedException(String message, Exception e) {
        super(message, e);
        DeviceInfo.checkNotEmpty("Provided message must not be empty.", message);
        // Wrapping another exception records code 13.
        this.code = 13;
    }
}
