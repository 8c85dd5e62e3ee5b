/*
 * Turns taps on the eKYC fragment's dialogs into actions on that fragment: picking an iris
 * scanner, launching a capture intent, updating the card list after a result, or setting the
 * capture mode. It can also open a remark spinner, end the process, or switch the screen to OTP
 * entry. State passes through the fragment's fields and statics on EkycFragment and
 * PensionApiClient, while this listener keeps only its action and fragment. Case 2 needs authMode,
 * which case 1 sets. It also reads requestType, set by case 8 or EkycDialogButtonListener, to
 * decide whether wadh is sent.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.symevan.sspensions.online.R;

import app.adapter.EkycCardAdapter;
import app.pension.api.PensionApiClient;

import java.util.ArrayList;

/**
 * Handles button presses for the e-KYC screen's dialogs. The action code picks the branch.
 * ResponseHandler uses 4 for e-KYC results, 12 for the timeout exit and 13 (falls to default) for
 * the OTP entry screen.
 */
public final class EkycDialogListener implements DialogInterface.OnClickListener
{
    /**
     * Selects the branch. which, the tapped item index, is read only by case 1.
     */
    public final int action;
    public final EkycFragment fragment;

    public EkycDialogListener(EkycFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Starts as IRISHIELD. Case 1 replaces it with ACCESS for item 0 and returns before using
        // it for any index other than 0 or 1.
        String strScannerType = "IRISHIELD";
        Intent intent;
        String pidOptions;
        switch(action)
        {
            // Cases 0 and 7 do nothing here.
            case 0:
                break;
            // Scanner choice list: item 0 is ACCESS and item 1 is IRISHIELD. Any other index
            // returns and leaves authMode as it was.
            case 1:
                if (which != 0)
                    if (which == 1) {
                        strScannerType = "IRISHIELD";
                    }
                    else {
                        return;
                    }
                else
                    strScannerType = "ACCESS";
                // This is the value case 2 later compares, ignoring case, to decide which scanner
                // to launch.
                fragment.authMode = strScannerType;
                break;
            // Starts iris capture for the scanner stored in authMode. Request code 2 (ACCESS) or
            // 6566 (IRISHIELD) tells the result handler which device answered.
            case 2:
                // authMode must be non-null, since equalsIgnoreCase is called on it directly.
                if (fragment.authMode.equalsIgnoreCase("ACCESS"))
                {
                    try {
                        // pidData is cleared first, so it is empty even when option building fails
                        // and nothing is launched.
                        EkycFragment.pidData = "";
                        pidOptions = fragment.buildIrisPidOptions();
                        // Options that failed to build are reported and nothing is launched.
                        if (pidOptions.startsWith("ERROR"))
                        {
                            fragment.showAlert("PID_DATA", pidOptions + " occurred while generating PID Option XML");
                            break;
                        }
                    }
                    catch (Exception exception)
                    {
                        // An exception while building ends the case the same way, with its message
                        // shown in the alert.
                        fragment.showAlert("EXCEPTION", "EXCEPTION " + exception.getMessage());
                        break;
                    }
                    // The options are built again for the intent, so the string sent comes from
                    // this second call, not the one checked above.
                    pidOptions = fragment.buildIrisPidOptions();
                    intent = new Intent();
                    // Both scanners use this capture action and the PID_OPTIONS extra. They differ
                    // only in the options string and the request code.
                    intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                    intent.putExtra("PID_OPTIONS", pidOptions);
                    fragment.startActivityForResult(intent, 2);
                }
                else if (fragment.authMode.equalsIgnoreCase("IRISHIELD"))
                {
                    String env = fragment.getString(R.string.env);
                    // wadh is filled only for BENEFICIARY_EKYC_INFO requests and is an empty
                    // attribute otherwise. env is taken from resources, so the build decides the
                    // capture environment.
                    pidOptions = "<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" iCount=\"1\" iType=\"0\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"60000\" otp=\"\" wadh=\""
                            + (EkycFragment.requestType.equalsIgnoreCase("BENEFICIARY_EKYC_INFO") ? PensionApiClient.wadhIris : "")
                            + "\" posh=\"UNKNOWN\" env=\"" + env + "\"/><CustOpts> </CustOpts></PidOptions>";
                    intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                    intent.putExtra("PID_OPTIONS", pidOptions);
                    fragment.startActivityForResult(intent, 6566);
                }
                else
                {
                    // Neither scanner has been chosen yet, so nothing is launched and the
                    // selection dialog is closed.
                    Toast.makeText(fragment.getActivity(), "Please Select one RD Service", Toast.LENGTH_LONG).show();
                    // The fragment's alertDialog is dismissed here, not the dialog passed to
                    // onClick.
                    fragment.alertDialog.dismiss();
                }
                break;
            // Cases 3, 10 and 11 only dismiss the tapped dialog.
            case 3:
                dialog.dismiss();
                break;
            // Remarks not yet captured ("N"): only column 14 of the selected card row is replaced,
            // and only that item is redrawn. Otherwise the whole list is refreshed.
            case 4:
                // remarksCaptured must be non-null. Any value other than N, ignoring case,
                // refreshes the whole list.
                if (PensionApiClient.remarksCaptured.equalsIgnoreCase("N"))
                {
                    // selectedIndex must be a valid row in cardList, and that row must have an
                    // index 14.
                    EkycCardAdapter.cardList.get(EkycFragment.selectedIndex).set(14, PensionApiClient.ekycRemarksStatus);
                    fragment.adapter.notifyItemChanged(EkycFragment.selectedIndex);
                }
                else {
                    fragment.refreshAdapter();
                }
                dialog.dismiss();
                break;
            // Cases 5 and 6 set captureMode before showConsentDialog runs, so FP/IRIS or Face is
            // already recorded when the consent dialog opens.
            case 5:
                fragment.captureMode = "FP/IRIS";
                fragment.showConsentDialog();
                break;
            case 6:
                fragment.captureMode = "Face";
                fragment.showConsentDialog();
                break;
            // requestType is set only after showAuthChoice returns. Case 2 reads it later to
            // decide whether to send wadh. Falls through to case 7, which does nothing more.
            case 8:
                fragment.showAuthChoice();
                EkycFragment.requestType = "BENEFICIARY_EKYC_INFO";
                // falls through
            case 7:
                break;
            case 9:
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                // The dialog has no title or buttons. Its only content is the spinner set below,
                // and RemarkSelectionListener gets this dialog along with action 0.
                AlertDialog alertDialog = builder.create();
                ArrayList list = new ArrayList();
                // Placeholder at spinner position 0, so real remarks start at position 1. itemList
                // must be non-null before this dialog opens.
                list.add("Select Remark");
                list.addAll(fragment.itemList);
                ArrayAdapter adapter = new ArrayAdapter(fragment.getActivity(), android.R.layout.simple_spinner_item, list);
                Spinner spinner = new Spinner(fragment.getActivity());
                alertDialog.setView(spinner);
                spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new RemarkSelectionListener(fragment, alertDialog,0));
                alertDialog.show();
                break;
            case 10:
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            // Used after a server timeout. The process is ended outright, and System.exit follows
            // in case killProcess returns.
            case 12:
                dialog.dismiss();
                Process.killProcess(Process.myPid());
                System.exit(0);
                break;
            // Every unlisted action, including 13: hides the list and search box, shows the OTP
            // entry, and wires a fresh submit listener each time.
            default:
                dialog.dismiss();
                fragment.recyclerView.setVisibility(View.GONE);
                // rootView is static, so these lookups act on whatever view tree it currently
                // holds.
                EkycFragment.rootView.findViewById(R.id.searchlayout).setVisibility(View.GONE);
                EkycFragment.rootView.findViewById(R.id.bottomNavigationView1).setVisibility(View.VISIBLE);
                EkycFragment.rootView.findViewById(R.id.otp_view).setVisibility(View.VISIBLE);
                // okButton and otpView are looked up again on every pass rather than kept from an
                // earlier one.
                fragment.okButton = EkycFragment.rootView.findViewById(R.id.otp_submit_btn);
                fragment.otpView = EkycFragment.rootView.findViewById(R.id.otp_view1);
                fragment.okButton.setOnClickListener(new OtpSubmitListener(fragment,0));
                break;
        }
    }
}
