/*
 * A Handler subclass whose constructors both stamp type 8 and store the main looper, while its
 * messages run on whichever looper the caller passes.
 */
package app.handler;

// Library role of the R8-merged MessageHandler (type 8, a library Handler built on a Looper with a
// library callback). Nothing in the app builds it; kept out of the build, lines unchanged.

import android.os.Looper;
import app.callback.HandlerCallback;

class MessageHandlerLibraryRoles {
  // The constructors as they stood in MessageHandler (extends Handler; final int type; final
  // Object target).
  static class MessageHandler extends android.os.Handler {
    final int type;
    final Object target;

    /**
     * Type 8 matches no case, so handlers built this way only run the base dispatch. Target holds
     * the main looper and is never read.
     */
    public MessageHandler(Looper looper, HandlerCallback callback) {
        // With a callback, Handler offers each message to the callback first and calls
        // handleMessage only when the callback does not consume it.
        super(looper, callback);
        type = 8;
        target = Looper.getMainLooper();
    }

    /**
     * Same as above, without a callback: type 8 reaches only the default branch.
     */
    public MessageHandler(Looper looper) {
        super(looper);
        type = 8;
        target = Looper.getMainLooper();
    }

  }
}
