/*
 * Handles the server's reply to a pensioner verification request made from NoticeServingFragment,
 * and updates that fragment's dialogs and its notice list row. It reads and writes the fragment's
 * state directly: noticePos picks the row in NoticeAdapter.visibleNotices, remarks decides the
 * row's button text, and attemptCount goes down on a biometric mismatch. A success closes the
 * photo dialog and clears the form. A mismatch with no attempts left hands over to the remarks
 * dialog, and every other outcome ends in a message dialog.
 */
package app.pension.ui;

import android.widget.Toast;

import app.adapter.NoticeAdapter;

import com.symevan.sspensions.model.NoticeCancellation_ServingResponse;
import com.symevan.sspensions.model.PensionerVerificationDetailsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the verification response for the notice at index noticePos in the visible notice
 * list.
 */
public final class VerificationCallback implements Callback {

    public final NoticeServingFragment context;

    public VerificationCallback(NoticeServingFragment context) {
        this.context = context;

    }






    @Override
    public final void onFailure(Call call, Throwable t) {

        // The progress indicator is dismissed before the alert so it does not stay behind the
        // dialog.
        context.dismissProgress();

        context.showMessageDialog("Alert", "Unable to connect. Please Try Again...");

    }

    @Override
    public final void onResponse(Call call, final Response response) {
        try {

            if (response.isSuccessful()) {

                String message = "";

                // The body is cast and read without a null check, so a null body or a null return
                // code throws and lands in the catch below.
                if (((PensionerVerificationDetailsResponse) response.body()).getReturnCode().equalsIgnoreCase("000")) {

                    context.dismissProgress();

                    context.showMessageDialog("Information", ((PensionerVerificationDetailsResponse) response.body()).getReturnMessage());



                    // Any remarks value other than "NA", compared ignoring case, labels the row
                    // "Remarks Captured", and "NA" labels it "Captured". notifyItemChanged then
                    // redraws only that row.
                    if (!context.remarks.equalsIgnoreCase("NA")) {
                        ((NoticeCancellation_ServingResponse.PenData) NoticeAdapter.visibleNotices.get(context.noticePos)).setButtonText("Remarks Captured");
                        context.noticeAdapter.notifyItemChanged(context.noticePos);
                    } else {
                        ((NoticeCancellation_ServingResponse.PenData) NoticeAdapter.visibleNotices.get(context.noticePos)).setButtonText("Captured");
                        context.noticeAdapter.notifyItemChanged(context.noticePos);
                    }
                    // The success path closes the photo dialog and clears the details text, then
                    // returns so the general message dialog below is not shown as well.
                    context.photoDialog.dismiss();
                    context.binding.detailsInput.getText().clear();
                    return;
                } else {

                    Toast.makeText(context.getActivity(), ((PensionerVerificationDetailsResponse) response.body()).getReturnMessage(), Toast.LENGTH_SHORT).show();
                    // Only this exact server message uses up an attempt. Other failures leave
                    // attemptCount unchanged.
                    if (((PensionerVerificationDetailsResponse) response.body()).getReturnMessage().equalsIgnoreCase("Biometric data did not match (300)")) {

                        context.dismissProgress();
                        // attemptCount counts attempts left. For example, 3 becomes 2, and the row
                        // shows 2.
                        context.attemptCount = context.attemptCount-1;
                         message = ((PensionerVerificationDetailsResponse) response.body()).getReturnMessage();
                         ((NoticeCancellation_ServingResponse.PenData) NoticeAdapter.visibleNotices.get(context.noticePos)).setATTEMPT_COUNT(String.valueOf(context.attemptCount));
                         context.noticeAdapter.notifyItemChanged(context.noticePos);
                        // Example: starting from 1, a mismatch leaves 0, so the else branch opens
                        // the remarks dialog and returns without the message dialog.
                        if (context.attemptCount>0){
                            context.dismissProgress();

                            Toast.makeText(context.getActivity(), ((PensionerVerificationDetailsResponse) response.body()).getReturnMessage(), Toast.LENGTH_SHORT).show();
                             message = ((PensionerVerificationDetailsResponse) response.body()).getReturnMessage();

                        }else{
                            // No attempts left: ask for remarks instead
                            NoticeServingFragment.showRemarksDialog(context);
                            return;

                        }

                    }else{
                                context.dismissProgress();
                                Toast.makeText(context.getActivity(), ((PensionerVerificationDetailsResponse) response.body()).getReturnMessage(), Toast.LENGTH_SHORT).show();
                                 message = ((PensionerVerificationDetailsResponse) response.body()).getReturnMessage();

                    }
                    // Every non-"000" reply that reaches this point shows the server's return
                    // message in the dialog below, whichever branch set message before.
                    message = ((PensionerVerificationDetailsResponse) response.body()).getReturnMessage();

                }
                context.showMessageDialog("Information", message);
            } else {
                // A non-2xx HTTP status leaves the body unread and shows a generic retry message.
                context.dismissProgress();

                context.showMessageDialog("Information", "Please Try Again..");
            }

        } catch (Exception ex) {
            // A malformed response gets the same retry message as a failed one.
            context.dismissProgress();
            context.showMessageDialog("Information", "Please Try Again..");
        }
    }
}
