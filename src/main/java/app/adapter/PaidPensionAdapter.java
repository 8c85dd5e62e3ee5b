/*
 * Binds paid and not-paid pension report rows into RecyclerView cards inflated from the
 * pensiondetails layout. Each item is itself an ArrayList whose fields are read by fixed index: 0,
 * 1, 3, 4, 5, 9, 10, 11 and 12, plus 7 unless the report is not-paid. The static
 * ReportActivity.reportType decides whether the paid-date line is filled or hidden. The list
 * belongs to this instance, and getFilter hands out the one ListFilter built with 3 and this
 * adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.ReportActivity;

import java.util.ArrayList;

public final class PaidPensionAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Rows to display. Each element must be an ArrayList with at least 13 entries, because binding
     * reads up to index 12.
     */
    public ArrayList items = new ArrayList<>();
    public final ListFilter filter = new ListFilter(3, this);

    public PaidPensionAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaidPensionViewHolder pen = (PaidPensionViewHolder) holder;

        // The serial number comes from the adapter position plus one, not from the row, so
        // position 0 shows "S.No :1".
        ArrayList entry = (ArrayList) items.get(position);

        // The layout's name view carries the pension ID line and the pensionid view the name line
        pen.sNo.setText("S.No :" + (position + 1));
        pen.name.setText("Pension ID :" + entry.get(0));
        pen.pensionId.setText("Name :" + entry.get(1));
        pen.scheme.setText("Scheme :" + entry.get(4));
        pen.amount.setText("Amount :" + entry.get(5));
        // The payment line is hidden and the cluster line shown on every bind, so a recycled
        // holder always ends up with the same layout.
        pen.payment.setVisibility(View.GONE);
        pen.cluster.setVisibility(View.VISIBLE);
        // The match ignores case, so "not-paid" also hides the date; any other report type shows
        // index 7.
        if (ReportActivity.reportType.equalsIgnoreCase("NOT-PAID"))
            pen.paidDate.setVisibility(View.GONE);
        else
            pen.paidDate.setText("Paid Date:" + entry.get(7));
        pen.uidPension.setText("UID Number:" +  entry.get(3));
        pen.pensionId.setText("Name :" + entry.get(1));
        pen.scheme.setText("Scheme :" + entry.get(4));
        pen.paymentMode.setVisibility(View.VISIBLE);
        pen.paidBy.setVisibility(View.VISIBLE);
        // The portability and mobile lines are hidden on every bind for this report.
        pen.portabilityStatus.setVisibility(View.GONE);
        pen.mobileNo.setVisibility(View.GONE);

        // Indexes 9 to 12 hold cluster, payment mode, paid by and portability status; a shorter
        // row throws IndexOutOfBoundsException here.
        pen.cluster.setText("Cluster Name :" + entry.get(9));
        pen.paymentMode.setText("Payment Mode :" + entry.get(10));
        pen.paidBy.setText("Paid By :" + entry.get(11));
        pen.portabilityStatus.setText(" Portable Payment Status :" + entry.get(12));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pensiondetails, parent, false);
        return new PaidPensionViewHolder(view);
    }

    @Override
    public final Filter getFilter() {
        // The same filter instance is returned on every call.
        return filter;
    }
}
