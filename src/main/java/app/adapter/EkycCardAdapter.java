/*
 * Shows pensioner eKYC rows as cards, each row a list of strings read by fixed column index, and
 * offers a flag-0 ListFilter that narrows the list by search text. The row list is a static field,
 * so the constructor and ListFilter.publishResults both replace it for every instance, and
 * getItemCount and onBindViewHolder read whichever list was set last.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;

public final class EkycCardAdapter extends RecyclerView.Adapter implements Filterable {
    public final ListFilter filter;
    public static ArrayList<ArrayList<String>> cardList = new ArrayList<ArrayList<String>>();
    public final Context context;

    public EkycCardAdapter(Activity context, ArrayList<ArrayList<String>> cardList) {
        this.cardList = cardList;
        this.context = context;
        // The filter holds this adapter so that its publishResults can call notifyDataSetChanged
        // after it replaces cardList.
        filter = new ListFilter(0, EkycCardAdapter.this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EkycCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ekycpensioncarddetails, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EkycCardHolder cardHolder = (EkycCardHolder) holder;
        // Each row must have at least 15 columns, since index 14 is read below; a shorter row
        // throws IndexOutOfBoundsException.
        ArrayList<String> carditem = cardList.get(position);

        String pentype=carditem.get(10);
        String GID="Grievance Id : ";
        // Column 10 decides the first line: a "New" row, in any case, labels column 1 as a
        // grievance ID, and any other value labels it as a pension ID.
        if(pentype.equalsIgnoreCase("New"))
        {
            cardHolder.Name.setText(GID+carditem.get(1));
        }else
        {
            cardHolder.Name.setText(context.getString(R.string.PensionID) + "  : " + carditem.get(1));
        }

        // The view held as Pensionid shows the name from column 2, while the view held as Name
        // shows the ID from column 1.
        cardHolder.Pensionid.setText(context.getString(R.string.Name) + "  : " + carditem.get(2));
        String Scheme = context.getString(R.string.schemetel) + "  : " + carditem.get(4);
        cardHolder.Scheme.setText(Scheme);
        String slNo = "SL No : " + carditem.get(0);
        cardHolder.SNotv.setText(slNo);
        String Age = context.getString(R.string.age) + " : " + carditem.get(9);
        cardHolder.Age.setText(Age);
        String pensiontype = context.getString(R.string.pensiontype) + " : " + carditem.get(10);
        cardHolder.PensionType.setText(pensiontype);
        String mobile = context.getString(R.string.mobileno) + " : " + carditem.get(11);
        cardHolder.MobileNo.setText(mobile);
        String gender = context.getString(R.string.gender) + "  : " + carditem.get(5);
        cardHolder.Gender.setText(gender);

        // Keeps everything after the first eight characters behind a fixed mask, so "123456789012"
        // shows as "**** **** 9012"; a value shorter than eight characters throws
        // StringIndexOutOfBoundsException.
        String aadhar = "**** **** " + carditem.get(3).substring(8);
        String aadhaarText = context.getString(R.string.AadhaarNo) + " : " + aadhar;
        cardHolder.UID.setText(aadhaarText);

        String ekycRemarks = "";
        // Only "N" in column 14, in any case, reads as not enabled; any other value, even an empty
        // one, shows Enabled.
        if (carditem.get(14).equalsIgnoreCase("N"))
            ekycRemarks = context.getString(R.string.EkycRemarks) + " : Not Enabled";
        else
            ekycRemarks = context.getString(R.string.EkycRemarks) + " : Enabled";
        cardHolder.Remarks.setText(ekycRemarks);
        String ekyc = carditem.get(12);
        cardHolder.Ekyc.setText(ekyc);

    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
