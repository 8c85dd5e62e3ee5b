/*
 * Connects a search box to one of four list screens: the constructor overload fixes kind and host
 * together, and each text change passes the whole text to that host's current adapter filter. Only
 * afterTextChanged acts; the other two callbacks are left empty.
 */
package app.handler;

import android.text.Editable;
import android.text.TextWatcher;

import com.symevan.sspensions.online.activity.ReportActivity;

import app.pension.ui.PenInfoUpdateFragment;
import app.pension.ui.PensionerPaymentFragment;
import app.pension.ui.PensionerUpdateFragment;

/**
 * Filters a screen's list as the search text changes. The host's adapter is read on every change,
 * since a reply replaces it: kind 0 the payment screen, 1 the report list, 2 the transfer list, 3
 * the mobile-number list.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final int kind;
    public final Object host;

    /**
     * Each overload pairs one kind with one host type, and both fields are final, so the casts in
     * afterTextChanged always match.
     */
    public SearchTextWatcher(PensionerPaymentFragment fragment) {
        this.kind = 0;
        this.host = fragment;
    }

    public SearchTextWatcher(ReportActivity activity) {
        this.kind = 1;
        this.host = activity;
    }

    public SearchTextWatcher(PenInfoUpdateFragment fragment) {
        this.kind = 2;
        this.host = fragment;
    }

    public SearchTextWatcher(PensionerUpdateFragment fragment) {
        this.kind = 3;
        this.host = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No list has arrived yet while the adapter is null, so there is nothing to filter.
        switch (kind) {
            case 0:
                PensionerPaymentFragment fragment = (PensionerPaymentFragment) host;
                if (fragment.adapter != null) {
                    // toString takes a snapshot of the Editable, which keeps changing as the user
                    // types; Filter does the filtering on a worker thread and publishes the result
                    // on the UI thread, so the list updates a moment later.
                    fragment.adapter.getFilter().filter(s.toString());
                }
                break;
            case 1:
                ReportActivity activity = (ReportActivity) host;
                if (activity.reportAdapter != null) {
                    activity.reportAdapter.getFilter().filter(s.toString());
                }
                break;
            case 2:
                PenInfoUpdateFragment infoFragment = (PenInfoUpdateFragment) host;
                if (infoFragment.listAdapter != null) {
                    infoFragment.listAdapter.getFilter().filter(s.toString());
                }
                break;
            default:
                // Kind 3, or any other value, comes here; only the PensionerUpdateFragment
                // constructor sets 3.
                PensionerUpdateFragment updateFragment = (PensionerUpdateFragment) host;
                if (updateFragment.adapter != null) {
                    updateFragment.adapter.getFilter().filter(s.toString());
                }
                break;
        }
    }
}
