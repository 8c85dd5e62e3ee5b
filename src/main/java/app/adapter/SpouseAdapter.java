/*
 * Binds spouse detail rows into spousedetailscapture cards, reading fixed indexes 0 to 5 and 10 to
 * 14 of each ArrayList row. The name at index 2 is stripped of diacritics before display. The row
 * list is static and replaced by each constructor, and getFilter returns the ListFilter built with
 * 4 and this adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

import java.text.Normalizer;
import java.util.ArrayList;

import util.LabelFormatter;

public final class SpouseAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Shared by all instances; constructing another adapter swaps the list this one binds from.
     */
    public static ArrayList items = new ArrayList<>();
    public final ListFilter filter = new ListFilter(4, this);

    public SpouseAdapter(ArrayList items) {
        SpouseAdapter.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpouseViewHolder adapterHolder = (SpouseViewHolder) holder;

        ArrayList entry;
        entry = (ArrayList) items.get(position);

        adapterHolder.sNo.setText("S.No :" + entry.get(0));
        adapterHolder.name.setText("Pension ID :" + entry.get(1));

        // Strip diacritics from the name
        String name = Normalizer.normalize((CharSequence) entry.get(2), Normalizer.Form.NFD);
        // NFD splits "José" into "Jose" followed by a combining acute accent, and removing \p{M}
        // marks leaves "Jose".
        name = name.replaceAll("\\p{M}", "");
        // The cleaned name goes into the pensionid view, which this layout uses for the name.
        adapterHolder.pensionId.setText(LabelFormatter.joinLabel("Name :", name));

        adapterHolder.mobileNo.setText("MobileNo :" + entry.get(3));
        adapterHolder.scheme.setText("Scheme :" + entry.get(5));
        adapterHolder.uidPension.setText("UID No :" + entry.get(4));

        // Indexes 6 to 9 are not read; age, gender, relation and cluster sit at 10 to 13.
        adapterHolder.age.setText("Age :" + entry.get(10));
        adapterHolder.gender.setText("Gender :" + entry.get(11));
        adapterHolder.cluster.setText("Cluster Name :" + entry.get(13));
        adapterHolder.relation.setText("Relation :" + entry.get(12));
        // The capture view's text comes straight from index 14, which must be a CharSequence, so
        // each row needs at least 15 entries.
        adapterHolder.capture.setText((CharSequence) entry.get(14));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spousedetailscapture, parent, false);
        return new SpouseViewHolder(view);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }
}
