/*
 * Loads a list of unpaid pensioner remarks and builds a confirmation dialog for a selected remark.
 * onCreateView inflates the screen, sets up the RecyclerView and its touch listener (an
 * ActivityHandler with code 4), and calls startRequest with "UNPAID_PENSIONER_REMARKS".
 * startRequest shows the progress dialog and passes the request to NetworkRequester along with a
 * MessageHandler built on this fragment. showConfirmation reads the remark and pensioner details
 * from the public static fields, so they must be filled before it runs. Because those fields are
 * static, every instance shares them and they keep their values from one screen to the next.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

import app.core.ActivityHandler;
import app.handler.MessageHandler;
import app.listener.ItemTouchListener;
import app.pension.api.NetworkRequester;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class PensionerRemarksFragment extends Fragment
{
    public static String requestType;
    /**
     * remarkType has no default, so it must be set before showConfirmation runs; that method calls
     * equalsIgnoreCase on it and would throw a NullPointerException on null.
     */
    public static  String remarkType;
    /**
     * Remark and pensioner fields start as "NA", and showConfirmation prints that text as is if
     * nothing has replaced it.
     */
    public static String statusCode = "NA";
    public ArrayList items;
    public static String remarkText = "NA";
    public RecyclerView remarkList;
    /**
     * rootView is static and is replaced on each onCreateView, so it refers to the view of the
     * most recently created instance.
     */
    public static View rootView;
    public ProgressDialog progressDialog;
    public static String dateOfDeath = "NA";
    public static String remarkReason = "NA";
    public static String pensionId = "NA";
    public static String pensionerName = "NA";
    /**
     * spouseFlag starts as "N", but showConfirmation resets it to "NA" with the spouse Aadhaar and
     * mobile each time it builds a DIED dialog.
     */
    public static String spouseFlag = "N";
    public static String spouseAadhaar = "NA";
    public static String spouseMobile = "NA";
    /**
     * age is kept as text and parsed with Integer.parseInt in showConfirmation. For a DIED remark
     * it must hold digits (surrounding spaces are trimmed), or a NumberFormatException is thrown.
     */
    public static String age = "0";
    public static String gender = "NA";
    public MessageHandler progressHandler;

    /**
     * Shows the message in a non-cancellable dialog whose title carries the current time in
     * dd/MM/yyyy HH:mm:ss form, using 24-hour time. Its OK button goes to a DialogDismissListener
     * built with this fragment and code 0.
     */
    public final void showInfoDialog(String message)
    {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String time = dateFormat.format(calendar.getTime());
        AlertDialog alertDialog = (new android.app.AlertDialog.Builder(getActivity())).create();
        alertDialog.setTitle("Information!!\nDate:" + time);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK",new DialogDismissListener(this,0));
        alertDialog.show();
    }

    /**
     * The layout manager is set before any request starts, so rows can be laid out as soon as data
     * arrives. The progress dialog is created here, although startRequest also creates one if it
     * is missing.
     */
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.unpaindpensionerremark, container, false);
        remarkList = rootView.findViewById(R.id.recyclerView);
        // setHasFixedSize(true) tells RecyclerView that its own size does not depend on its
        // content, so it can skip a relayout when items change.
        remarkList.setHasFixedSize(true);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity());
        remarkList.setLayoutManager(linearlayoutmanager);
        progressDialog = new ProgressDialog(getActivity());
        PensionerPaymentFragment.isSecretariatLogin.equalsIgnoreCase("Y");
        requestType = "GET_PENSIONER_REMARKS";
        startRequest("UNPAID_PENSIONER_REMARKS");
        remarkList.addOnItemTouchListener(new ItemTouchListener(getActivity(), remarkList, new ActivityHandler(4, this)));
        return rootView;
    }

    /**
     * Dismisses a showing progress dialog before the fragment pauses, so the dialog is not left
     * over the next screen. The null check covers a pause before the dialog exists.
     */
    public final void onPause()
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onPause();
    }

    /**
     * Builds the dialog text in a SpannableStringBuilder: first the remark, then a reason line for
     * "NOT ELIGIBLE FOR PENSION" or a date-of-death line (plus perhaps a spouse form) for "DIED",
     * then the pension id and name. Each pair of line separators leaves a blank line between
     * sections. Any other remark type gets only the remark and the pensioner details.
     */
    public final void showConfirmation()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Confirmation!!");
        SpannableStringBuilder message = new SpannableStringBuilder();
        message.append("Selected Remark is :");
        message.append(System.getProperty("line.separator"));
        message.append(System.getProperty("line.separator"));
        message.append(remarkText);
        message.append(System.getProperty("line.separator"));
        message.append(System.getProperty("line.separator"));
        if (remarkType.equalsIgnoreCase("NOT ELIGIBLE FOR PENSION"))
        {
            message.append("Selected Remark Reason : ");
            message.append(remarkReason);
            message.append(System.getProperty("line.separator"));
            message.append(System.getProperty("line.separator"));
        } else
        if (remarkType.equalsIgnoreCase("DIED"))
        {
            // Clears the spouse answers left by any earlier dialog so they are not carried into
            // this one. The form below is built even when it is not attached.
            spouseFlag = spouseMobile = spouseAadhaar = "NA";
            LinearLayout spouseForm = new LinearLayout(getActivity());
            spouseForm.setOrientation(LinearLayout.VERTICAL);
            spouseForm.setPadding(20, 10, 20, 10);
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(10, 10, 10, 10);
            TextView questionView = new TextView(getActivity());
            questionView.setText("Do you want to raise a request for Spouse pension?");
            questionView.setTextSize(14F);
            questionView.setTextColor(Color.BLACK);
            questionView.setLayoutParams(layoutparams);
            spouseForm.addView(questionView);
            RadioGroup radiogroup = new RadioGroup(getActivity());
            RadioButton yesButton = new RadioButton(getActivity());
            yesButton.setText("Yes");
            RadioButton noButton = new RadioButton(getActivity());
            noButton.setText("No");
            radiogroup.addView(yesButton);
            radiogroup.addView(noButton);
            spouseForm.addView(radiogroup);
            TextView statusText = new TextView(getActivity());
            statusText.setTextSize(14F);
            statusText.setTextColor(Color.BLUE);
            spouseForm.addView(statusText);
            EditText aadhaarInput = new EditText(getActivity());
            aadhaarInput.setHint("Enter Spouse Aadhaar Number");
            aadhaarInput.setInputType(0x80002);
            // The length filter caps the Aadhaar entry at 12 characters, and the mobile field
            // below is capped at 10. Both fields start hidden (GONE) and get an
            // InputValidationWatcher, with codes 0 and 1.
            aadhaarInput.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(12)});
            aadhaarInput.setTextSize(14F);
            aadhaarInput.setVisibility(View.GONE);
            aadhaarInput.setLayoutParams(layoutparams);
            spouseForm.addView(aadhaarInput);
            aadhaarInput.addTextChangedListener(new InputValidationWatcher(aadhaarInput,0));
            EditText mobileInput = new EditText(getActivity());
            mobileInput.setHint("Enter Spouse Mobile Number");
            mobileInput.setInputType(0x80002);
            mobileInput.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(10)
            });
            mobileInput.setTextSize(14F);
            mobileInput.setVisibility(View.GONE);
            mobileInput.setLayoutParams(layoutparams);
            spouseForm.addView(mobileInput);
            mobileInput.addTextChangedListener(new InputValidationWatcher(mobileInput, 1));
            // SpouseRequestListener is given the Yes button, both inputs and the status text to
            // act on when the choice in the group changes.
            radiogroup.setOnCheckedChangeListener(new SpouseRequestListener(yesButton, aadhaarInput, mobileInput, statusText));
            int ageYears = Integer.parseInt(age.toString().trim());
            // The form is attached only for a male pensioner aged 18 or more. Gender "male" with
            // age "18" shows it, while age "17" or gender "FEMALE" leaves a text-only dialog and
            // the spouse fields stay "NA".
            if (gender.equalsIgnoreCase("MALE") && ageYears >= 18)
                builder.setView(spouseForm);
            message.append("Date Of Death : ");
            message.append(dateOfDeath);
            message.append(System.getProperty("line.separator"));
            message.append(System.getProperty("line.separator"));
        }
        message.append("Pensioner Details : ");
        message.append(System.getProperty("line.separator"));
        message.append(System.getProperty("line.separator"));
        message.append("Pension Id : ").append(pensionId);
        message.append(System.getProperty("line.separator"));
        message.append("Pensioner Name : ").append(pensionerName);
        message.append(System.getProperty("line.separator"));
        builder.setMessage(message);
        builder.setCancelable(false);
        // The positive button is given no listener here. A listener set on the button itself after
        // show() stops the dialog from closing on its own, so RemarksConfirmListener decides when
        // it closes.
        builder.setPositiveButton("Confirm",null);
        builder.setNegativeButton("Cancel", new DismissClickListener());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The listener gets the dialog itself so it can close it. getButton is called only after
        // show() because the dialog creates its buttons when it is shown.
        RemarksConfirmListener listener = new RemarksConfirmListener(0,this,alertDialog);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
    }

    /**
     * Each call replaces progressHandler with a new MessageHandler (code 6) bound to this fragment
     * and recreates the progress dialog if none exists. "INIT" makes no network call: it shows the
     * dialog and posts an empty message with what 6 to the handler after 200 ms.
     * "GET_PENSIONER_DETAILS_REPORT" and "UNPAID_PENSIONER_REMARKS" show the dialog and pass the
     * name to NetworkRequester. Any other name does nothing beyond replacing the handler.
     */
    public final void startRequest(String requestName)
    {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());
        progressHandler = new MessageHandler (6,this);
        // setCancelable(false) is applied only if the dialog is already showing. On the first call
        // from onCreateView it is not yet showing, so this step is skipped.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.setCancelable(false);
        if (requestName.equalsIgnoreCase("INIT"))
        {
            progressDialog.setMessage("Proccessing, Please Wait .......");
            progressDialog.show();
            progressHandler.sendEmptyMessageDelayed(6, 200L);
        } else
            if (requestName.equalsIgnoreCase("GET_PENSIONER_DETAILS_REPORT"))
            {
                progressDialog.setMessage("Proccessing, Please Wait .......");
                progressDialog.show();
                (new NetworkRequester(getActivity(), progressHandler)).request(requestName);
            } else
                if (requestName.equalsIgnoreCase("UNPAID_PENSIONER_REMARKS"))
                {
                    progressDialog.setMessage("Proccessing, Please Wait .......");
                    progressDialog.show();
                    (new NetworkRequester(getActivity(), progressHandler)).request(requestName);
                }
    }
}
