/*
 * Handles spinner picks on two screens, chosen by mode. Mode 0 handles the cash-status remarks
 * spinner, mode 1 the cash-status yes/no spinner, and any other value the caste spinner of
 * PenDetailsSeedingFragment. Results are written to static fields of those fragments and to the
 * visibility of their details and remarks sections. Mode 1 also rebuilds the remarks spinner with
 * a mode 0 listener, and the caste mode starts a subcaste request through the fragment.
 */
package app.pension.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.pension.api.RecordsApiClient;

import com.symevan.sspensions.online.R;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    /**
     * Cast to CashStatusFragment in modes 0 and 1 and to PenDetailsSeedingFragment otherwise, so
     * the mode must match the fragment type or a ClassCastException follows.
     */
    public final Fragment fragment;

    public SpinnerSelectionListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (mode) {
            case 0:
                // The comparison ignores case. Picking the placeholder also stores its own text,
                // then hides the details section and shows captureRemarks.
                if (!adapterView.getSelectedItem().toString().equalsIgnoreCase("PLEASE SELECT REMARKS")) {
                    CashStatusFragment.remarkSelection = adapterView.getSelectedItem().toString();
                } else {
                    CashStatusFragment.rootView.findViewById(R.id.details).setVisibility(View.GONE);
                    CashStatusFragment.remarkSelection = adapterView.getSelectedItem().toString();
                    ((CashStatusFragment) fragment).captureRemarks.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                // The "Please select" placeholder, in any case, changes nothing.
                if (!adapterView.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                    CashStatusFragment cashStatusFragment;
                    // Yes clears the amount field and its error and resets the calendar to now. It
                    // puts every transaction status, date and amount back to "NA", shows details
                    // and hides the withdrawn-amount remarks.
                    if (adapterView.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                        cashStatusFragment = (CashStatusFragment) fragment;
                        cashStatusFragment.enter_amount.setText("");
                        cashStatusFragment.enter_amount.setError(null);
                        cashStatusFragment.calender.setDate(System.currentTimeMillis());
                        CashStatusFragment.remitStatus = "NA";
                        CashStatusFragment.withdrawStatus = "NA";
                        CashStatusFragment.transactionType = "NA";
                        CashStatusFragment.withdrawDate = "NA";
                        CashStatusFragment.remitAmount = "NA";
                        CashStatusFragment.withdrawAmount = "NA";
                        CashStatusFragment.creditedStatus = "NA";
                        CashStatusFragment.rootView.findViewById(R.id.details).setVisibility(View.VISIBLE);
                        cashStatusFragment.layout_withdwn_amnt_remarks.setVisibility(View.GONE);
                        return;
                    }
                    // Any answer other than Yes hides details and shows the withdrawn-amount
                    // remarks section instead.
                    CashStatusFragment.rootView.findViewById(R.id.details).setVisibility(View.GONE);
                    CashStatusFragment cashStatusFragment2 = (CashStatusFragment) fragment;
                    cashStatusFragment2.layout_withdwn_amnt_remarks.setVisibility(View.VISIBLE);
                    // On every non-"Yes" pick, the remarks spinner returns to position 0 and gets
                    // a fresh adapter over RecordsApiClient.remarks with a mode 0 listener.
                    cashStatusFragment2.remarksSpinner.setSelection(0);
                    // The remarks come from the static RecordsApiClient.remarks list as it is at
                    // this moment.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(cashStatusFragment2.getActivity(), android.R.layout.simple_spinner_item, RecordsApiClient.remarks);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    cashStatusFragment2.remarksSpinner.setAdapter(arrayAdapter);
                    cashStatusFragment2.remarksSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(cashStatusFragment2, 0));
                }
                return;
            default:
                // The caste spinner is read from the fragment rather than from adapterView, and
                // its text is stored before the check below.
                PenDetailsSeedingFragment seedingFragment = (PenDetailsSeedingFragment) fragment;
                String caste = seedingFragment.casteSpinner.getSelectedItem().toString();
                PenDetailsSeedingFragment.casteCategory = caste;
                // A real caste starts the subcaste fetch. The "Select Caste" placeholder clears
                // the subcaste text and value instead. The pick is stored in casteCategory, which
                // the sub-caste lookup and the capture send as Caste, in both cases.
                if (!caste.equalsIgnoreCase("Select Caste")) {
                    // casteRequestType is set before startRequest so the request runs with
                    // GET_SUBCASTES.
                    PenDetailsSeedingFragment.casteRequestType = "GET_SUBCASTES";
                    seedingFragment.startRequest("GET_PENSIONERS_INFO_CASTE_SEEDING");
                    return;
                } else {
                    seedingFragment.subCasteText.setText("");
                    PenDetailsSeedingFragment.selectedSubCaste = "";
                    return;
                }
        }
    }

    /**
     * When the selection is lost, nothing happens and the last stored values stay.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
