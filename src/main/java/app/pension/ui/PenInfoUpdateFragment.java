/*
 * Drives a screen for pensioner migration/portability, transfer, mobile-number and address
 * updates. On view creation it binds every widget, clears the spinners and edit texts, resets the
 * static selection fields to "NA", and immediately sends the migration/portability request.
 * NetworkRequester carries each request, and its results return through a MessageHandler that
 * startRequest creates fresh for each call. Spinner, button, text and dialog listeners each
 * receive this fragment plus an index that selects their role. Much of the state is static, so it
 * is shared by every instance and outlives a single view.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.adapter.PensionInfoAdapter;
import app.biometric.WireHolder;
import app.handler.MessageHandler;
import app.handler.SearchTextWatcher;
import app.listener.ItemTouchListener;
import app.pension.api.NetworkRequester;

public final class PenInfoUpdateFragment extends Fragment {

    /**
     * Static, so each onCreateView overwrites it with the newest inflated view.
     */
    public static View rootView;
    /**
     * Replaced with an empty list on each onCreateView.
     */
    public static ArrayList itemList;
    /**
     * Lookup maps shared by all instances; getKeyByValue can recover a key from one of their
     * values.
     */
    public static HashMap districtMap = new HashMap<>();
    /**
     * "NA" marks a value not chosen yet; onCreateView resets most such fields, but not remarks,
     * stateName, durationMonths or mobileNumber.
     */
    public static String remarks = "NA";
    public static HashMap mandalMap = new HashMap<>();
    public static String stateName = "NA";
    public static HashMap secretariatMap = new HashMap<>();
    public static String durationMonths = "NA";
    public static ArrayList resultList = null;
    public String[] stateNames;
    public String[] districtNames;
    public Spinner mandalSpinner;
    public String[] mandalNames;
    public Spinner secretariatSpinner;
    public String[] secretariatNames;
    public RecyclerView recyclerView;
    public PensionInfoAdapter listAdapter;
    public static ArrayList selectedRow;
    public String selectedRadio;
    public EditText newMobileEditText;
    public RadioGroup radioGroup;
    public Button migSubmitButton;
    public Button mobileSubmitButton;
    public Button addressSubmitButton;
    public Button transSubmitButton;
    /**
     * Set to "GET_TRANSFER" on every onCreateView.
     */
    public static String transferMode;
    public static String pensionerId = "NA";
    public static String pensionerName = "NA",
            districtCode = "NA", districtName = "NA",
            mandalCode = "NA", mandalName = "NA", secretariatCode = "NA", secretariatName = "NA";
    public EditText mobileEditText;
    public static String department = "NA", mobileNumber = "NA";
    /**
     * The new address typed for an ADDRESS_SEEDING request (sent as Address).
     */
    public static String address = "NA";
    public LinearLayout migrationLayout;
    public LinearLayout addressLayout;
    public LinearLayout mobileLayout;
    public LinearLayout transferLayout;
    public Spinner districtSpinner;
    public Spinner monthSpinner;
    public String[] pensionTypes;
    public Spinner stateSpinner;
    public LinearLayout cardLayout;
    public EditText addressEditText;
    public TextView transHeading;
    public TextView migHeading;
    public EditText searchView;
    /**
     * Replaced by a new MessageHandler(5, this) on each startRequest call.
     */
    public MessageHandler handler;
    public ProgressDialog progressDialog;

    static {
        new HashMap<>();
    }

    /**
     * A null fragment or a null phone throws NullPointerException. Otherwise the untrimmed length
     * must be exactly 10 and the trimmed text non-empty before Patterns.PHONE is tried. For
     * example, "123456789" (9 characters) returns false without reaching the regex.
     */
    public static boolean isValidPhone(PenInfoUpdateFragment fragment, String phone) {
        fragment.getClass();
        if (phone != null) {
            if (!phone.trim().equals("") && phone.length() == 10) {
                return Patterns.PHONE.matcher(phone).matches();
            }
            return false;
        }
        throw null;
    }


    /**
     * Returns "" when no value matches. If several entries share the value, the key found last
     * wins, and HashMap iteration order is not defined. A null value matches entries whose value is
     * null.
     */
    public static String getKeyByValue(HashMap map, String value) {
        String key = "";
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                // A matching entry whose key is not a String throws ClassCastException here.
                key = (String) entry.getKey();
            }
        }
        return key;
    }

    /**
     * Needs progressDialog and radioGroup already bound, as onCreateView ensures before its call.
     * The type is compared ignoring case. An unknown type still replaces the handler and makes the
     * dialog non-cancelable, but shows and sends nothing. A null type throws NullPointerException.
     */
    public final void startRequest(String requestType) {
        this.handler = new MessageHandler(5, this);
        this.progressDialog.setCancelable(false);
        if (requestType.equalsIgnoreCase("INIT")) {
            this.progressDialog.setMessage("Processing, Please Wait .......");
            this.progressDialog.show();
            // INIT makes no network call here; it only posts message 6 to the new handler after
            // 200 ms.
            this.handler.sendEmptyMessageDelayed(6, 200);
        } else if (requestType.equalsIgnoreCase("PENSIONER_MIGRATION_PORTABILITY_REQUEST")) {
            // The radio selection is cleared before sending, so no option stays checked while the
            // request runs.
            this.radioGroup.clearCheck();
            this.progressDialog.setMessage("Processing, Please Wait .......");
            this.progressDialog.show();
            // The result comes back through the handler created at the top of this method.
            new NetworkRequester(getActivity(), this.handler, "").request(requestType);
        } else if (requestType.equalsIgnoreCase("PENSIONER_MOBILENO_ADDRESS_CAPTURING")) {
            this.radioGroup.clearCheck();
            this.progressDialog.setMessage("Processing, Please Wait .......");
            this.progressDialog.show();
            // "detailsUpdate" tells the requester to send this screen's pensioner, mobile
            // (mobileNumber) and address; "peninfoUpdate" is the seeding screen's. The migration
            // request passes "".
            new NetworkRequester(getActivity(), this.handler, "detailsUpdate").request(requestType);
        }
    }

    /**
     * Fills the district spinner with stateNames, which must already be set. Only the migration
     * card stays visible, since the address, mobile and transfer layouts are hidden.
     */
    public final void showMigrationPortability() {
        this.migHeading.setText("Pensioner portability");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, this.stateNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.districtSpinner.setAdapter(adapter);
        this.migrationLayout.setVisibility(View.VISIBLE);
        this.addressLayout.setVisibility(View.GONE);
        this.mobileLayout.setVisibility(View.GONE);
        this.transferLayout.setVisibility(View.GONE);
    }

    /**
     * Produces the same view as showMigrationPortability, with the migration card and the district
     * spinner. Only migHeading's text differs, and transferLayout stays hidden.
     */
    public final void showTransferView() {
        this.migHeading.setText("Pensioner Transfer");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, this.stateNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.districtSpinner.setAdapter(adapter);
        this.migrationLayout.setVisibility(View.VISIBLE);
        this.addressLayout.setVisibility(View.GONE);
        this.mobileLayout.setVisibility(View.GONE);
        this.transferLayout.setVisibility(View.GONE);
    }

    /**
     * Non-cancelable, so back or an outside tap cannot close it; OK is handled by
     * DialogButtonListener with index 0.
     */
    public final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogButtonListener(this, 0));
        builder.show();
    }

    /**
     * Dereferences every spinner and edit text, so it must run after they are bound. selectedRow
     * is static and is cleared for every instance.
     */
    public final void resetFields() {
        this.districtSpinner.setAdapter(null);
        this.mandalSpinner.setAdapter(null);
        this.secretariatSpinner.setAdapter(null);
        this.stateSpinner.setAdapter(null);
        this.monthSpinner.setAdapter(null);
        this.mobileEditText.setText("");
        this.addressEditText.setText("");
        selectedRow = null;
    }

    /**
     * OK and Cancel go to DialogButtonListener with indexes 1 and 2, and the dialog cannot be
     * dismissed any other way.
     */
    public final void showConfirmDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogButtonListener(this, 1));
        builder.setNegativeButton("Cancel", new DialogButtonListener(this, 2));
        builder.show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GradientDrawable gradientDrawable;
        // Inflated without attaching to the container; the static rootView now points at this
        // instance's view.
        rootView = inflater.inflate(R.layout.peninfo_update, container, false);
        // The layout shrinks when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        itemList = new ArrayList();
        // Created before the startRequest call below, which configures and shows it.
        this.progressDialog = new ProgressDialog(getActivity());
        this.monthSpinner = rootView.findViewById(R.id.monthCount);
        this.stateSpinner = rootView.findViewById(R.id.States_spinner);
        this.districtSpinner = rootView.findViewById(R.id.districts_spinner);
        this.mandalSpinner = rootView.findViewById(R.id.mandals_spinner);
        this.secretariatSpinner = rootView.findViewById(R.id.secretariats_spinner);
        this.migSubmitButton = rootView.findViewById(R.id.Mig_Port_Submit);
        this.migHeading = rootView.findViewById(R.id.mig_port_cardheading);
        this.transHeading = rootView.findViewById(R.id.trans_port_cardheading);
        this.mobileSubmitButton = rootView.findViewById(R.id.Mobile_Submit);
        this.mobileEditText = rootView.findViewById(R.id.newmobileno);
        this.addressSubmitButton = rootView.findViewById(R.id.Address_Submit);
        this.transSubmitButton = rootView.findViewById(R.id.trans_Port_Submit);
        this.addressEditText = rootView.findViewById(R.id.newaddr);
        this.migrationLayout = rootView.findViewById(R.id.migrationLayout);
        this.addressLayout = rootView.findViewById(R.id.addressLayout);
        this.mobileLayout = rootView.findViewById(R.id.mobileLayout);
        this.transferLayout = rootView.findViewById(R.id.TransferLayout);
        this.newMobileEditText = rootView.findViewById(R.id.newmobileno1);
        this.cardLayout = rootView.findViewById(R.id.cardLayout);
        this.stateSpinner.setPrompt("Select State");
        this.districtSpinner.setPrompt("Select new district");
        this.mandalSpinner.setPrompt("Select new mandal");
        this.secretariatSpinner.setPrompt("Select new secretariat");
        this.radioGroup = rootView.findViewById(R.id.rg);
        // Runs only after every spinner and edit text it touches has been bound above; moving it
        // earlier would throw NullPointerException.
        resetFields();
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        transferMode = "GET_TRANSFER";
        department = "WEA/WDS";
        // The static selection state is reset so a previous visit's pensioner, location codes and
        // address do not carry into this one.
        pensionerId = "NA";
        pensionerName = "NA";
        districtCode = "NA";
        districtName = "NA";
        mandalCode = "NA";
        mandalName = "NA";
        secretariatCode = "NA";
        secretariatName = "NA";
        address = "NA";
        // A two-color linear gradient, built from the two given colors, becomes the toolbar
        // background.
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{Color.parseColor("#000000"), Color.parseColor("#e74c3c")});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        rootView.findViewById(R.id.toolbar).setBackground(gradientDrawable);
        this.searchView = rootView.findViewById(R.id.searchView1);
        // Sends the migration/portability request as soon as the view is built; the dialog and
        // radioGroup it uses are already bound.
        startRequest("PENSIONER_MIGRATION_PORTABILITY_REQUEST");
        this.recyclerView.addOnItemTouchListener(new ItemTouchListener(getActivity(), this.recyclerView, new WireHolder(3, this)));
        this.radioGroup.setOnCheckedChangeListener(new RadioCheckedChangeListener(this, 1));
        // Spinner listener indexes 0 to 4 map to district, mandal, secretariat, state and month.
        this.districtSpinner.setOnItemSelectedListener(new PenInfoSpinnerListener(this, 0));
        this.mandalSpinner.setOnItemSelectedListener(new PenInfoSpinnerListener(this, 1));
        this.secretariatSpinner.setOnItemSelectedListener(new PenInfoSpinnerListener(this, 2));
        this.stateSpinner.setOnItemSelectedListener(new PenInfoSpinnerListener(this, 3));
        this.monthSpinner.setOnItemSelectedListener(new PenInfoSpinnerListener(this, 4));
        // Button listener indexes are 3 for migration, 0 for mobile, 1 for address and 2 for
        // transfer submit.
        this.migSubmitButton.setOnClickListener(new PensionerActionListener(this, 3));
        this.mobileSubmitButton.setOnClickListener(new PensionerActionListener(this, 0));
        this.addressSubmitButton.setOnClickListener(new PensionerActionListener(this, 1));
        this.transSubmitButton.setOnClickListener(new PensionerActionListener(this, 2));
        // Both mobile fields cap input at 10 characters, the exact length isValidPhone requires;
        // watcher indexes 0 and 1 tell the two fields apart.
        this.mobileEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        this.mobileEditText.addTextChangedListener(new MobileNumberWatcher(this, 0));
        this.newMobileEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        this.newMobileEditText.addTextChangedListener(new MobileNumberWatcher(this, 1));
        this.searchView.addTextChangedListener(new SearchTextWatcher(this));
        return rootView;
    }


    @Override
    public final void onPause() {
        // progressDialog is only created in onCreateView, hence the null check; dismissing on
        // pause keeps a showing dialog from staying up after the screen leaves the foreground.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onPause();
    }
}
