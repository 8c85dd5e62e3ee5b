package com.symevan.sspensions.online;

public class NativeLib {

    // Loads the 'native-lib' library when this class is first used.
    static {
        // This runs once, on first use of the class; if the library is missing, that first use
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * A native method that is implemented by the 'native-lib' native library.
     */
    public native String getApiUrl();
}
