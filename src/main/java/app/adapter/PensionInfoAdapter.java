/*
 * Binds basic pension info rows into peninfoupdate_details cards. Each row is an ArrayList read at
 * indexes 0 to 5 only, so shorter rows throw on bind. The row list is static and replaced by each
 * constructor call, and getFilter returns the ListFilter built with 5 and this adapter.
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

public final class PensionInfoAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Shared by all instances; the last constructor call decides which list is shown.
     */
    public static ArrayList items = new ArrayList<>();
    public final ListFilter filter = new ListFilter(5, this);

    public PensionInfoAdapter(ArrayList items) {
        PensionInfoAdapter.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PensionInfoViewHolder adapterHolder = (PensionInfoViewHolder) holder;

        ArrayList entry;
        entry = (ArrayList) items.get(position);

        // The layout's name view carries the pension ID line and the pensionid view the name line
        adapterHolder.sNo.setText("S.No :" + entry.get(0));
        // The view with id name gets the pension ID and the pensionid view gets the name, as in
        // the other pension cards.
        adapterHolder.name.setText("Pension ID :" + entry.get(1));
        adapterHolder.pensionId.setText("Name :" + entry.get(2));
        adapterHolder.scheme.setText("Scheme :" + entry.get(5));
        // The UID at index 4 is shown in full here, with no masking.
        adapterHolder.uidPension.setText("UID Number:" + entry.get(4));
        adapterHolder.mobileNo.setText("Mobile Number :" + entry.get(3));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.peninfoupdate_details, parent, false);
        return new PensionInfoViewHolder(view);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }
}
