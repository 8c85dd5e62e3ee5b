/*
 * Filters one of several shared row lists by search text and hands the result to the adapter that
 * matches the flag given at construction. performFiltering uses the flag to pick a static source
 * list and the columns to search, and it builds a fresh list of the matching rows. publishResults
 * then stores that list in the target adapter's list field and calls notifyDataSetChanged.
 * Android's Filter runs performFiltering on a worker thread and publishResults on the main thread,
 * so the source lists are read off the main thread.
 */
package app.adapter;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.pension.api.RecordsApiClient;
import app.pension.ui.EkycFragment;
import app.pension.ui.PenInfoUpdateFragment;
import app.pension.ui.PensionerUpdateFragment;

public final class ListFilter extends Filter {
    /**
     * Must be the adapter class that publishResults casts to for this flag, such as
     * EkycCardAdapter for 0 or PensionUpdateAdapter for 1, or publishing throws
     * ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    public final int flag;

    public ListFilter(int flag, RecyclerView.Adapter adapter) {
        super();
        this.adapter = adapter;
        this.flag = flag;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results;
        // A new list is built on each call, so the source lists are never changed, although the
        // row lists inside them are shared.
        ArrayList<ArrayList<String>> filteredRecords = new ArrayList<ArrayList<String>>();
        String searchText;
        switch (flag) {
            case 1:
                // In every branch, a null or empty constraint returns a copy of the whole source
                // list.
                if (constraint == null || constraint.length() == 0) {
                    results = new Filter.FilterResults();
                    filteredRecords.addAll(PensionerUpdateFragment.searchResults);
                    results.values = filteredRecords;
                    return results;
                }
                // Matching is a case-insensitive substring test. A constraint made only of spaces
                // trims to an empty string, which every column contains, so every row matches.
                searchText = constraint.toString().toLowerCase().trim();
                for (ArrayList<String> pentry : (ArrayList<ArrayList<String>>) PensionerUpdateFragment.searchResults) {
                    // Searches columns 1, 2 and 4. Each searched column must be non-null in every
                    // row, or toLowerCase throws NullPointerException.
                    if (pentry.get(1).toLowerCase().contains(searchText) || pentry.get(2).toLowerCase().contains(searchText) || pentry.get(4).toLowerCase().contains(searchText)) {
                        filteredRecords.add(pentry);
                    }
                }
                results = new Filter.FilterResults();
                results.values = filteredRecords;
                return results;
            // Flags 2 and 3 both read RecordsApiClient.pensionerRows, but they search different
            // columns and publish to different adapters.
            case 2:
                if (constraint == null || constraint.length() == 0) {
                    results = new Filter.FilterResults();
                    filteredRecords.addAll(RecordsApiClient.pensionerRows);
                    results.values = filteredRecords;
                    return results;
                }
                searchText = constraint.toString().toLowerCase().trim();
                for (ArrayList<String> pentry : (ArrayList<ArrayList<String>>) RecordsApiClient.pensionerRows) {
                    if (pentry.get(1).toLowerCase().contains(searchText) || pentry.get(2).toLowerCase().contains(searchText) || pentry.get(4).toLowerCase().contains(searchText)) {
                        filteredRecords.add(pentry);
                    }
                }
                results = new Filter.FilterResults();
                results.values = filteredRecords;
                return results;
            case 3:
                if (constraint == null || constraint.length() == 0) {
                    results = new Filter.FilterResults();
                    filteredRecords.addAll(RecordsApiClient.pensionerRows);
                    results.values = filteredRecords;
                    return results;
                }
                searchText = constraint.toString().toLowerCase().trim();
                for (ArrayList<String> pentry : (ArrayList<ArrayList<String>>) RecordsApiClient.pensionerRows) {
                    // Searches columns 0, 1 and 3 and publishes to PaidPensionAdapter; for
                    // example, "00" matches any row whose column 0 holds "0012".
                    if (pentry.get(0).toLowerCase().contains(searchText) || pentry.get(1).toLowerCase().contains(searchText) || pentry.get(3).toLowerCase().contains(searchText)) {
                        filteredRecords.add(pentry);
                    }
                }
                results = new Filter.FilterResults();
                results.values = filteredRecords;
                return results;
            case 4:
                if (constraint == null || constraint.length() == 0) {
                    results = new Filter.FilterResults();
                    filteredRecords.addAll(RecordsApiClient.pensionerRows);
                    results.values = filteredRecords;
                    return results;
                }
                searchText = constraint.toString().toLowerCase().trim();
                for (ArrayList<String> pentry : (ArrayList<ArrayList<String>>) RecordsApiClient.pensionerRows) {
                    // The spouse rows shown (RecordsApiClient.pensionerRows); only column 1 is
                    // searched.
                    if (pentry.get(1).toLowerCase().contains(searchText)) {
                        filteredRecords.add(pentry);
                    }
                }
                results = new Filter.FilterResults();
                results.values = filteredRecords;
                return results;
            // Flag 5 searches PenInfoUpdateFragment.itemList on columns 1, 2 and 4 and publishes
            // to PensionInfoAdapter.
            case 5:
                if (constraint == null || constraint.length() == 0) {
                    results = new Filter.FilterResults();
                    filteredRecords.addAll(PenInfoUpdateFragment.itemList);
                    results.values = filteredRecords;
                    return results;
                }
                searchText = constraint.toString().toLowerCase().trim();
                for (ArrayList<String> pentry : (ArrayList<ArrayList<String>>) PenInfoUpdateFragment.itemList) {
                    if (pentry.get(1).toLowerCase().contains(searchText) || pentry.get(2).toLowerCase().contains(searchText) || pentry.get(4).toLowerCase().contains(searchText)) {
                        filteredRecords.add(pentry);
                    }
                }
                results = new Filter.FilterResults();
                results.values = filteredRecords;
                return results;
            // The default label sits before case 0, but Java matches labels by value, so flag 0
            // still reaches case 0 and only flags outside 0 to 5 end up here.
            default:
                if (constraint == null || constraint.length() == 0) {
                    filteredRecords.addAll(RecordsApiClient.pensionerRows);
                } else {
                    searchText = constraint.toString().toLowerCase().trim();
                    for (ArrayList<String> pentry : (ArrayList<ArrayList<String>>) RecordsApiClient.pensionerRows) {
                        // Searches only column 1 of RecordsApiClient.pensionerRows, and the result
                        // goes to UnpaidAdapter.
                        if (pentry.get(1).toLowerCase().contains(searchText)) {
                            filteredRecords.add(pentry);
                        }
                    }
                }
                results = new Filter.FilterResults();
                results.values = filteredRecords;
                return results;
            case 0:
                if (constraint == null || constraint.length() == 0) {
                    // Flag 0 reads EkycFragment.records and searches columns 1, 2 and 3, which
                    // EkycCardAdapter shows as the ID, the name and the Aadhaar number.
                    filteredRecords.addAll(EkycFragment.records);
                } else {
                    searchText = constraint.toString().toLowerCase().trim();
                    for (ArrayList<String> entry : EkycFragment.records) {
                        if (entry.get(1).toLowerCase().contains(searchText)
                                || entry.get(2).toLowerCase().contains(searchText)
                                || entry.get(3).toLowerCase().contains(searchText)) {
                            filteredRecords.add(entry);
                        }
                    }
                }
                results = new Filter.FilterResults();
                // Only values is set; publishResults never reads count.
                results.values = filteredRecords;
                return results;
        }
    }

    /**
     * Replaces the target adapter's list with the filtered one and redraws. All targets except
     * flag 3 are assigned through the class name, so the new list is what every instance of that
     * adapter class reads.
     */
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        switch (flag) {
            case 1:
                PensionUpdateAdapter.pensionList = (ArrayList<ArrayList<String>>) results.values;
                ((PensionUpdateAdapter) adapter).notifyDataSetChanged();
                break;
            case 2:
                PensionDetailAdapter.items = (ArrayList<ArrayList<String>>) results.values;
                ((PensionDetailAdapter) adapter).notifyDataSetChanged();
                break;
            case 3:
                PaidPensionAdapter adp = (PaidPensionAdapter) adapter;
                // Flag 3 sets items through the adapter instance rather than through the class
                // name.
                adp.items = (ArrayList<ArrayList<String>>) results.values;
                adp.notifyDataSetChanged();
                break;
            case 4:
                SpouseAdapter.items = (ArrayList<ArrayList<String>>) results.values;
                ((SpouseAdapter) adapter).notifyDataSetChanged();
                break;
            case 5:
                PensionInfoAdapter.items = (ArrayList<ArrayList<String>>) results.values;
                ((PensionInfoAdapter) adapter).notifyDataSetChanged();
                break;
            default:
                UnpaidAdapter.items = (ArrayList<ArrayList<String>>) results.values;
                ((UnpaidAdapter) adapter).notifyDataSetChanged();
                break;
            case 0:
                EkycCardAdapter.cardList = (ArrayList<ArrayList<String>>) results.values;
                ((EkycCardAdapter) adapter).notifyDataSetChanged();
                break;
        }
    }
}
