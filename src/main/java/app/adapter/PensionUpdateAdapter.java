/*
 * Shows pensioner update search results as cards and offers a flag-1 ListFilter. The filter
 * searches PensionerUpdateFragment.searchResults and writes its matches back to the static
 * pensionList, which this adapter then reads for its count and for binding.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;

public final class PensionUpdateAdapter extends RecyclerView.Adapter implements Filterable {

    public final ListFilter filter;
    public static ArrayList<ArrayList<String>> pensionList=new ArrayList<ArrayList<String>>();

    public PensionUpdateAdapter(ArrayList<ArrayList<String>> pensionList)
    {
        this.pensionList=pensionList;
        // Flag 1 ties the filter to this adapter class; any other flag would cast this adapter to
        // a different type when publishing.
        filter = new ListFilter(1, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PensionUpdateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.peninfoupdate_details,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PensionUpdateHolder pensionUpdateHolder = (PensionUpdateHolder) holder;
        ArrayList<String> entry = pensionList.get(position);
        // Unlike PensionDataAdapter, this takes the serial from column 0, so filtered rows keep
        // the numbers they had in the full list.
        String serialText = entry.get(0);
        pensionUpdateHolder.SNotv.setText("S.No :" + serialText);
        String Pension_ID = "Pension ID :" + entry.get(1);// pen #id
        pensionUpdateHolder.Name.setText(Pension_ID);
        String Pension_Name = new StringBuilder("Name :").append(entry.get(2)).toString();
        pensionUpdateHolder.Pensionid.setText(Pension_Name);
        String schemeText = new StringBuilder("Scheme :").append(entry.get(5)).toString();
        pensionUpdateHolder.Scheme.setText(schemeText);
        // Column 4, shown as the UID, is one of the columns ListFilter searches for flag 1, along
        // with the ID in column 1 and the name in column 2.
        String uidText = new StringBuilder("UID Number:").append(entry.get(4)).toString();
        pensionUpdateHolder.UID.setText(uidText);
        String mobileText = new StringBuilder("Mobile Number :").append(entry.get(3)).toString();
        pensionUpdateHolder.MobileNo.setText(mobileText);
    }

    @Override
    public int getItemCount() {
        return pensionList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
