/*
 * Binds unpaid pension rows into unpaidpensiondetails cards, reading indexes 0 to 6, 10 and 11 of
 * each ArrayList row. The name is stripped of diacritics. The amount at index 6 decides whether
 * the amount line shows and what label the capture view carries. The row list is static and
 * replaced by each constructor. Holders receive this adapter for their sCode click listener.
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

public final class UnpaidAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Static and shared, so the newest adapter's list is what every instance binds.
     */
    public static ArrayList items = new ArrayList<>();
    public final ListFilter filter = new ListFilter(6, this);

    public UnpaidAdapter(ArrayList items) {
        UnpaidAdapter.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnpaidViewHolder pen = (UnpaidViewHolder) holder;

        ArrayList entry;
        entry = (ArrayList) items.get(position);

        // Payment mode, paid by and portability are hidden on every bind.
        pen.paymentMode.setVisibility(View.GONE);
        pen.paidBy.setVisibility(View.GONE);
        pen.portabilityStatus.setVisibility(View.GONE);

        pen.sNo.setText("S.No :" + entry.get(0));
        pen.name.setText("Pension ID :" + entry.get(1));

        // Strip diacritics from the name
        String name = Normalizer.normalize((CharSequence) entry.get(2), Normalizer.Form.NFD);
        // For example, NFD turns "Ramón" into "Ramon" followed by a combining accent, which \p{M}
        // removes, giving "Ramon".
        name = name.replaceAll("\\p{M}", "");
        pen.pensionId.setText(LabelFormatter.joinLabel("Name :", name));

        pen.mobileNo.setText("MobileNo :" + entry.get(3));
        pen.scheme.setText("Scheme :" + entry.get(5));
        pen.uidPension.setText("UID No :" + entry.get(4));

        // An empty amount hides the amount line and labels the capture view "Capture". Otherwise
        // "Amount :" and the value are shown, and the layout's own label is put back, since the
        // holder may come from an empty-amount row.
        if(((String) entry.get(6)).equalsIgnoreCase("")) {
            // equalsIgnoreCase("") matches only an empty string; a null at index 6 throws before
            // this point.
            pen.amount.setVisibility(View.GONE);
            pen.capture.setText("Capture");
        }
        else {
            pen.amount.setVisibility(View.VISIBLE);
            // An amount of "1500" shows as "Amount :1500".
            pen.amount.setText("Amount :" + entry.get(6));
            pen.capture.setText(pen.captureLabel);
        }
        // Age and gender come from indexes 10 and 11, so each row needs at least 12 entries.
        pen.age.setText("Age :" + entry.get(10));
        pen.gender.setText("Gender :" + entry.get(11));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unpaidpensiondetails, parent, false);
        // Passing this lets the holder's click listener reach the adapter.
        return new UnpaidViewHolder(this, view);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }
}
