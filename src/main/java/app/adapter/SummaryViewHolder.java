/*
 * Caches the text views of one summary row: serial number, user ID and name, then total, paid and
 * unpaid counts and amounts. The lookups happen once, at construction, so rebinding only sets
 * text.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {
    public final TextView sNo;
    public final TextView userId;
    public final TextView userName;
    public final TextView total;
    public final TextView paidPension;
    public final TextView paidAmount;
    public final TextView unpaidPension;
    public final TextView unpaidAmount;
    public final TextView totalAmount;

    public SummaryViewHolder(View itemView) {
        super(itemView);

        // Fields do not share their ids' names: userName uses username1, totalAmount uses
        // totalamount1, paidAmount uses paidamount1, unpaidPension uses unpaiadpen and
        // unpaidAmount uses unpaidamnt.
        sNo = itemView.findViewById(R.id.SNoTv);
        userId = itemView.findViewById(R.id.userid);
        userName = itemView.findViewById(R.id.username1);
        total = itemView.findViewById(R.id.total);
        totalAmount = itemView.findViewById(R.id.totalamount1);
        paidPension = itemView.findViewById(R.id.paidpen);
        paidAmount = itemView.findViewById(R.id.paidamount1);
        unpaidPension = itemView.findViewById(R.id.unpaiadpen);
        unpaidAmount = itemView.findViewById(R.id.unpaidamnt);

    }
}
