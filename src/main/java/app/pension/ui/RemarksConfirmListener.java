/*
 * Confirm-button click handler for the unpaid-pensioner remarks dialog. For action 0 it reads the
 * remark fields that PensionerRemarksFragment keeps in static fields and checks the spouse details
 * when they are needed. Only when every check passes does it close the dialog and start the
 * UNPAID_PENSIONER_REMARKS request. A failed check shows a long toast and returns. requestType is
 * set to CAPTURE before any check runs, so it stays changed even when validation fails.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.encoding.AadhaarValidator;

public final class RemarksConfirmListener
    implements android.view.View.OnClickListener
{

    /**
     * Chooses the branch in onClick. Only 0 has a case, so any other value makes a click do
     * nothing.
     */
    public final int action;
    /**
     * For action 0 this must be a PensionerRemarksFragment, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object owner;
    /**
     * For action 0 this must be an AlertDialog. It is only dismissed, after all checks pass.
     */
    public final Object payload;

    public RemarksConfirmListener(int action, Object owner, Object payload)
    {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Action 0 validates the remarks dialog before submitting. The Snackbar action role of this
     * merged class is in RemarksConfirmListenerLibraryRoles.java, out of the build.
     */
    public void onClick(View view)
    {
        switch(action)
        {
        case 0:
        {
            PensionerRemarksFragment remarksFragment = (PensionerRemarksFragment)owner;
            Dialog dialog = (AlertDialog)payload;
            // Set on the shared static before validation, so a rejected click still leaves CAPTURE
            // in place.
            PensionerRemarksFragment.requestType = "CAPTURE";
            // age must parse as an integer after trimming, or NumberFormatException is thrown
            // before any check runs.
            int pensionerAge = Integer.parseInt(PensionerRemarksFragment.age.toString().trim());
            // Spouse details are checked only for a "DIED" remark on a male pensioner aged 18 or
            // more. All other remarks go straight to submit.
            if(PensionerRemarksFragment.remarkType.equalsIgnoreCase("DIED") && PensionerRemarksFragment.gender.equalsIgnoreCase("MALE") && pensionerAge >= 18)
                if(PensionerRemarksFragment.spouseFlag.equalsIgnoreCase("Y"))
                {
                    // The comparisons ignore case, so "na" also counts as missing and gets the
                    // "Enter Aadhaar number" prompt rather than "Invalid".
                    if(PensionerRemarksFragment.spouseAadhaar.length() == 0 || PensionerRemarksFragment.spouseAadhaar.equalsIgnoreCase("") || PensionerRemarksFragment.spouseAadhaar.equalsIgnoreCase("NA"))
                    {
                        Toast.makeText(remarksFragment.getActivity(), "Enter Aadhaar number", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Aadhaar must be exactly 12 characters and pass AadhaarValidator. 11 or 13
                    // digits get the same "Invalid" message.
                    if(PensionerRemarksFragment.spouseAadhaar.length() == 12)
                    {
                        if(!AadhaarValidator.isValid(PensionerRemarksFragment.spouseAadhaar))
                        {
                            Toast.makeText(remarksFragment.getActivity(), "Invalid Aadhaar number", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else
                    {
                        Toast.makeText(remarksFragment.getActivity(), "Invalid Aadhaar number", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Mobile must be exactly 10 characters, so an empty value is rejected here as
                    // invalid.
                    if(PensionerRemarksFragment.spouseMobile.length() != 10)
                    {
                        Toast.makeText(remarksFragment.getActivity(), "Invalid mobile number", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if(PensionerRemarksFragment.spouseMobile.length() == 0 || PensionerRemarksFragment.spouseMobile.equalsIgnoreCase("") || PensionerRemarksFragment.spouseMobile.equalsIgnoreCase("NA"))
                    {
                        Toast.makeText(remarksFragment.getActivity(), "Enter mobile number", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else
                if(!PensionerRemarksFragment.spouseFlag.equalsIgnoreCase("N"))
                {
                    // Reached when spouseFlag is neither "Y" nor "N", meaning no choice has been
                    // made.
                    Toast.makeText(remarksFragment.getActivity(), "Please select do you want to request for spouse pension", Toast.LENGTH_LONG).show();
                    // Example: remark "died", gender "male", age 17 skips every spouse check and
                    // submits. The same remark at age 40 with spouseFlag "N" also submits. With
                    // spouseFlag empty it stops here.
                    return;
                }
            // The dialog closes only after every check passes, so a failed check leaves it open
            // for correction.
            dialog.dismiss();
            // Reached only after dialog.dismiss, so the request never starts while the dialog is
            // still showing.
            remarksFragment.startRequest("UNPAID_PENSIONER_REMARKS");
            return;
        }

        }
    }
}
