/*
 * Runs one backend call off the main thread and reports its integer result code to a Handler. The
 * request type chooses a RecordsApiClient method, or PensionApiClient for eKYC, and the returned
 * code becomes Message.what. Any exception yields 98 instead, and a type that matches no branch
 * leaves the code at 0.
 */
package app.pension.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.pension.ui.PensionerPaymentFragment;

public final class RequestThread extends Thread {
   public final Handler handler;
   public final Context context;
   public final String requestType;
   /**
    * Set only by the four-argument constructor and possibly null; only the mobile/address request
    * reads it.
    */
   public String argument;

   public RequestThread(Context context, Handler handler, String requestType) {
      this.handler = handler;
      this.context = context;
      this.requestType = requestType;
   }

   public RequestThread(Context context, Handler handler, String requestType, String argument) {
      this.handler = handler;
      this.context = context;
      this.requestType = requestType;
      this.argument = argument;
   }

   @Override
   public final void run() {
      String type = this.requestType;
      // The message is created before the try, so the success path and the failure path both fill
      // and send the same object.
      Message msg = new Message();

      try {
         // A RecordsApiClient is built on every run, including the eKYC branch that never uses it.
         // If its constructor throws, the run reports 98 whatever the type is.
         RecordsApiClient client = new RecordsApiClient(context);
         int what = 0;
         if (type.equalsIgnoreCase("GET_PENSIONER_DETAILS_REPORT")) {
            what = client.fetchPensionerReport();
         } else if (type.equalsIgnoreCase("UNPAID_PENSIONER_REMARKS")) {
            what = client.submitUnpaidRemarks();
         } else if (type.equalsIgnoreCase("CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE")) {
            what = client.submitWithdrawRemitStatus();
         } else if (type.equalsIgnoreCase("PENSIONER_MIGRATION_PORTABILITY_REQUEST")) {
            what = client.submitTransferRequest();
         } else if (type.equalsIgnoreCase("GET_PENSIONERS_INFO")) {
            what = client.fetchPensioners();
         } else if (type.equalsIgnoreCase("GET_PENSIONERS_INFO_CASTE_SEEDING")) {
            what = client.fetchCasteSeeding();
         } else if (type.equalsIgnoreCase("PENSIONER_CASTE_SUBCASTE_CAPTURING")) {
            what = client.submitCasteSubcaste();
         } else if (type.equalsIgnoreCase("FEEDBACK_FORM_SUBMISSION")) {
            what = client.submitFeedback();
         } else if (type.equalsIgnoreCase("PENSIONER_MOBILENO_ADDRESS_CAPTURING")) {
            what = client.submitMobileAddress(argument);
         } else if (type.equalsIgnoreCase("ERROR_CAPTURE")) {
            what = client.submitErrorCapture();
         } else if (type.equalsIgnoreCase("SPOUSE_DETAILS_CAPTURE")) {
            what = client.submitSpouseDetails();
         } else if (type.equalsIgnoreCase("BENEFICIARY_EKYC_INFO")) {
            // The eKYC request is PensionApiClient's; its serviceType names the request.
            PensionerPaymentFragment.serviceType = type;
            PensionApiClient ekycClient = new PensionApiClient();
            // These fields are assigned before submitRequest is called, so that call sees this
            // thread's context and handler.
            ekycClient.activity = context;
            ekycClient.handler = handler;
            what = ekycClient.submitRequest();
         } else if (type.equalsIgnoreCase("Uploaderrordetails")) {
            // The eKYC screen's capture error goes out as an ERROR_CAPTURE report.
            what = client.submitErrorCapture();
         }

         msg.what = what;
      } catch (Exception ex) {
         // 98 is the code the handler receives for any exception, including one thrown by a client
         // constructor.
         msg.what = 98;
      }
      // With a null handler, the result is computed but dropped.
      if (handler != null) {
         handler.sendMessage(msg);
      }
   }
}
