/*
 * Screen for seeding pensioner caste and sub-caste. On view creation it finds the list, spinner
 * and submit views, sets the caste category and request type in static fields, and starts loading
 * pensioners. Row taps, spinner choices and the submit button go to listener classes in this
 * package, which use the static selection fields. startRequest shows a progress dialog that can't
 * be cancelled and routes each reply to a new MessageHandler bound to this fragment.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PensionDataAdapter;
import app.callback.RowClickListener;
import app.handler.MessageHandler;
import app.listener.ItemTouchListener;
import app.pension.api.NetworkRequester;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class PenDetailsSeedingFragment extends Fragment
{

    public PenDetailsSeedingFragment()
    {
    }
    /**
     * Replaced with a new layout on each onCreateView.
     */
    public static View rootView=null;
    public static ArrayList selectedRow,subCasteCodeList;
    /**
     * Copy of the fetched list, kept so the list can be shown whole again after a row was picked.
     */
    public static ArrayList pensionerList;
    public static String selectedSubCaste,requestedBy="NA",casteRequestType,casteCategory;
    public Dialog dialog;
    public Button casteSubmitButton;
    public ArrayList casteItems,subCasteItems;
    public RecyclerView casteRecyclerView;
    public LinearLayout casteSeedLayout;
    public PensionDataAdapter adapter;
    public Spinner casteSpinner;
    public TextView subCasteText;
    public static ArrayList pensionerRows;
    public static String pensionId="NA";
    public static String pensionerName="NA";
    public ProgressDialog progressDialog;
    public MessageHandler responseHandler;

    static
    {
        new HashMap();
        new HashMap();
    }

    @SuppressWarnings({"unchecked", "rawtypes", "unchecked"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.pen_details_seeding, container, false);
        // ADJUST_RESIZE makes the window shrink the layout when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Reset on every view creation, so rows from an earlier visit are dropped.
        pensionerRows=new ArrayList();
        progressDialog = new ProgressDialog(getActivity());
        casteSeedLayout = rootView.findViewById(R.id.casteseedLayout);
        casteSpinner = rootView.findViewById(R.id.caste_spinner);
        subCasteText = rootView.findViewById(R.id.subcaste);
        casteSubmitButton = rootView.findViewById(R.id.Caste_Submit);
        casteSpinner.setPrompt("Select Caste");
        casteRecyclerView = rootView.findViewById(R.id.recyclerView);
        casteRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        casteRecyclerView.setLayoutManager(linearLayoutManager);
        // The login's secretariat flag: "Y" (any case) selects "WEA/WDS"; every other value
        // selects "VV/WV".
        casteCategory=PensionerPaymentFragment.isSecretariatLogin.equalsIgnoreCase("Y")?"WEA/WDS":"VV/WV";
        // Set before the fetch below starts.
        casteRequestType="GETPENSIONERS_CASTES";
        // The pensioner fetch runs every time the view is created.
        startRequest("GET_PENSIONERS_INFO_CASTE_SEEDING");
        // RecyclerView Item Click Listener
        casteRecyclerView.addOnItemTouchListener(
                new ItemTouchListener(getActivity(), casteRecyclerView, new RowClickListener(3, this))
        );
        // SPINNER ITEM SELECTION LISTENER
        casteSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
        casteSubmitButton.setOnClickListener(new ButtonClickListener(1, this));
        return rootView;
    }
    /**
     * Builds a new handler on each call; unknown request types only make the dialog
     * non-cancellable and show nothing.
     */
    public void startRequest(String requestType){
        responseHandler = new MessageHandler(2,this);
        // The progress dialog can't be cancelled, so the user waits until the reply handling
        // dismisses it.
        progressDialog.setCancelable(false);
        if (requestType.equalsIgnoreCase("INIT")) {
            progressDialog.setMessage("Processing, Please Wait .......");
            progressDialog.show();
            // INIT makes no network call; it posts message 6 to the handler after 200 ms.
            responseHandler.sendEmptyMessageDelayed(6, 200);
        } else if (requestType.equalsIgnoreCase("GET_PENSIONERS_INFO_CASTE_SEEDING")) {
            progressDialog.setMessage("Processing, Please Wait .......");
            progressDialog.show();
            new NetworkRequester(getActivity(), responseHandler,"").request(requestType);
        }else if (requestType.equalsIgnoreCase("PENSIONER_CASTE_SUBCASTE_CAPTURING")) {
            progressDialog.setMessage("Processing, Please Wait .......");
            progressDialog.show();
            // Unlike the pensioner fetch, this request passes "peninfoUpdate" as the requester's
            // third argument.
            new NetworkRequester(getActivity(), responseHandler,"peninfoUpdate").request(requestType);
        }
    }
    public void showAlert(String title, String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // title alert dialog
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("OK", new RestartDialogListener(1));
        alertDialogBuilder.show();
    }
    @Override
    public void onPause()
    {
        // Dismissed on pause so the progress dialog doesn't stay up after the screen is left.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
