/*
 * Checks three fields of the spouse details form as the user types and copies their text into
 * static fields of SpouseDetailsFragment. Each watcher serves one field, picked by mode: 0 for
 * aadhaarInput, checked against pensionerAadhaar; 1 for wifeAadhaarInput; any other value for
 * mobileInput. onTextChanged sets or clears that field's error, and afterTextChanged then stores
 * the text whether or not it passed.
 */
package app.pension.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.encoding.AadhaarValidator;

public final class FieldTextWatcher implements TextWatcher {

    public final int mode;
    public final SpouseDetailsFragment form;

    public FieldTextWatcher(SpouseDetailsFragment form, int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The mode value picks the field that gets the error here and also the static field
        // written in afterTextChanged, so the two switches must stay in step.
        switch (mode) {
            case 0 -> validateField(form.aadhaarInput, s.toString(),
                    SpouseDetailsFragment.pensionerAadhaar,
                    "Invalid Aadhaar number",
                    "Aadhaar number must be 12 digits",
                    "Only digits allowed");

            case 1 -> validateField(form.wifeAadhaarInput, s.toString(),
                    null,
                    "Invalid Aadhaar number",
                    "Aadhaar number must be 12 digits",
                    "Only digits allowed");

            default -> {
                String entered = s.toString();
                if (!entered.matches("\\d*")) {
                    form.mobileInput.setError("Only digits allowed");
                    return;
                }
                // Example: "98765" gets the length error, "5123456789" fails the leading 6-9 rule,
                // and "9876543210" clears the error. An empty entry or one longer than 10 digits
                // matches neither branch and keeps whatever error is already shown.
                if (entered.length() < 10 && entered.length() > 0) {
                    form.mobileInput.setError("Mobile number must be 10 digits");
                } else if (entered.length() == 10) {
                    if (!entered.matches("[6-9][0-9]{9}")) {
                        form.mobileInput.setError("Enter valid Indian mobile number");
                    } else {
                        form.mobileInput.setError(null);
                    }
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            // This runs on every edit, so these static fields hold the latest text, including text
            // that failed the checks.
            case 0 -> SpouseDetailsFragment.aadhaarNumber = s.toString();
            case 1 -> SpouseDetailsFragment.remarksText = s.toString();
            default -> SpouseDetailsFragment.mobileNumber = s.toString();
        }
    }

    // A null referenceValue skips the comparison with the pensioner's Aadhaar
    private void validateField(TextView input, String value,
                               String referenceValue, String invalidMsg,
                               String lengthMsg, String digitsOnlyMsg) {
        if (!value.matches("\\d*")) {
            input.setError(digitsOnlyMsg);
            return;
        }
        // Example: "12a" stops at the digits-only error and "1234" gets the length error. An empty
        // value falls through to the final branch and clears the error. A digits-only value longer
        // than 12 skips the checksum and is cleared unless it equals the reference.
        if ((value.length() > 0) && (value.length() < 12)) {
            input.setError(lengthMsg);
        } else if (value.length() == 12 && !AadhaarValidator.isValid(value)) {
            input.setError(invalidMsg);
        } else if (referenceValue != null && value.equalsIgnoreCase(referenceValue)) {
            input.setError("Spouse Aadhaar must differ from Pensioner");
        } else {
            input.setError(null);
        }
    }
}
