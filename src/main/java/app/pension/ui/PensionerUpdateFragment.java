/*
 * Sets up a screen with two mobile fields limited to 10 characters, an address field, a search
 * field and a list, and starts a network request as soon as the view is created. onCreateView
 * inflates the layout into the static rootView, finds the views, lays the list out linearly and
 * colours the toolbar with a gradient. It then calls submitPensionerUpdate, which shows a
 * non-cancelable progress dialog and sends the request with a MessageHandler built on this
 * fragment. List touches, both submit buttons, both mobile fields and the search field each get a
 * listener holding this fragment.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PensionUpdateAdapter;
import app.biometric.WireHolder;
import app.handler.MessageHandler;
import app.handler.SearchTextWatcher;
import app.pension.api.NetworkRequester;
import app.listener.ItemTouchListener;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;

public final class PensionerUpdateFragment extends Fragment {

    public RecyclerView recyclerView;
    public PensionUpdateAdapter adapter;

    /**
     * These request fields are static, so every instance of the fragment shares them; onCreateView
     * resets them on each new view.
     */
    public static String pensionId = "NA";
    public static String requestType;
    public static String pensionerName = "NA";
    public static String requestedBy = "NA";
    /**
     * These lists are static, and onCreateView resets only pendingList, to a new empty list.
     */
    public static ArrayList selectedRow;
    public static ArrayList pendingList;
    public static ArrayList searchResults;

    public static View rootView;
    public EditText searchView;

    public static String mobileNumber = "NA";
    public static String address = "NA";


    public EditText mobileInput;
    public Button mobileSubmit;

    public EditText altMobileInput;

    public EditText addressInput;
    public LinearLayout addressLayout;
    public LinearLayout mobileLayout;

    public LinearLayout cardLayout;
    public Button addressSubmit;

    public ProgressDialog progressDialog;
    public MessageHandler handler;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is static, so each new view replaces the one stored by any earlier instance.
        PensionerUpdateFragment.rootView = inflater.inflate(R.layout.peninfo_update, container, false);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input fields can stay
        // in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        pendingList = new ArrayList();

        mobileSubmit = rootView.findViewById(R.id.Mobile_Submit);
        mobileInput = rootView.findViewById(R.id.newmobileno);

        addressSubmit = rootView.findViewById(R.id.Address_Submit);
        addressInput = rootView.findViewById(R.id.newaddr);

        addressLayout = rootView.findViewById(R.id.addressLayout);
        mobileLayout = rootView.findViewById(R.id.mobileLayout);

        altMobileInput = rootView.findViewById(R.id.newmobileno1);

        cardLayout = rootView.findViewById(R.id.cardLayout);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        progressDialog = new ProgressDialog(getActivity());

        requestType = "GET_TRANSFER";
        requestedBy = "WEA/WDS";
        pensionId = "NA";
        pensionerName = "NA";

        GradientDrawable gd = new GradientDrawable();
        // The gradient runs from #000000 to #e74c3c, top to bottom, which is GradientDrawable's
        // default orientation.
        gd.setColors(new int[] {Color.parseColor("#000000"),Color.parseColor("#e74c3c")});

        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);


        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackground(gd);

        searchView = rootView.findViewById(R.id.searchView1);

        // This replaces the GET_TRANSFER set above, so it is the value held when
        // submitPensionerUpdate runs.
        requestType = "GET_MOBILENO_SEEDING";
        submitPensionerUpdate();

        // Touches on list rows go through ItemTouchListener to a WireHolder built with code 2 and
        // this fragment.
        recyclerView.addOnItemTouchListener(new ItemTouchListener(getActivity(), recyclerView, new WireHolder(2, this)));

        // One listener class serves both buttons; the int tells each instance which button it
        // belongs to.
        mobileSubmit.setOnClickListener(new PensionerUpdateSubmitListener(this,0));
        addressSubmit.setOnClickListener(new PensionerUpdateSubmitListener(this,1));

        // LengthFilter stops input at 10 characters, so the watcher never sees longer text in this
        // field.
        mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mobileInput.addTextChangedListener(new PensionerUpdateMobileWatcher(this,0));

        altMobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        altMobileInput.addTextChangedListener(new PensionerUpdateMobileWatcher(this,1));

        searchView.addTextChangedListener(new SearchTextWatcher(this));

        return PensionerUpdateFragment.rootView;
    }

    @Override
    public final void onPause() {
        // The progress dialog is closed whenever the fragment pauses, since it cannot be cancelled
        // by the user.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    public final void submitPensionerUpdate() {
        // The dialog is normally created in onCreateView; this recreates it only if the field is
        // null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        // A new MessageHandler with code 3 and this fragment is made for each request and handed
        // to NetworkRequester to receive the reply.
        this.handler = new MessageHandler(3, this);
        // Being non-cancelable, the dialog stays up until code dismisses it, for example in
        // onPause.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Processing, Please Wait .......");
        progressDialog.show();
        final NetworkRequester networkRequest = new NetworkRequester(getActivity(), this.handler, "peninfoUpdate");
        networkRequest.request("PENSIONER_MOBILENO_ADDRESS_CAPTURING");
    }

    public final void showAlert(String title, String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        // OK uses RestartDialogListener with action 1, which only dismisses the alert; action 0
        // would end the process.
        builder.setPositiveButton(
                "OK",
                new RestartDialogListener(1));
        builder.show();
    }

}
