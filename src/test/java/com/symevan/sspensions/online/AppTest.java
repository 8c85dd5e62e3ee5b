/*
 * Checks that Robolectric creates the App class named in the manifest. It also checks that
 * NativeLib.getApiUrl takes the server from the pension.server.url system property and appends a
 * trailing slash.
 */
package com.symevan.sspensions.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appComesFromTheManifestAndTheServerAddressFromTheSetting() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The prior value is saved so the finally block can restore it, or clear the property if
        // it was unset, keeping other tests unaffected.
        String old = System.getProperty("pension.server.url");
        System.setProperty("pension.server.url", "http://127.0.0.1:18080");
        try {
            assertEquals("http://127.0.0.1:18080/", new NativeLib().getApiUrl());
        } finally {
            if (old == null) System.clearProperty("pension.server.url"); else System.setProperty("pension.server.url", old);
        }
    }
}
