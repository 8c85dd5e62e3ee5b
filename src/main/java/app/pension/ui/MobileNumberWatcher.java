/*
 * Watches one of the two mobile number fields of PenInfoUpdateFragment: mode 0 watches
 * mobileEditText, and any other mode watches newMobileEditText. While typing, onTextChanged sets
 * or clears a length error on that field; after each change, afterTextChanged copies the text into
 * the shared static mobileNumber.
 */
package app.pension.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class MobileNumberWatcher implements TextWatcher {
    public final int mode;
    public final PenInfoUpdateFragment owner;

    public MobileNumberWatcher(PenInfoUpdateFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // Both branches write the same static, so the field edited last decides
                // `mobileNumber`.
                PenInfoUpdateFragment.mobileNumber = editable.toString();
                break;
            default:
                PenInfoUpdateFragment.mobileNumber = editable.toString();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                // Only length is checked: exactly 10 characters clears the error and 1 to 9 sets
                // it, while empty text or more than 10 leaves the error as it was, so deleting the
                // last character keeps the error shown at length 1.
                if (charSequence.length() == 10) {
                    this.owner.mobileEditText.setError(null);
                } else if (charSequence.length() > 0 && charSequence.length() < 10) {
                    this.owner.mobileEditText.setError("Mobile number must be 10 digits");
                }
                return;
            default:
                if (charSequence.length() == 10) {
                    this.owner.newMobileEditText.setError(null);
                } else if (charSequence.length() > 0 && charSequence.length() < 10) {
                    this.owner.newMobileEditText.setError("Mobile number must be 10 digits");
                }
                return;
        }
    }
}
