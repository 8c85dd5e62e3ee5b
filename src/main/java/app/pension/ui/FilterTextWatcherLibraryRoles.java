/*
 * A text watcher that picks its behaviour from a mode fixed at construction and casts its one
 * stored target to the view that mode expects. Every text change is pushed into an OtpTextView
 * target. After an edit, mode 2 refreshes a TextInputLayout target. beforeTextChanged does
 * nothing.
 */
package app.pension.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import in.aabhasjindal.otptextview.OtpTextView;

/*
 * Library roles of the R8-merged FilterTextWatcher (TextInputLayout counter and helper text,
 * OtpTextView input), moved here unchanged. Nothing in the app reaches them and they need
 * missing library internals, so this file is kept out of the build.
 */
public final class FilterTextWatcher implements TextWatcher {
    /**
     * Stored as Object and cast in each callback: OtpTextView in onTextChanged, TextInputLayout in
     * afterTextChanged for mode 2.
     */
    public final Object target;
    public final int mode;
    public FilterTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The switch has only a default branch, so every mode takes the OtpTextView path here.
        switch (mode){
            default:
                OtpTextView otpTextView=(OtpTextView) this.target;
                // Passes the full current text, then its length.
                otpTextView.setOTP(s);
                OtpTextView.a(otpTextView, s.length());
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only mode 2 acts after an edit; every other mode leaves afterTextChanged without effect.
        switch (mode){
            case 2:
                ((TextInputLayout)this.target).t(!((TextInputLayout)this.target).Q0, false);
                // Each of the two follow-up calls gets the edited text and runs only when its own
                // flag on the layout is set.
                if (((TextInputLayout)this.target).B) {
                    ((TextInputLayout)this.target).m(s);
                }

                if (((TextInputLayout)this.target).J) {
                    ((TextInputLayout)this.target).u(s);
                }
                break;
        }
    }
};
