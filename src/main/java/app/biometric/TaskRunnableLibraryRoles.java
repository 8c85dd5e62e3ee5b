/*
 * Runs one deferred action per instance, chosen by the task number in run's switch. Task 6 hands a
 * Glide object to its own t.d. Task 7 drains an active-resources reference queue without end, and
 * task 8 fails a pending task with a timeout. Task 9 records the app moving to the background,
 * task 10 starts trigger registration on a new thread, and task 11 force-releases a held wake
 * lock. Task 12 drives a bottom sheet's settling, and any other number clicks a text field's view.
 * The constructor only stores task and target, all work happens when run is called, and every case
 * casts the same target field to its own type.
 */
package app.biometric;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import app.analytics.AppLifecycleTracker;
import app.analytics.BackgroundEvent;
import app.analytics.ComponentRegistry;
import app.analytics.Flags;
import app.analytics.SessionTracker;
import app.analytics.TriggerTask;
import app.cache.ActiveResources;
import app.cache.ResourceReference;
import app.camera.CameraSource;
import app.camera.PictureDoneCallback;
import app.camera.PictureStartCallback;
import app.dialog.DialogHolder;
import app.pension.ui.EkycFragment;
import app.pension.ui.NoticeServingFragment;
import app.holder.ComponentHolder;
import app.power.WakeLockWrapper;
import app.support.SettlingTracker;
import app.tasks.PendingTask;

import com.symevan.facetracker.FaceTrackerActivity;
import com.bumptech.glide.n_2;
import com.google.android.gms.internal.measurement.fa;
import com.google.android.gms.internal.measurement.ga;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;

/*
 * Library roles of the R8-merged TaskRunnable (Glide request and active-resources cleanup, FCM
 * RPC timeout, measurement background event and trigger registration, WakeLock timeout,
 * BottomSheetBehavior settling, TextInputLayout end-icon click), moved here unchanged. Nothing
 * in the app reaches them and they need missing library internals, so this file is kept out
 * of the build.
 */
/** Runs one of several deferred actions, chosen by the task number, on the given object. */
public final class TaskRunnable implements Runnable {
    /**
     * Holds the object the chosen case acts on. Its expected type differs for each task number.
     */
    public final Object target;
    /**
     * Selects the switch case in run. It is final, so one instance always performs the same
     * action.
     */
    public final int task;

    /**
     * The type of target must match the task number, or the cast in run throws ClassCastException.
     */
    public TaskRunnable(int task, Object target) {
        this.task = task;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.task) {
            case 6:
                n_2 glideTask = (n_2) target;
                // The Glide object is passed to the d method of its own t field.
                glideTask.t.d(glideTask);
                return;
            case 7:
                ActiveResources activeResources = (ActiveResources) target;
                activeResources.getClass();
                // Never returns. It blocks on the reference queue and cleans each reference as it
                // arrives, so it must run on a thread of its own.
                while (true) {
                    try {
                        activeResources.cleanupReference((ResourceReference) activeResources.referenceQueue.remove());
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, which the blocking wait cleared.
                        Thread.currentThread().interrupt();
                    }
                }
            case 8:
                ((PendingTask) target).fail(new IOException("TIMEOUT"));
                return;
            case 9:
                BackgroundEvent backgroundEvent = (BackgroundEvent) target;
                // The owner and timestamp are read from the event up front, while holder.component
                // is cast again at each step. The tracker records the background state both in its
                // preferences and in its inBackground field before any session handling.
                ComponentHolder holder = backgroundEvent.owner;
                long timestampMillis = backgroundEvent.timestampMillis;
                AppLifecycleTracker tracker = (AppLifecycleTracker) holder.component;
                tracker.checkThread();
                tracker.logger().info.log("Application going to the background");
                tracker.preferences().appBackgrounded.set(true);
                AppLifecycleTracker lifecycleTracker = (AppLifecycleTracker) holder.component;
                lifecycleTracker.checkThread();
                lifecycleTracker.inBackground = true;
                // The current session is ended here only when config().isEnabled() is false.
                // endSession receives the event's elapsedMillis, not the wall-clock timestamp that
                // is logged below.
                if (!((AppLifecycleTracker) holder.component).config().isEnabled()) {
                    SessionTracker sessionTracker = ((AppLifecycleTracker) holder.component).sessionTracker;
                    long elapsedMillis = backgroundEvent.elapsedMillis;
                    // The timeout is cancelled before the session ends, so it cannot act on a
                    // session that is already closed.
                    sessionTracker.timeout.cancel();
                    ((AppLifecycleTracker) holder.component).sessionTracker.endSession(false, false, elapsedMillis);
                }
                ((fa) ga.s.get()).getClass();
                // Exactly one record is written: a debug log when the flag is on, otherwise the
                // "_ab" event with the timestamp.
                if (((AppLifecycleTracker) holder.component).config().isFeatureEnabled(null, Flags.LOG_BACKGROUND_TIMESTAMP)) {
                    ((AppLifecycleTracker) holder.component).logger().debug.logValue(Long.valueOf(timestampMillis), "Application backgrounded at: timestamp_millis");
                    return;
                } else {
                    ((AppLifecycleTracker) holder.component).events().logEvent(timestampMillis, new Bundle(), "auto", "_ab");
                    return;
                }
            case 10:
                ComponentRegistry registry = (ComponentRegistry) target;
                // The utils, logger and trigger manager are each passed to a ComponentRegistry
                // check before first use.
                ComponentRegistry.checkUtils(registry.utils);
                // Trigger work starts only for eligible apps and runs on a fresh thread, away from
                // the caller's thread.
                if (!registry.utils.isAppEligible()) {
                    ComponentRegistry.checkLogger(registry.logger);
                    registry.logger.warn.log("registerTrigger called but app not eligible");
                    return;
                }
                ComponentRegistry.checkManager(registry.triggerManager);
                // start returns at once, so run does not wait for the trigger task to finish.
                new Thread(new TriggerTask(registry.triggerManager, 3)).start();
                return;
            case 11:
                WakeLockWrapper wakeLock = (WakeLockWrapper) target;
                synchronized (wakeLock.lock) {
                    // If the wake lock was already released before the timeout fired, nothing is
                    // done.
                    if (wakeLock.isHeld()) {
                        String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **");
                        // If it is still held after releaseAll, the count is forced to 1 so one
                        // more release drops it. All of this runs under the lock.
                        wakeLock.releaseAll();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 12:
                SettlingTracker settlingTracker = (SettlingTracker) target;
                // Cleared first, so another settling callback can be posted while this one runs.
                settlingTracker.posted = false;
                ViewDragHelper viewDragHelper = ((BottomSheetBehavior) settlingTracker.behavior).viewDragHelper;
                // A true result from continueSettling means the drag helper still has movement
                // left. Control then goes back to continueSettlingToState with the same target
                // state, and the target state is not applied yet.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    settlingTracker.continueSettlingToState(settlingTracker.targetState);
                    return;
                }
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settlingTracker.behavior;
                // State 2 is BottomSheetBehavior's settling state. Only then is the target state
                // applied once settling is over.
                if (bottomSheetBehavior.state == 2) {
                    // Only when settling has finished and the sheet is still in state 2 is the
                    // target state applied. Any other state is left as it is.
                    bottomSheetBehavior.setStateInternal(settlingTracker.targetState);
                    return;
                }
                return;
            default:
                // Every task number not listed above treats target as a TextInputLayout.
                View view = ((TextInputLayout) target).t.x;
                // After the click, jumpDrawablesToCurrentState makes the view's drawables show
                // their final state at once instead of animating to it.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
        }
    }
}
