/*
 * Empty abstract base over BroadcastReceiver; concrete subclasses must implement onReceive.
 */
package app.pension.ui;

import android.content.BroadcastReceiver;

public abstract class AbstractStatusReceiver extends BroadcastReceiver {
}
