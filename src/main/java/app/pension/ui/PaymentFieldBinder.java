package app.pension.ui;

import android.view.View;

import com.symevan.sspensions.online.R;

import util.ItemCallback;
import util.ItemViewBinder;

/**
 * Binds the payment field of each list item of PensionerPaymentFragment to a click handler.
 */
public final class PaymentFieldBinder implements ItemViewBinder, ItemCallback {
    /**
     * bindItem overwrites fragment.paymentView, so it always holds the most recently bound item's view.
     */
    public final PensionerPaymentFragment fragment;

    public PaymentFieldBinder(PensionerPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void bindItem(int position, View view) {

        fragment.paymentView = view.findViewById(R.id.pyment);
        // Each listener captures its own position, with action code 1.
        fragment.paymentView.setOnClickListener(new ActionClickListener(position, 1, this));

    }

    @Override
    public void onAttached() {

    }
}
