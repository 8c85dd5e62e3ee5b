package app.pension.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public final class NetworkReceiver extends BroadcastReceiver {
   public boolean showMessage;

   @Override
   public final void onReceive(Context context, Intent intent) {
      boolean connected;
      try {
         ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
         // Types 0 and 1 are mobile and Wi-Fi. Either one connected counts as online.
         NetworkInfo mobileInfo = manager.getNetworkInfo(0);
         NetworkInfo wifiInfo = manager.getNetworkInfo(1);
         connected = (mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected());
      } catch (Exception e) {
         e.printStackTrace();
         connected = false;
      }

      if (!connected) {
         AlertDialog.Builder builder = new AlertDialog.Builder(context);
         builder.setCancelable(false).setMessage("No internet please try again").setPositiveButton("Retry", new RetryListener(this, context, intent));
         AlertDialog dialog = builder.create();
         if (context != null) {
            // Gravity 80 is Gravity.BOTTOM.
            dialog.getWindow().setGravity(80);
         }
         dialog.show();

         // Only with the flag set does it show a short toast and open the wireless settings
         // screen.
         if (this.showMessage) {
            Toast.makeText(context, "Internet not connected", 0).show();
            context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
         }
      }

   }
}
