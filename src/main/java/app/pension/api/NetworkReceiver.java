/*
 * On each broadcast, checks whether mobile data or Wi-Fi is connected. If neither is, it shows a
 * non-cancellable alert at the bottom of the screen whose Retry button runs the check again
 * through RetryListener. When showMessage is set, an offline result also shows a toast and opens
 * the wireless settings screen.
 */
package app.pension.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public final class NetworkReceiver extends BroadcastReceiver {
   /**
    * Set by RetryListener; when true, an offline result also shows the toast and starts the
    * settings activity.
    */
   public boolean showMessage;

   @Override
   public final void onReceive(Context context, Intent intent) {
      boolean connected;
      try {
         ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
         // Either one connected counts as online.
         NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
         NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
         connected = (mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected());
      } catch (Exception e) {
         e.printStackTrace();
         connected = false;
      }

      if (!connected) {
         AlertDialog.Builder builder = new AlertDialog.Builder(context);
         builder.setCancelable(false).setMessage("No internet please try again").setPositiveButton("Retry", new RetryListener(this, context, intent));
         // The window gravity is set after create and before show, which places the dialog at the
         // bottom of the screen.
         AlertDialog dialog = builder.create();
         if (context != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
         }
         dialog.show();

         if (this.showMessage) {
            Toast.makeText(context, "Internet not connected", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
         }
      }

   }
}
