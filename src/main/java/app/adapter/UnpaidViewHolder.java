/*
 * Caches the views of an unpaidpensiondetails card that UnpaidAdapter fills. At construction it
 * records the capture view's initial text, so the adapter can restore it after a row has
 * relabelled it. It keeps the owning adapter and attaches a HolderClickListener with 1 to the
 * sCode view.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class UnpaidViewHolder extends RecyclerView.ViewHolder {
    public final TextView sNo;
    public final TextView pensionId;
    public final TextView name;
    public final TextView mobileNo;
    public final TextView scheme;
    public final TextView uidPension;
    public final TextView amount;
    public final TextView paymentMode;
    public final TextView paidBy;
    public final TextView portabilityStatus;
    public final TextView age;
    public final TextView gender;
    public final TextView capture;
    /**
     * The capture view's label from the layout, put back when a recycled row is rebound.
     */
    public final CharSequence captureLabel;

    /**
     * The owning adapter, stored before the listener is created.
     */
    public final UnpaidAdapter adapter;

    public UnpaidViewHolder(UnpaidAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        sNo = itemView.findViewById(R.id.SNoTv);
        name = itemView.findViewById(R.id.name);
        pensionId = itemView.findViewById(R.id.pensionid);
        mobileNo = itemView.findViewById(R.id.mobile_no);
        scheme = itemView.findViewById(R.id.scheme);
        uidPension = itemView.findViewById(R.id.uidpension);
        TextView paidDate = itemView.findViewById(R.id.paiddate);
        // The amount view is kept because the adapter switches its visibility per row.
        amount = itemView.findViewById(R.id.amount);
        TextView sCode = itemView.findViewById(R.id.sccode);
        TextView payment = itemView.findViewById(R.id.pyment);
        TextView cluster = itemView.findViewById(R.id.cluster);
        TextView pensionerStatus = itemView.findViewById(R.id.PENSIONER_STATUS);
        portabilityStatus = itemView.findViewById(R.id.PORTABILITY_STATUS);
        paymentMode = itemView.findViewById(R.id.PAYMENT_MODE);
        paidBy = itemView.findViewById(R.id.PAID_BY);
        age = itemView.findViewById(R.id.age);
        gender = itemView.findViewById(R.id.gender);
        capture = itemView.findViewById(R.id.capture);
        // Read at construction, before any bind, so this is the text from the inflated layout
        // rather than "Capture".
        captureLabel = capture.getText();

        // The listener receives this holder and 1; PensionDetailViewHolder attaches the same
        // listener type with 0.
        sCode.setOnClickListener(new HolderClickListener(this, 1));
    }
}
