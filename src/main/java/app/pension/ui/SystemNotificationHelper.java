/*
 * Static wrappers for platform calls: two set or clear a NotificationManager's notification
 * delegate, and one turns on TLS session tickets.
 */
package app.pension.ui;

import android.app.NotificationManager;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public abstract class SystemNotificationHelper
{
    public static void setGmsNotificationDelegate(NotificationManager manager)
    {
        // Names the Google Play services package as delegate; clearNotificationDelegate removes it
        // by passing null.
        manager.setNotificationDelegate("com.google.android.gms");
    }

    public static void  enableSessionTickets(SSLSocket socket)
    {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void clearNotificationDelegate(NotificationManager manager)
    {
        manager.setNotificationDelegate(null);
    }
}
