/*
 * Caches the text views of a spousedetailscapture card, including relation, age, gender and
 * capture, once at construction so SpouseAdapter only sets text on rebinding.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class SpouseViewHolder extends RecyclerView.ViewHolder {
    public final TextView sNo;
    public final TextView pensionId;
    public final TextView name;
    public final TextView mobileNo;
    public final TextView scheme;
    public final TextView uidPension;
    public final TextView relation;
    public final TextView cluster;
    public final TextView age;
    public final TextView gender;
    public final TextView capture;

    public SpouseViewHolder(View itemView) {
        super(itemView);
        // The id name maps to the field name, which the adapter fills with the pension ID.
        sNo = itemView.findViewById(R.id.SNoTv);
        name = itemView.findViewById(R.id.name);
        pensionId = itemView.findViewById(R.id.pensionid);
        mobileNo = itemView.findViewById(R.id.mobile_no);
        scheme = itemView.findViewById(R.id.scheme);
        uidPension = itemView.findViewById(R.id.uidpension);
        TextView paidDate = itemView.findViewById(R.id.paiddate);
        relation = itemView.findViewById(R.id.relation);
        TextView payment = itemView.findViewById(R.id.pyment);
        cluster = itemView.findViewById(R.id.cluster);
        TextView pensionerStatus = itemView.findViewById(R.id.PENSIONER_STATUS);
        TextView paymentMode = itemView.findViewById(R.id.PAYMENT_MODE);
        TextView paidBy = itemView.findViewById(R.id.PAID_BY);
        // Age, gender and capture must exist in the inflated layout, or binding throws on a null
        // view.
        age = itemView.findViewById(R.id.age);
        gender = itemView.findViewById(R.id.gender);
        capture = itemView.findViewById(R.id.capture);
    }
}
