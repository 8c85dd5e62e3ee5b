/*
 * Looks up the serial, ID, name and scheme text views of one pension data card once, so
 * PensionDataAdapter can set them on each bind.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class PensionDataHolder extends RecyclerView.ViewHolder {
    public final TextView SNotv,Name,Pensionid,Scheme;



    public PensionDataHolder( View itemView) {
        super(itemView);
        SNotv=itemView.findViewById(R.id.SNoTv) ;
        Name=itemView.findViewById(R.id.name) ;
        Pensionid=itemView.findViewById(R.id.pensionid) ;
        Scheme=itemView.findViewById(R.id.scheme);
        TextView Payment=itemView.findViewById(R.id.pyment);
    }
}
