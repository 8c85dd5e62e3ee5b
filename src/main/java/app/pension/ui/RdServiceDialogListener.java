/*
 * Handles clicks from several dialogs of NoticeServingFragment, and the action code fixed at
 * construction decides what a click does. Codes 1 and 2 set the fragment's capture type and mode,
 * then call showConsentDialog. Code 4 records which iris scanner model was picked. Code 5 builds
 * PID options for that model and starts the RD service iris capture activity. Codes 0, 3 and 6
 * dismiss the clicked dialog, and any other code calls dismissProgress.
 */
package app.pension.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.symevan.sspensions.online.R;

import util.LabelFormatter;

public final class RdServiceDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final NoticeServingFragment fragment;

    public RdServiceDialogListener(NoticeServingFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String strScannerType = "IRISHIELD";
        Intent intent;
        String pidOptions;
        switch(action)
        {
            default:
                fragment.dismissProgress();
                break;
            case 0:
                dialog.dismiss();
                break;
            case 1:
                fragment.captureType = "biometric";
                fragment.captureMode = "FP/IRIS";
                fragment.showConsentDialog();
                break;
            case 2:
                fragment.captureType = "face";
                fragment.captureMode = "Face";
                fragment.showConsentDialog();
                break;
            case 3:
                dialog.dismiss();
                break;
            // Here which is the index of the chosen list item: 0 selects "ACCESS", 1 selects
            // "IRISHIELD", and any other value returns without changing scannerModel.
            case 4:
                if (which != 0)
                    if (which == 1) {
                        strScannerType = "IRISHIELD";
                    }
                    else {
                        return;
                    }
                else
                    strScannerType = "ACCESS";
                fragment.scannerModel = strScannerType;
                break;
            // scannerModel must be set before this case, since equalsIgnoreCase is called on it. A
            // value matching neither model shows a toast and dismisses the fragment's alertDialog
            // rather than the clicked dialog.
            case 5:
                if (fragment.scannerModel.equalsIgnoreCase("ACCESS"))
                {
                    // Options that failed to build are reported and nothing is launched.
                    try {
                        // pidData is cleared before a new capture so an earlier result does not
                        // remain.
                        NoticeServingFragment.pidData = "";
                        // This first build only checks for an "ERROR" prefix or an exception. On
                        // success the options are built again below, and that second result goes
                        // into the intent.
                        pidOptions = fragment.buildIrisPidOptions();
                        if (pidOptions.startsWith("ERROR")) {
                            fragment.showFailureDialog("PID_DATA", pidOptions + " occurred while generating PID Option XML");
                            break;
                        }
                    }
                    catch (Exception exception)
                    {
                        fragment.showFailureDialog("EXCEPTION", "EXCEPTION " + exception.getMessage());
                        break;
                    }
                    pidOptions = fragment.buildIrisPidOptions();
                    intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                    intent.putExtra("PID_OPTIONS", pidOptions);
                    // The ACCESS capture uses request code 2 and the IRISHIELD capture uses 6566,
                    // so each result comes back tagged with the path that launched it.
                    fragment.startActivityForResult(intent, 2);
                }
                else if (fragment.scannerModel.equalsIgnoreCase("IRISHIELD"))
                {
                    // Unlike the e-KYC screen, wadh is always empty here. env comes from
                    // resources.
                    pidOptions = LabelFormatter.format("<PidOptions ver=\"1.0\"><Opts fCount=\"\" fType=\"\" iCount=\"1\" iType=\"0\" pCount=\"\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"60000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"", fragment.getString(R.string.env), "\"/><CustOpts> </CustOpts></PidOptions>");
                    intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                    intent.putExtra("PID_OPTIONS", pidOptions);
                    fragment.startActivityForResult(intent, 6566);
                }
                else
                {
                    Toast.makeText(fragment.getActivity(), "Please Select one RD Service", Toast.LENGTH_LONG).show();
                    fragment.alertDialog.dismiss();
                }
                break;
            case 6:
                dialog.dismiss();
                break;
        }
    }
}
