/*
 * Handles the fragment's two submit buttons. Action 0 validates the primary mobile number and
 * sends a MOBILENO_SEEDING request, and any other action sends an ADDRESS_SEEDING request. Both
 * hand their data to submitPensionerUpdate through PensionerUpdateFragment's static fields rather
 * than as arguments.
 */
package app.pension.ui;

import android.view.View;

public final class PensionerUpdateSubmitListener implements View.OnClickListener{

    public final PensionerUpdateFragment fragment;
    public final int action;

    public PensionerUpdateSubmitListener(PensionerUpdateFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {


        switch (action){

            case 0:

                String mobile = fragment.mobileInput.getText().toString();
                String errorMsg = "";
                boolean valid = false;

                // The checks run in order: empty, then too short, then pattern. The LengthFilter
                // in PensionerUpdateFragment caps input at 10, so the pattern only judges
                // 10-character input. For example, 9876543210 passes and 5876543210 fails.
                if (mobile.isEmpty() ) {
                    errorMsg = "Please Enter Mobile Number";
                }
                else if(mobile.length() > 0 && mobile.length() < 10){
                    errorMsg = "Mobile number must be 10 digits";
                }
                else if (mobile.matches("^[6-9][0-9]{9}$")) {
                    valid = true;
                }
                else {
                    errorMsg = "Please Enter Valid Mobile Number";
                }

                if(valid){

                    // Both statics are set before submitPensionerUpdate is called.
                    PensionerUpdateFragment.mobileNumber = mobile;
                    PensionerUpdateFragment.requestType = "MOBILENO_SEEDING";
                    fragment.submitPensionerUpdate();

                }else{
                    // On failure no static is changed, so an earlier mobileNumber and requestType
                    // stay in place.
                    fragment.showAlert("Alert",errorMsg);
                }

                break;

            default:

                // The address is stored even when empty. An empty address submits nothing and
                // shows no alert.
                PensionerUpdateFragment.address = fragment.addressInput.getText().toString();

                // Whitespace-only text is not empty, so it is still submitted as an address.
                if(!PensionerUpdateFragment.address.equalsIgnoreCase("")) {
                    // requestType changes only when a submit follows, so a skipped submit keeps
                    // the previous type.
                    PensionerUpdateFragment.requestType = "ADDRESS_SEEDING";
                    fragment.submitPensionerUpdate();
                }

                break;


        }

    }
}
