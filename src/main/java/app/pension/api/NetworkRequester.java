/*
 * Entry point for backend requests from the pension screens. request(action) first checks the
 * active network; if there is none, or it is not connected, it shows a custom no-internet dialog
 * and sends nothing. When online, it starts a RequestThread for the matching action name, and that
 * thread reports back through the handler given here. The extra value is forwarded only for the
 * mobile/address action and the two caste actions. The dialog field keeps the offline dialog so
 * that DismissListener can close it.
 */
package app.pension.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.symevan.sspensions.online.R;

import app.pension.ui.PensionerPaymentFragment;

public final class NetworkRequester {
   /**
    * Set only when request finds the device offline; DismissListener reads it at click time to
    * close the dialog.
    */
   public Dialog dialog;
   /**
    * An optional argument, set only by the three-argument constructor and null otherwise;
    * RequestThread receives it for three actions only.
    */
   public String extra;
   /**
    * Receives the Message carrying the result code that each started RequestThread sends back.
    */
   public final Handler handler;
   public final Context context;

   public NetworkRequester(Context context, Handler handler) {
      this.context = context;
      this.handler = handler;
   }

   public NetworkRequester(Context context, Handler handler, String extra) {
      this.context = context;
      this.handler = handler;
      this.extra = extra;
   }

   public final void request(String action) {
      Context context = this.context;
      ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      boolean disconnected;
      // getActiveNetworkInfo returns null when there is no default network, and that counts as
      // disconnected, just like a network that exists but is not connected.
      NetworkInfo networkInfo = manager.getActiveNetworkInfo();
      if (networkInfo == null) {
         disconnected = true;
      } else {
         disconnected = !networkInfo.isConnected();
      }

      if (disconnected) {
         // The payment fragment's static dialog, when set, is closed before the offline dialog
         // opens.
         if (PensionerPaymentFragment.dialog != null) PensionerPaymentFragment.dialog.dismiss();
         // A new Dialog is created on every offline call, replacing the reference to any earlier
         // one.
         this.dialog = new Dialog(context);
         // The feature has to be requested before setContentView below.
         this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         this.dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
         // A transparent window background, so only the layout's own drawing shows.
         this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         this.dialog.setContentView(R.layout.dialog);
         this.dialog.setCancelable(false);
         this.dialog.setTitle("No Internet");
         // Each zoom_out animation is loaded separately, so each view runs its own Animation
         // instance.
         Animation bounce = AnimationUtils.loadAnimation(context, R.anim.bounce);
         Animation cancelZoom = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
         Animation button1Zoom = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
         Animation button2Zoom = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
         ((TextView)this.dialog.findViewById(R.id.conformationTV1)).setText("No Internet Connection Available,Plz Connect Mobile data/Wifi ");
         View canclebutton = this.dialog.findViewById(R.id.canclebutton);
         canclebutton.startAnimation(cancelZoom);
         View button1 = this.dialog.findViewById(R.id.button1);
         button1.startAnimation(button1Zoom);
         Button button2 = this.dialog.findViewById(R.id.button2);
         button2.startAnimation(button2Zoom);
         // Both button1 and canclebutton only dismiss the dialog; the action numbers 0 and 1
         // behave the same in DismissListener.
         button1.setOnClickListener(new DismissListener(this, 0));
         canclebutton.setOnClickListener(new DismissListener(this, 1));
         this.dialog.findViewById(R.id.linearLayout1).startAnimation(bounce);
         // The dialog was just created, so isShowing is false here and show is reached on every
         // offline call.
         if (!this.dialog.isShowing()) {
            this.dialog.show();
         }
      } else {
         // Each action name is tested on its own with equalsIgnoreCase. Because the names all
         // differ, at most one test matches, so at most one thread starts per call. An action that
         // matches none of the names starts nothing and sends no message.
         Thread thread;
         if (action.equalsIgnoreCase("GET_VID_Details")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         if (action.equalsIgnoreCase("GET_PENSIONER_DETAILS_REPORT")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         } else if (action.equalsIgnoreCase("GET_UNDisbusement_Pensioner_List")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         if (action.equalsIgnoreCase("UNPAID_PENSIONER_REMARKS")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         if (action.equalsIgnoreCase("CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         if (action.equalsIgnoreCase("PENSIONER_MIGRATION_PORTABILITY_REQUEST")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         if (action.equalsIgnoreCase("PENSIONER_MOBILENO_ADDRESS_CAPTURING")) {
            // This action and the two caste actions below pass extra as RequestThread's argument;
            // RequestThread reads that argument only for this action.
            thread = new RequestThread(this.context, this.handler, action, this.extra);
            thread.start();
         }

         if (action.equalsIgnoreCase("GET_PENSIONERS_INFO_CASTE_SEEDING")) {
            thread = new RequestThread(this.context, this.handler, action, this.extra);
            thread.start();
         }

         if (action.equalsIgnoreCase("PENSIONER_CASTE_SUBCASTE_CAPTURING")) {
            thread = new RequestThread(this.context, this.handler, action, this.extra);
            thread.start();
         }

         if (action.equalsIgnoreCase("GET_PENSIONERS_INFO")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         if (action.equalsIgnoreCase("FEEDBACK_FORM_SUBMISSION")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         if (action.equalsIgnoreCase("ERROR_CAPTURE")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         if (action.equalsIgnoreCase("SPOUSE_DETAILS_CAPTURE")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         // In RequestThread, this action is sent through PensionApiClient rather than
         // RecordsApiClient.
         if (action.equalsIgnoreCase("BENEFICIARY_EKYC_INFO")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

         // In RequestThread this reaches RecordsApiClient.submitErrorCapture, the same call that
         // ERROR_CAPTURE makes.
         if (action.equalsIgnoreCase("Uploaderrordetails")) {
            thread = new RequestThread(this.context, this.handler, action);
            thread.start();
         }

      }
   }
}
