/*
 * Turns each user's summary list into one card in the userwisedetails layout. onCreateViewHolder
 * inflates the card and onBindViewHolder fills its labelled text views from the list at that
 * position. getItemCount sizes the adapter from the same list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;

/**
 * The report's user-wise list: one row per user from RecordsApiClient.userRows, read by position
 * (0 USER_ID, 2 USER_NAME, 3 TOTAL, 4 TOTAL_AMOUNT, 5 PAID, 6 PAID_AMOUNT, 7 TO_BE_PAID, 8
 * UNPAID_AMOUNT).
 */
public final class UserwiseAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this list with the caller's list as a reference, not a copy. Later
     * changes the caller makes to that list change what getItemCount and onBindViewHolder see.
     */
    public ArrayList items = new ArrayList<>();

    public UserwiseAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SummaryViewHolder row = (SummaryViewHolder) holder;
        ArrayList entry = (ArrayList) items.get(position);

        // The serial number is 1-based, so position 0 shows "S.No :1". Every field joins its label
        // with the raw element, so a null element prints as "null". Index 1 of the entry is never
        // shown.
        row.sNo.setText("S.No :" + (position + 1));
        row.userId.setText("User ID :" + entry.get(0));
        row.userName.setText("Name :" + entry.get(2));
        row.total.setText("Total :" + entry.get(3));
        row.totalAmount.setText("Total Amount :" + entry.get(4));
        row.paidPension.setText("Paid :" + entry.get(5));
        row.paidAmount.setText("Paid Amount :" + entry.get(6));
        row.unpaidPension.setText("To Be Paid :" + entry.get(7));
        row.unpaidAmount.setText("Unpaid Amount :" + entry.get(8));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userwisedetails, parent, false);
        return new SummaryViewHolder(view);
    }
}
