/*
 * Looks up the serial, ID, name, mobile, scheme and UID text views of one pension update card
 * once, so PensionUpdateAdapter can fill them on each bind without searching again.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class PensionUpdateHolder extends RecyclerView.ViewHolder {
    public final TextView SNotv,Name,Pensionid,MobileNo,Scheme,UID;



    public PensionUpdateHolder( View itemView) {
        super(itemView);
        SNotv=itemView.findViewById(R.id.SNoTv) ;
        Name=itemView.findViewById(R.id.name) ;
        Pensionid=itemView.findViewById(R.id.pensionid) ;
        MobileNo=itemView.findViewById(R.id.mobile_no);
        Scheme=itemView.findViewById(R.id.scheme);
        UID=itemView.findViewById(R.id.uidpension) ;
        TextView Payment=itemView.findViewById(R.id.pyment);
    }
}
