/*
 * Runnable whose run reads a static int from AlarmManagerSchedulerBroadcastReceiver and discards
 * it.
 */
package app.pension.ui;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/*
 * Library role of the R8-merged DismissDialogTask (datatransport alarm receiver field read),
 * moved here unchanged. Nothing in the app reaches it and it needs a missing library internal,
 * so this file is kept out of the build.
 */
public final class DismissDialogTask implements Runnable {

    public final int mode;

    public DismissDialogTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        // With only a default label, every mode value takes the same path, so mode does not change
        // the outcome.
        switch (mode) {
            default -> {
                // Only reads the receiver's static field
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
            }
        }
    }
}
