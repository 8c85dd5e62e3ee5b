/*
 * Mode 0 checks the OTP typed into an EkycFragment and starts the authentication request. Any
 * other mode marks the selected beneficiary card as e-KYC captured, rebuilds the list's adapter
 * and closes the confirmation dialog.
 */
package app.pension.ui;

import android.view.View;

import app.adapter.EkycCardAdapter;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;

import com.google.android.material.snackbar.Snackbar;

public final class OtpSubmitListener implements View.OnClickListener {

    public final int mode;

    public final EkycFragment fragment;

    public OtpSubmitListener(EkycFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                fragment.otpView.getOTP();
                // Only the length is checked. For example "12345" (5 characters) shows the
                // snackbar and sends nothing, while any 6 or more characters go on.
                if(fragment.otpView.getOTP().length() < 6 ) {
                    Snackbar.make(fragment.getView(), "Please Enter Valid OTP", Snackbar.LENGTH_LONG).show();
                }else {
                    // requestType is a static that RemarkSelectionListener also sets, so it is set
                    // here right before startRequest.
                    EkycFragment.requestType = "PENSIONER_AUTHENTICATION_PENSIONCARDS_DISTRIBUTION";
                    EkycFragment.rootView.findViewById(R.id.bottomNavigationView1).setVisibility(View.GONE);
                    fragment.startRequest("SendingDataToServer");
                }
            }
            default -> {
                ArrayList<String> card = EkycCardAdapter.cardList.get(EkycFragment.selectedIndex);
                // Entry 12 of a card holds its e-KYC status; a card with fewer than 13 entries
                // makes set throw.
                card.set(12,"e-KYC Captured");
                fragment.adapter = new EkycCardAdapter(fragment.getActivity(),EkycFragment.records);
                fragment.recyclerView.setAdapter(fragment.adapter);
                // The search is cleared only after the card is marked: clearing it refilters the
                // list, and selectedIndex is the card's place in the filtered list.
                fragment.searchView.setText("");
                fragment.confirmDialog.dismiss();
            }
        }
    }
}
