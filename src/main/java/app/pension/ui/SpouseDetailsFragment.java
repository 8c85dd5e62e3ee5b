/*
 * Screen that lists pensioners for spouse detail capture and submits the spouse's Aadhaar, mobile,
 * status or remarks. onCreateView inflates the list, resets the static request fields to their
 * defaults with captureMode "GET", and sends a first SPOUSE_DETAILS_CAPTURE request. Row taps go
 * to RowClickListener with code 4. A request's values are kept in static fields, which
 * SubmitClickListener also fills. dispatchRequest shows a progress dialog and hands the work to a
 * MessageHandler created with code 4.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.RowClickListener;
import app.handler.MessageHandler;
import app.pension.api.NetworkRequester;
import app.listener.ItemTouchListener;

import com.symevan.sspensions.online.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class SpouseDetailsFragment extends Fragment {
    /**
     * Static, so it holds the view of the most recently created instance.
     */
    public static View rootView;
    public static int selectedIndex;
    /**
     * The tapped row's pension id and name, sent as Pension_Id and Pensioner_Name.
     */
    public static String pensionId = "NA";
    public static String pensionerName = "NA";
    /**
     * The tapped row's own UID; the spouse's Aadhaar may not be the same.
     */
    public static String pensionerAadhaar = "NA";
    public static String spouseName = "NA";
    /**
     * GET when the view is created, and CAPTURE once the user confirms a submission.
     */
    public static String captureMode = "NA";
    public static String mobileNumber = "NA";
    /**
     * Spouse mobile and Aadhaar; both go back to "NA" when the remarks or wife-Aadhaar section is
     * submitted.
     */
    public static String aadhaarNumber = "NA";
    /**
     * Carries either the typed remarks or the wife's Aadhaar number, depending on which section
     * was submitted.
     */
    public static String remarksText = "NA";
    public static String wifeStatus = "NA";
    public static String captureState = "CAPTURE";
    public RadioButton aadhaarCheckBox;
    public LinearLayout aadhaarLayout;
    public LinearLayout remarksLayout;
    public LinearLayout statusLayout;
    public LinearLayout wifeAadhaarLayout;
    public EditText aadhaarInput;
    public EditText mobileInput;
    public EditText remarksInput;
    public EditText wifeAadhaarInput;
    public TextView headerText;
    public AppCompatButton submitButton;
    public AppCompatButton cancelButton;
    public Dialog dialog;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public MessageHandler handler;
    public RadioGroup statusGroup;
    public RadioButton aliveOption;
    public RadioButton deadOption;
    public RadioButton divorcedOption;
    public RadioButton otherOption;
    public ArrayList items = null;

    /**
     * Shows a progress dialog and starts work for the given type, ignoring case. INIT posts
     * message 6 to the handler after 200 ms, and SPOUSE_DETAILS_CAPTURE sends a network request
     * with the handler. Any other type only creates the dialog and the handler.
     */
    public final void dispatchRequest(String requestType) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(getActivity());
        }
        // A new handler is made on every call, so each request reports to its own handler.
        this.handler = new MessageHandler(4, this);
        // setCancelable(false) is applied only when the dialog is already showing; a dialog first
        // shown below keeps its default setting.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.setCancelable(false);
        }
        if (requestType.equalsIgnoreCase("INIT")) {
            this.progressDialog.setMessage("Proccessing, Please Wait .......");
            this.progressDialog.show();
            this.handler.sendEmptyMessageDelayed(6, 200L);
        } else if (requestType.equalsIgnoreCase("SPOUSE_DETAILS_CAPTURE")) {
            this.progressDialog.setMessage("Proccessing, Please Wait .......");
            this.progressDialog.show();
            new NetworkRequester(getActivity(), this.handler).request(requestType);
        }
    }

    /**
     * Builds a non-cancelable alert whose title carries the current time as dd/MM/yyyy HH:mm:ss,
     * so OK is the only way to close it.
     */
    public final void showConfirmation(String title, String message) {
        Calendar calendar = Calendar.getInstance();
        String format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(calendar.getTime());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title + "\nDate:" + format);
        builder.setMessage(message);
        builder.setCancelable(false);
        // OK uses ConfirmDialogClickListener action 1 here; showInformation uses action 2.
        builder.setPositiveButton("OK", new ConfirmDialogClickListener(this, 1));
        builder.show();
    }

    /**
     * Same timestamped, non-cancelable pattern, with a fixed Information title.
     */
    public final void showInformation(String message) {
        Calendar calendar = Calendar.getInstance();
        String format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(calendar.getTime());
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Information!!\nDate:" + format);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new ConfirmDialogClickListener(this, 2));
        alertDialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is replaced on each call.
        rootView = inflater.inflate(R.layout.unpaindpensionerremark, container, false);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.progressDialog = new ProgressDialog(getActivity());
        // Defaults are reset before the first request, so values from an earlier visit are not
        // sent.
        captureMode = "GET";
        pensionId = "NA";
        pensionerName = "NA";
        pensionerAadhaar = "NA";
        spouseName = "NA";
        mobileNumber = "NA";
        aadhaarNumber = "NA";
        remarksText = "NA";
        wifeStatus = "NA";
        captureState = "CAPTURE";
        // The first request runs in GET mode.
        dispatchRequest("SPOUSE_DETAILS_CAPTURE");
        // Row taps are routed through ItemTouchListener to RowClickListener with code 4.
        this.recyclerView.addOnItemTouchListener(new ItemTouchListener(getActivity(), this.recyclerView, new RowClickListener(4, this)));
        // One Dialog is created per view here, and SubmitClickListener's cancel action dismisses
        // it.
        this.dialog = new Dialog(getActivity());
        return rootView;
    }
}
