/*
 * Retry button handler for NetworkReceiver's offline alert. It sets showMessage on the receiver
 * that created it, then runs the connectivity check again through a new NetworkReceiver, using the
 * saved context and intent.
 */
package app.pension.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class RetryListener implements DialogInterface.OnClickListener {
   public final NetworkReceiver receiver;
   public final Context context;
   public final Intent intent;

   public RetryListener(NetworkReceiver receiver, Context context, Intent intent) {
      this.receiver = receiver;
      this.context = context;
      this.intent = intent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.receiver.showMessage = true;
      (new NetworkReceiver()).onReceive(this.context, this.intent);
   }
}
