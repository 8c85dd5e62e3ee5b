/*
 * Shows or hides the spouse Aadhaar and mobile inputs as the radio choice changes. Choosing the
 * spouse radio sets PensionerRemarksFragment.spouseFlag to "Y" and shows the inputs; any other
 * choice sets "N", then clears and hides them. The status text is updated in both cases.
 */
package app.pension.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public final class SpouseRequestListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    public final RadioButton spouseRadio;
    public final EditText aadhaarInput;
    public final EditText mobileInput;
    public final TextView statusText;

    public SpouseRequestListener(RadioButton spouseRadio, EditText aadhaarInput, EditText mobileInput, TextView statusText)
    {
        this.spouseRadio = spouseRadio;
        this.aadhaarInput = aadhaarInput;
        this.mobileInput = mobileInput;
        this.statusText = statusText;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        String status;
        if(checkedId == spouseRadio.getId())
        {
            PensionerRemarksFragment.spouseFlag = "Y";
            aadhaarInput.setVisibility(View.VISIBLE);
            mobileInput.setVisibility(View.VISIBLE);
            status = "Spouse Request : YES";
        } else
        {
            PensionerRemarksFragment.spouseFlag = "N";
            // Both inputs are emptied before they are hidden, so no earlier entry shows again if
            // spouse is chosen later.
            aadhaarInput.getText().clear();
            mobileInput.setText("");
            aadhaarInput.setVisibility(View.GONE);
            mobileInput.setVisibility(View.GONE);
            status = "Spouse Request : NO";
        }
        statusText.setText(status);
    }
}
