/*
 * Looks up the eleven text views of one eKYC card once per holder, so EkycCardAdapter can fill
 * them on each bind without searching the view tree again.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class EkycCardHolder extends RecyclerView.ViewHolder {
    /**
     * Each field holds a direct findViewById result; an id missing from the inflated layout leaves
     * that field null, and the failure only shows up when the adapter sets its text.
     */
    public final TextView SNotv, Name, Pensionid, Scheme, UID, Age, Ekyc, MobileNo, Gender, PensionType, Remarks;

    public EkycCardHolder( View itemView) {
        super(itemView);
        SNotv = itemView.findViewById(R.id.SNoTv);
        Name = itemView.findViewById(R.id.name);
        Pensionid = itemView.findViewById(R.id.pensionid);
        Scheme = itemView.findViewById(R.id.scheme);
        UID = itemView.findViewById(R.id.uidkyc);
        Age = itemView.findViewById(R.id.age1);
        Ekyc = itemView.findViewById(R.id.EKYC);
        MobileNo = itemView.findViewById(R.id.mobile_no);
        Gender = itemView.findViewById(R.id.genderpen);
        PensionType = itemView.findViewById(R.id.pensiontype);
        Remarks = itemView.findViewById(R.id.remarks_status);

    }

}
