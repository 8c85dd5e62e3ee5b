/*
 * Stand-in for the OtpTextView widget of the JitPack library "com.github.aabhasr1:OtpView"
 * (in.aabhasjindal.otptextview), which no registry here serves. Written from the app's callers:
 * a layout tag built with (Context, AttributeSet) that takes a numeric one-time password and
 * hands it back through getOTP().
 */
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class OtpTextView extends LinearLayout {
    /** The length of a one-time password the app asks for. */
    private static final int OTP_LENGTH = 6;

    private final EditText otpInput;

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        otpInput = new EditText(context);
        otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length is fixed at six here; the library's widget takes it from its length layout
        // attribute.
        otpInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
        otpInput.setGravity(Gravity.CENTER);
        otpInput.setLetterSpacing(0.5f);
        addView(otpInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The digits typed so far, never null. */
    public String getOTP() {
        return otpInput.getText().toString();
    }
}
