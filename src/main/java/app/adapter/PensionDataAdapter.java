/*
 * Shows pension records as simple cards with serial number, pension ID, name and scheme, without
 * filtering. The constructor replaces a static list, and getItemCount and onBindViewHolder read
 * that list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;

public final class PensionDataAdapter extends RecyclerView.Adapter {

    public static ArrayList<ArrayList<String>> pensionList = new ArrayList<ArrayList<String>>();

    public PensionDataAdapter(ArrayList<ArrayList<String>> pensionList) {
        this.pensionList = pensionList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PensionDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pen_data_seedingdetails, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PensionDataHolder pensionDataHolder = (PensionDataHolder) holder;
        ArrayList<String> entry = pensionList.get(position);
        // The serial number comes from the position, not from the row, so the first card always
        // shows "S.No :1".
        int SNo = position + 1;
        String serialText = "" + SNo;
        pensionDataHolder.SNotv.setText("S.No :" + serialText);
        // Column 1 goes to the view held as Name and column 2 to the one held as Pensionid. Each
        // row needs at least six columns, since column 5 is read for the scheme.
        String Pension_ID = "Pension ID :" + entry.get(1);// pen #id
        pensionDataHolder.Name.setText(Pension_ID);
        String Pension_Name = new StringBuilder("Name :").append(entry.get(2)).toString();
        pensionDataHolder.Pensionid.setText(Pension_Name);
        String schemeText = new StringBuilder("Scheme :").append(entry.get(5)).toString();
        pensionDataHolder.Scheme.setText(schemeText);
    }

    @Override
    public int getItemCount() {
        return pensionList.size();
    }
}
