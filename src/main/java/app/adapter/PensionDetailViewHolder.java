/*
 * Caches every view of a pensiondetails card that PensionDetailAdapter sets, including the
 * messenger, age and caste views and the LinearLayout that is shown along with age and caste. It
 * keeps a reference to its owning adapter and attaches a HolderClickListener to the sCode view at
 * construction, so clicks work from the first bind onward.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class PensionDetailViewHolder extends RecyclerView.ViewHolder {
    public final TextView sNo;
    public final TextView pensionId;
    public final TextView name;
    public final TextView mobileNo;
    public final TextView scheme;
    public final TextView uidPension;
    public final TextView paidDate;
    public final TextView amount;
    public final TextView sCode;
    public final TextView payment;
    public final TextView cluster;
    public final TextView pensionerStatus;
    public final TextView portabilityStatus;
    public final TextView paymentMode;
    public final TextView paidBy;
    public final TextView messengerName;
    public final TextView messengerUid;
    public final TextView agePensioner;
    public final TextView castePensioner;
    /**
     * Container whose visibility the adapter switches on together with age and caste.
     */
    public final LinearLayout casteAgeLayout;

    /**
     * The owning adapter, stored before the listener is created so the listener sees a complete
     * holder.
     */
    public final PensionDetailAdapter adapter;

    public PensionDetailViewHolder(PensionDetailAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        sNo = itemView.findViewById(R.id.SNoTv);
        name = itemView.findViewById(R.id.name);
        pensionId = itemView.findViewById(R.id.pensionid);
        mobileNo = itemView.findViewById(R.id.mobile_no);
        scheme = itemView.findViewById(R.id.scheme);
        uidPension = itemView.findViewById(R.id.uidpension);
        paidDate = itemView.findViewById(R.id.paiddate);
        amount = itemView.findViewById(R.id.amount);
        sCode = itemView.findViewById(R.id.sccode);
        payment = itemView.findViewById(R.id.pyment);
        cluster = itemView.findViewById(R.id.cluster);
        pensionerStatus = itemView.findViewById(R.id.PENSIONER_STATUS);
        portabilityStatus = itemView.findViewById(R.id.PORTABILITY_STATUS);
        paymentMode = itemView.findViewById(R.id.PAYMENT_MODE);
        paidBy = itemView.findViewById(R.id.PAID_BY);
        messengerName = itemView.findViewById(R.id.msgname);
        messengerUid = itemView.findViewById(R.id.msguid);

        // These ids must exist in the inflated layout; the adapter sets their visibility
        // unconditionally, so a missing one throws there.
        agePensioner = itemView.findViewById(R.id.agepensioner);
        castePensioner = itemView.findViewById(R.id.castepensioner);
        casteAgeLayout = itemView.findViewById(R.id.ltagecaste);

        // The listener receives this holder and 0; UnpaidViewHolder attaches the same listener
        // type to its sCode view with 1.
        sCode.setOnClickListener(new HolderClickListener(this, 0));
    }
}
