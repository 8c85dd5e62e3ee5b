/*
 * Checks the length of a mobile-number field as the user types and sets or clears its error. For
 * the alternate field it also copies each edit into the fragment's static mobileNumber.
 */
package app.pension.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Action 0 watches mobileInput; any other action watches altMobileInput. Only exactly 10
 * characters clears an error. An empty field leaves any earlier error in place.
 */
public final class PensionerUpdateMobileWatcher implements TextWatcher{

    public final PensionerUpdateFragment fragment;
    public final int action;

    public PensionerUpdateMobileWatcher(PensionerUpdateFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {

        switch (action){

            case 0:

                // Example: typing the tenth digit clears the error, and deleting one back to nine
                // sets it again.
                if (cs.length() == 10)
                {
                    fragment.mobileInput.setError(null);
                }
                else if(cs.length() > 0 && cs.length() < 10){
                    fragment.mobileInput.setError("Mobile number must be 10 digits");
                }
                break;

            default:

                if (cs.length() == 10)
                {
                    fragment.altMobileInput.setError(null);
                }
                else if(cs.length() > 0 && cs.length() < 10){
                    fragment.altMobileInput.setError("Mobile number must be 10 digits");
                }
                break;


        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {

        switch (action){

            case 0:

                break;

            // The submit listener also writes mobileNumber after a valid primary number, so the
            // static holds whichever came last: an alternate-field edit or that submit.
            default:

                // Only the alternate-number watcher copies its text into the shared mobileNumber.
                // It does so on every edit, overwriting any stored value.
                PensionerUpdateFragment.mobileNumber = editable.toString();
                break;


        }

    }
}
