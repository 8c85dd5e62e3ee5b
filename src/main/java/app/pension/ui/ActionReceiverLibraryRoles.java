/*
 * A single broadcast receiver whose mode picks the branch in onReceive and whose target holds the
 * object that branch casts to. Mode 3 tracks connectivity and restarts a request queue on
 * reconnection. Mode 4 handles measurement app broadcasts and logs a warning for bad ones. Mode 5
 * waits for a connected device, hands a sync task on once and unregisters itself, and any other
 * mode reports battery plug state. A mode paired with the wrong target type fails only when a
 * broadcast arrives and the cast runs.
 */
package app.pension.ui;

// Library roles 3-6 of the R8-merged ActionReceiver (Glide connectivity monitor, measurement
// app receiver, FCM SyncTask, power monitor). Nothing in the app builds them; kept out of the
// build, lines unchanged.

import android.content.IntentFilter;
import android.util.Log;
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

class ActionReceiverLibraryRoles extends android.content.BroadcastReceiver {
    /**
     * Read once per broadcast to choose the branch. Nothing in this class changes it after
     * construction.
     */
    public int mode;
    /**
     * Cast to NetworkMonitor, MeasurementService, SyncTask or PowerMonitor depending on mode. Case
     * 5 sets it to null after its single run.
     */
    public Object target;

    /**
     * Pairs any mode with any target without checking them against each other.
     */
    ActionReceiverLibraryRoles(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Mode 6 matches no case label, so power broadcasts are handled by the default branch.
     */
    public ActionReceiverLibraryRoles(PowerMonitor powerMonitor) {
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

    @Override
    public final void onReceive(android.content.Context context, android.content.Intent intent) {
        MeasurementLogger logger;
        String str;
        // The switch tests this local copy, so a change to the public field during the call does
        // not switch branches.
        int i = this.mode;
        boolean unplugged = false;
        switch (i) {
            case 3:
                NetworkMonitor monitor = (NetworkMonitor) this.target;
                // Work runs only when connectivity flips. Repeated broadcasts with the same state
                // do nothing.
                boolean wasConnected = monitor.isConnected;
                // The field is updated unconditionally before the comparison, so the monitor holds
                // the latest state even when nothing else happens.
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
                        // On loss of connectivity only getClass runs. It throws
                        // NullPointerException if listener is null and otherwise has no effect.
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
                    // Each logging branch runs checkInitialized on the logger and only picks the
                    // text. The warning is written once below.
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
                            // The follow-up work is posted to the scheduler as TaskRunnable 10
                            // with the service, instead of being done inside onReceive.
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
                    // The task is passed to FirebaseMessaging.b with 0L before unregistering, so
                    // it is handed on even if unregisterReceiver then throws.
                    FirebaseMessaging.b((SyncTask) this.target, 0L);
                    ((SyncTask) this.target).messaging.b.unregisterReceiver(this);
                    // Cleared only after unregistering, because the unregister call reads target.
                    this.target = null;
                    return;
                }
                return;
            default:
                // Any action other than BATTERY_CHANGED returns without posting.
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
