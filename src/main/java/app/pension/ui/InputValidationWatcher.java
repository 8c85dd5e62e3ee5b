/*
 * Validates a text field as it is typed and copies its text into static fields of
 * PensionerRemarksFragment. Action 0 treats the field as an Aadhaar number: at 12 characters it
 * must pass AadhaarValidator and must differ, ignoring case, from
 * PensionerRemarksFragment.statusCode. Any other action treats the field as a 10-digit mobile
 * number. afterTextChanged then stores the whole text in spouseAadhaar or spouseMobile.
 */
package app.pension.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.encoding.AadhaarValidator;

public final class InputValidationWatcher implements TextWatcher {

    public final int action;
    public final EditText inputField;

    public InputValidationWatcher(EditText inputField, int action) {
        this.action = action;
        this.inputField = inputField;
    }


    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {

        switch (action) {

            case 0:

                String msg = "";

                // Exactly 12 characters are fully checked and lengths 1 to 11 get the length
                // message. An empty field, or one longer than 12, returns early and leaves any
                // earlier error on the field.
                if (cs.length() == 12) {

                    if (!AadhaarValidator.isValid(cs.toString())) {
                        msg = "Invalid Aadhaar number";
                    } else if (cs.toString().equalsIgnoreCase(PensionerRemarksFragment.statusCode)) {
                        msg = "Spouse Aadhaar number and Pensioner Aadhaar number must be different";
                    } else {
                        // A null message clears the field's error indicator.
                        msg = null;
                    }

                } else if (cs.length() > 0 && cs.length() < 12) {
                    msg = "Aadhaar number must be 12 digits";
                } else {
                    return;
                }

                inputField.setError(msg);
                break;

            default:
                String mobileError = null;

                // Exactly 10 characters clears the error and lengths 1 to 9 show the length
                // message. Lengths of 0 or more than 10 return without touching the error.
                if (cs.length() == 10) {
                    mobileError = null;
                } else {

                    if (cs.length() > 0 && cs.length() < 10) {
                        mobileError = "Mobile number must be 10 digits";
                    } else {
                        return;
                    }
                }

                inputField.setError(mobileError);
                break;

        }

    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        switch (action){
            case 0:

                // The text is stored on every change, valid or not, so the static field holds the
                // latest input, including an empty string.
                PensionerRemarksFragment.spouseAadhaar = editable.toString();
                break;

            default:

                PensionerRemarksFragment.spouseMobile = editable.toString();
                break;

        }
    }

}
