/*
 * Handles dialog button clicks for two kinds of owner, picked by action. Action 0 treats owner as
 * a PensionerRemarksFragment and target as an EditText. With non-empty text it copies remarkType
 * into remarkText, stores the text as remarkReason and calls showConfirmation; otherwise it shows
 * a toast and leaves the fields alone. Any other action treats target as an Activity and opens the
 * store listing for PensionerPaymentFragment.packageId. It then sets updateStarted and asks the
 * PensionerPaymentFragment owner to show a toast.
 */
package app.pension.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

public final class ValidationDialogListener implements DialogInterface.OnClickListener{

    public final Object owner;
    public final KeyEvent.Callback target;
    public final int action;

    public ValidationDialogListener(Object owner, KeyEvent.Callback target, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        switch (action){
            case 0:

                EditText editText = (EditText)target;

                // Only an empty field is rejected, so a single space counts as input.
                if(editText.getText().toString().length() < 1){
                    Toast.makeText(((PensionerRemarksFragment)owner).getActivity(), "Please enter something !", Toast.LENGTH_LONG).show();
                } else {

                    PensionerRemarksFragment.remarkText = PensionerRemarksFragment.remarkType;
                    PensionerRemarksFragment.remarkReason = editText.getText().toString();

                    ((PensionerRemarksFragment)owner).showConfirmation();

                }

                break;


            default:

                ((Activity)target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ PensionerPaymentFragment.packageId +"&rdot=1&feature=md")));

                // The flag is set right after the store page is launched.
                PensionerPaymentFragment.updateStarted = true;
                ((PensionerPaymentFragment)owner).showToast("Updating RD Service");


                break;
        }
    }
}
