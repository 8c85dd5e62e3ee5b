/*
 * Caches the text views of one pensiondetails card once, at construction, so that binding a
 * recycled row only sets text and visibility. Its public final fields are written directly by
 * PaidPensionAdapter.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class PaidPensionViewHolder extends RecyclerView.ViewHolder {
    public final TextView sNo;
    public final TextView pensionId;
    public final TextView name;
    public final TextView mobileNo;
    public final TextView scheme;
    public final TextView uidPension;
    public final TextView paidDate;
    public final TextView amount;
    public final TextView cluster;
    public final TextView payment;
    public final TextView paymentMode;
    public final TextView paidBy;
    public final TextView portabilityStatus;

    /**
     * Each findViewById returns null if the inflated layout lacks that id, and the adapter would
     * then fail with a NullPointerException when it binds.
     */
    public PaidPensionViewHolder(View itemView) {
        super(itemView);

        mobileNo = itemView.findViewById(R.id.mobile_no);
        sNo = itemView.findViewById(R.id.SNoTv);
        // The view with id name is the one the adapter fills with the pension ID, and pensionid
        // receives the name.
        name = itemView.findViewById(R.id.name);
        pensionId = itemView.findViewById(R.id.pensionid);
        scheme = itemView.findViewById(R.id.scheme);
        uidPension = itemView.findViewById(R.id.uidpension);
        paidDate = itemView.findViewById(R.id.paiddate);
        amount = itemView.findViewById(R.id.amount);
        TextView sCode = itemView.findViewById(R.id.sccode);
        payment = itemView.findViewById(R.id.pyment);
        cluster = itemView.findViewById(R.id.cluster);
        TextView pensionerStatus = itemView.findViewById(R.id.PENSIONER_STATUS);
        // Portability status, payment mode and paid by are kept because the adapter sets their
        // visibility on every bind.
        portabilityStatus = itemView.findViewById(R.id.PORTABILITY_STATUS);
        paymentMode = itemView.findViewById(R.id.PAYMENT_MODE);
        paidBy = itemView.findViewById(R.id.PAID_BY);
    }
}
