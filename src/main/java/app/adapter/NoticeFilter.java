/*
 * Filters NoticeAdapter's full notice list by search text, publishes the matches as the adapter's
 * shown list and then redraws; the full list itself is never changed.
 */
package app.adapter;

import android.widget.Filter;

import com.symevan.sspensions.model.NoticeCancellation_ServingResponse;

import java.util.ArrayList;
import java.util.List;

public final class NoticeFilter extends Filter {
    public final NoticeAdapter adapter;

    public NoticeFilter(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        ArrayList<NoticeCancellation_ServingResponse.PenData> filteredRecords = new ArrayList<NoticeCancellation_ServingResponse.PenData>();
        // A null or empty constraint restores every notice as a fresh copy.
        if (constraint == null || constraint.length() == 0) {
            filteredRecords.addAll(NoticeAdapter.allNotices);
        } else {
            String searchText = constraint.toString().toLowerCase().trim();
            for (NoticeCancellation_ServingResponse.PenData entry : NoticeAdapter.allNotices) {
                // Case-insensitive substring match on pension ID or pensioner name, so typing
                // "kum" keeps a row whose name is "Kumar". A null ID or name throws
                // NullPointerException.
                if (entry.getPENSION_ID().toLowerCase().contains(searchText) || entry.getPENSIONER_NAME().toLowerCase().contains(searchText)) {
                    filteredRecords.add(entry);
                }
            }

        }
        Filter.FilterResults results = new Filter.FilterResults();
        results.count = filteredRecords.size();
        results.values = filteredRecords;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        NoticeAdapter.visibleNotices = (List<NoticeCancellation_ServingResponse.PenData>) results.values;
        adapter.notifyDataSetChanged();
    }
}
