/*
 * Carries one blocking client request onto its own thread. Callers start() it, because calling
 * run() directly would block the caller. Handler.sendMessage delivers the code on the handler's
 * own looper thread.
 */
package app.pension.api;

import android.os.Message;

/**
 * Runs the client's submitRequest() off the calling thread and posts the result code to the
 * client's handler as the message's what.
 */
public final class ApiThread extends Thread {
   /**
    * Callers pass 0, the only kind: one submitRequest() call.
    */
   public final int kind;
   public final PensionApiClient client;

   public ApiThread(PensionApiClient client, int kind) {
      this.client = client;
      this.kind = kind;
   }

   @Override
   public final void run() {
      Message msg = new Message();
      // submitRequest catches its own failures and always returns a code.
      msg.what = client.submitRequest();
      // With no handler, the result is dropped.
      if (client.handler != null) {
         client.handler.sendMessage(msg);
      }
   }
}
