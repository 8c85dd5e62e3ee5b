/*
 * Carries out the choice made in a payment-screen dialog: opening system settings screens,
 * recording the chosen RD service, starting biometric capture, marking a pensioner row as paid,
 * showing follow-up dialogs, or ending the app. The listener holds only its action code and
 * fragment. Everything else it reads or writes lives on the fragment or in static lists of the API
 * clients, so values such as authMode, selectedPosition and RecordsApiClient.remarks must be set
 * before the click arrives. Action 3 must run before action 9, or no capture path is chosen.
 */
package app.pension.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.symevan.sspensions.online.R;

import app.adapter.PensionDetailAdapter;
import app.pension.api.PensionApiClient;
import app.pension.api.RecordsApiClient;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One listener serves many dialogs. The action code fixed at construction picks what a click does,
 * and any code without a case only dismisses the dialog.
 */
public final class PaymentDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final PensionerPaymentFragment fragment;

    /**
     * The action code is fixed for the listener's lifetime, so each dialog button needs its own
     * instance.
     */
    public PaymentDialogListener(PensionerPaymentFragment fragment, int action) {

        this.action   = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (action) {

            case 0:
                // Fragment.startActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                fragment.startActivity(
                        new Intent(Settings.ACTION_DATE_SETTINGS));
                break;
            // Intentionally empty. Without this case the click would fall to the default branch,
            // which dismisses the dialog.
            case 1:
                break;
            case 2:
                // This uses the static host context rather than the fragment, so it does not go
                // through the fragment's attachment.
                PensionerPaymentFragment.hostActivity.startActivity(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            // which is the index of the tapped item in a choice list. Any index past 1 leaves the
            // previous authMode unchanged.
            case 3:
                // Only the first two choices select an RD service
                if (which == 0) {
                    // Case 9 compares authMode against exactly these two values to pick the
                    // capture path.
                    fragment.authMode = "ACCESS";
                } else if (which == 1) {
                    fragment.authMode = "IRISHIELD";
                }
                break;
            // This has the same effect as the default branch.
            case 4:
                dialog.dismiss();
                break;

            case 5:
                // The first dialog closes before the remark dialog is built, so only one is on
                // screen. The new one cannot be cancelled, so a spinner choice is the only way on.
                dialog.dismiss();

                // The builder, layout and spinner are all made from getActivity, so the fragment
                // must still be attached when this runs.
                AlertDialog remarkDialog = new AlertDialog.Builder(fragment.getActivity()).create();
                remarkDialog.setCancelable(false);

                LinearLayout layout = new LinearLayout(fragment.getActivity());
                layout.setOrientation(LinearLayout.VERTICAL);
                // Corner radius, stroke width, margins and padding are raw pixel values, so they
                // look smaller on denser screens.
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.WHITE);
                background.setCornerRadius(30);
                background.setStroke(3, Color.parseColor("#6200EE"));
                layout.setBackground(background);
                layout.setPadding(40, 30, 40, 30);

                LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                spinnerParams.setMargins(20, 20, 20, 20);

                ArrayList<String> remarksList = new ArrayList<>();
                // The placeholder takes position 0, so real remarks start at position 1.
                remarksList.add("Select Remark");
                // The remarks are read when the dialog opens. addAll throws NullPointerException
                // if RecordsApiClient.remarks is still null.
                remarksList.addAll(RecordsApiClient.remarks);
                // The adapter gets the list with the placeholder included, so a spinner position
                // equals a list index.
                StyledSpinnerAdapter adapter = new StyledSpinnerAdapter(fragment.getActivity(),remarksList);

                Spinner spinner = new Spinner(fragment.getActivity());
                spinner.setAdapter(adapter);
                spinner.setLayoutParams(spinnerParams);
                layout.addView(spinner);

                remarkDialog.setView(layout);
                // A Spinner reports its initial selection, position 0, to this listener once laid
                // out. The listener therefore also sees the placeholder before any user choice.
                spinner.setOnItemSelectedListener(new RemarkSelectionListener(fragment,remarkDialog,2));

                remarkDialog.show();

                break;

            case 6:
                dialog.dismiss();
                // finishAffinity closes this task's activities before the process is killed.
                // System.exit runs only if killProcess has not already ended the process.
                Activity activity = fragment.getActivity();
                if (activity != null) activity.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            case 7:
                fragment.matchMode = "F";

                // The paid row is marked first: selectedPosition indexes the (maybe searched) list
                // the row was tapped in, and clearing the search below filters the list again.
                ((ArrayList) PensionDetailAdapter.items.get(fragment.selectedPosition)).set(7, "0.0");
                ((ArrayList) PensionDetailAdapter.items.get(fragment.selectedPosition)).set(8, "PAID");
                // Clearing the input and re-enabling submit readies the screen for the next
                // payment.
                fragment.searchEdit.setText("");
                fragment.loginButton.setEnabled(true);
                fragment.loginButton.setBackgroundResource(R.drawable.background_btnlogin);
                // The mobile update dialog appears only when the flag is "N". Its submit and
                // cancel buttons map to menu actions 8 and 9.
                if (PensionApiClient.pensionerMobile.equalsIgnoreCase("N")) {
                    // A new list is created on each payment. When pensionerRows is null it stays
                    // empty rather than null.
                    PensionerPaymentFragment.pendingPensioners = new ArrayList<>();
                    if (RecordsApiClient.pensionerRows != null) {
                        PensionerPaymentFragment.pendingPensioners.addAll(RecordsApiClient.pensionerRows);
                    }

                    // Theme_Light makes the dialog fill the window, and setCancelable(false)
                    // blocks back-press dismissal, so its two buttons are the only way out. It is
                    // held in a static field, so it stays reachable after this method returns.
                    PensionerPaymentFragment.dialog = new Dialog(fragment.getActivity(), android.R.style.Theme_Light);
                    PensionerPaymentFragment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    PensionerPaymentFragment.dialog.setCancelable(false);
                    PensionerPaymentFragment.dialog.setContentView(R.layout.mobnoupdate_payment);
                    PensionerPaymentFragment.dialog.getWindow().setBackgroundDrawable(new
                            ColorDrawable(Color.WHITE));
                    AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.zoom_out);
                    Button submitButton = PensionerPaymentFragment.dialog.findViewById(R.id.mob_submit);
                    // The input is stored on the fragment, so the number typed can be read after
                    // this method returns.
                    fragment.mobileNumberInput = PensionerPaymentFragment.dialog.findViewById(R.id.mob_edtxt);
                    submitButton.setEnabled(true);
                    Button cancelButton = PensionerPaymentFragment.dialog.findViewById(R.id.mob_cancel);
                    submitButton.setOnClickListener(new PensionMenuClickListener(fragment, 8));
                    cancelButton.setOnClickListener(new PensionMenuClickListener(fragment, 9));
                    PensionerPaymentFragment.dialog.show();

                }

                fragment.getActivity();
                // A new adapter makes the whole list rebind, including the row just set to "PAID".
                fragment.adapter = new PensionDetailAdapter(fragment.pensionerList);
                fragment.recyclerView.setAdapter(fragment.adapter);

                break;
            case 8:
                // Actions 8 and 10 differ only in the captureMode set before launchCapture is
                // called.
                fragment.captureMode = "FP/IRIS";
                fragment.launchCapture();
                break;
            case 9:
                // The value chosen through action 3 (authMode) decides the capture path. Any other value
                // shows a prompt to choose and closes the RD service dialog.
                if (fragment.authMode.equalsIgnoreCase("ACCESS")) {

                    // pidData is reset to empty so that no value from an earlier capture remains
                    // while this one is in progress.
                    PensionerPaymentFragment.pidData = "";
                    String pidOptions = fragment.buildIrisPidOptions();
                    Intent intentIrisScan = new Intent();
                    // An installed app must handle this action; otherwise the failure is shown.
                    intentIrisScan.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                    // The options string built by the fragment is passed to the RD service as the
                    // PID_OPTIONS extra.
                    intentIrisScan.putExtra("PID_OPTIONS", pidOptions);
                    // Request code 2 identifies this capture when its result comes back to the
                    // fragment.
                    try {
                        fragment.startActivityForResult(intentIrisScan, 2);
                    } catch (ActivityNotFoundException e) {
                        // The failure is reported in the fragment's message dialog instead of
                        // escaping the click handler.
                        fragment.showMessageDialog("EXCEPTION", "EXCEPTION " + e.getMessage());
                    }

                    break;
                } else if (fragment.authMode.equalsIgnoreCase("IRISHIELD")) {
                    fragment.startIrisCapture();
                    break;
                } else {
                    Toast.makeText(fragment.getActivity(), "Please Select one RD Service", Toast.LENGTH_LONG).show();

                    fragment.alertDialog.dismiss();
                    break;
                }
            case 10:
                fragment.captureMode = "Face";
                fragment.launchCapture();
                break;
            case 11:
                try {
                    // This ends the process like action 6, but does not first dismiss the dialog
                    // or finish the activities.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (ActivityNotFoundException anfe) {

                }
                break;
            case 12:
                // Opens the developer options screen. Like action 0, this goes through the
                // fragment and needs it attached.
                fragment.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));

                break;

            case 13:
                dialog.dismiss();
                // requireNonNull throws NullPointerException if the fragment has already detached.
                Objects.requireNonNull(fragment.getActivity()).finish();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }




}
