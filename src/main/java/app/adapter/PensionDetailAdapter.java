/*
 * Binds full pension detail rows into pensiondetails cards, read by fixed index up to 28. Binding
 * hides the payment-mode, paid-by and portability lines, and masks all but the tail of the UID. It
 * toggles the messenger lines on the flag at index 22, and the paid-date and status lines on the
 * value at index 8. The row list is static, so the most recent constructor call sets the list that
 * every instance binds from. Holders get a reference to this adapter for their click listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;

import util.LabelFormatter;

public final class PensionDetailAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Static and shared: building a second adapter replaces the list the first one reads.
     */
    public static ArrayList items = new ArrayList<>();
    public final ListFilter filter = new ListFilter(2, this);

    public PensionDetailAdapter(ArrayList items) {
        PensionDetailAdapter.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PensionDetailViewHolder pen = (PensionDetailViewHolder) holder;

        ArrayList entry;
        entry = (ArrayList) items.get(position);

        // These three lines are hidden on every bind, since the same layout can show them through
        // PaidPensionAdapter.
        pen.paymentMode.setVisibility(View.GONE);
        pen.paidBy.setVisibility(View.GONE);
        pen.portabilityStatus.setVisibility(View.GONE);

        // The layout's name view carries the pension ID line and the pensionid view the name line
        pen.sNo.setText("S.No :" + entry.get(0));
        pen.name.setText("Pension ID :" + entry.get(1));
        pen.pensionId.setText("Name :" + entry.get(2));
        pen.scheme.setText("Scheme :" + entry.get(5));

        pen.amount.setText("Amount :" + entry.get(7));

        // Index 8 must be a CharSequence for this cast; the same value is compared with "PAID"
        // further down.
        pen.payment.setText((CharSequence) entry.get(8));

        // Only the digits after the first eight of the UID are shown
        String uidPension = "**** **** " + ((String) entry.get(4)).substring(8);
        // With UID "123456789012", substring(8) gives "9012" and the label reads "**** **** 9012";
        // a UID shorter than 8 characters throws StringIndexOutOfBoundsException.
        pen.uidPension.setText(LabelFormatter.joinLabel("UID Number:", uidPension));

        pen.sCode.setText("SCCode :" + entry.get(9));

        pen.cluster.setText("Cluster Name :" + entry.get(11));

        pen.mobileNo.setText("Mobile Number :" + entry.get(3));

        // The status line is made visible on every bind because a PAID row hides it below and the
        // holder may be recycled.
        pen.pensionerStatus.setVisibility(View.VISIBLE);
        pen.pensionerStatus.setText("Status :" + entry.get(10));

        pen.agePensioner.setVisibility(View.VISIBLE);
        pen.castePensioner.setVisibility(View.VISIBLE);
        pen.casteAgeLayout.setVisibility(View.VISIBLE);

        // Age and caste come from indexes 27 and 28, so each row needs at least 29 entries.
        pen.agePensioner.setText("Age :" + entry.get(27));
        pen.castePensioner.setText("Caste :" + entry.get(28));

        // Only "Y" at index 22, in either case, shows messenger UID (21) and name (20). Both
        // branches set visibility so a recycled holder does not keep the lines. A null flag throws
        // here.
        if(((String) entry.get(22)).equalsIgnoreCase("Y")){
            pen.messengerUid.setVisibility(View.VISIBLE);
            pen.messengerUid.setText("Messenger UID:" + entry.get(21));
            pen.messengerName.setVisibility(View.VISIBLE);
            pen.messengerName.setText("Messenger Name :" + entry.get(20));
        }
        else {
            pen.messengerUid.setVisibility(View.GONE);
            pen.messengerName.setVisibility(View.GONE);
        }

        // A PAID row shows the payment date from index 6 and hides the status line; any other
        // value hides the date and leaves the status visible.
        if (((String) entry.get(8)).equalsIgnoreCase("PAID")) {
            pen.paidDate.setVisibility(View.VISIBLE);
            pen.paidDate.setText("Payment Date :" + entry.get(6));
            pen.pensionerStatus.setVisibility(View.GONE);
        } else
            pen.paidDate.setVisibility(View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pensiondetails, parent, false);
        // The adapter is passed so the holder's click listener can reach it.
        return new PensionDetailViewHolder(this, view);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }
}
