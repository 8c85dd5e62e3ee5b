/*
 * Queues two main-thread tasks for a PensionerPaymentFragment and replaces its callback helper.
 * The first task is posted at once, then captureStarted is set, and a PlaybackPoller follows 5 ms
 * later, so it runs after the first task.
 */
package app.pension.ui;

// PensionerPaymentFragment.refreshState, which nothing calls: it posts an R8 lambda of unknown
// body (androidx.camera.core.impl.d_2, not a CameraX API) and the transliteration task (mode 0 of
// PlaybackPoller, which needs the missing util.Transliterator). Kept out of the build, lines
// unchanged.

import android.os.Handler;
import android.os.Looper;

import app.callback.ResultCallback;
import app.helper.CallbackHelper;

class PensionerPaymentFragmentLibraryRoles {
    public static void refreshState(PensionerPaymentFragment fragment) {
        new Handler(Looper.getMainLooper()).post(new androidx.camera.core.impl.d_2(9, fragment));
        fragment.captureStarted = true;
        new Handler(Looper.getMainLooper()).postDelayed(new PlaybackPoller(fragment, 0), 5L);
        // Each call replaces callbackHelper with a fresh one.
        fragment.callbackHelper = new CallbackHelper(fragment.getContext(), new ResultCallback(5, fragment));
    }
}
