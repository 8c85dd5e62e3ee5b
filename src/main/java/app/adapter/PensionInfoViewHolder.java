/*
 * Caches the six text views that PensionInfoAdapter fills for each card, looked up once when the
 * holder is created so rebinding a recycled row only sets text.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class PensionInfoViewHolder extends RecyclerView.ViewHolder {
    public final TextView sNo;
    public final TextView pensionId;
    public final TextView name;
    public final TextView mobileNo;
    public final TextView scheme;
    public final TextView uidPension;

    public PensionInfoViewHolder(View itemView) {
        super(itemView);

        sNo = itemView.findViewById(R.id.SNoTv);
        // As elsewhere, name receives the pension ID and pensionId receives the name.
        name = itemView.findViewById(R.id.name);
        pensionId = itemView.findViewById(R.id.pensionid);
        mobileNo = itemView.findViewById(R.id.mobile_no);
        scheme = itemView.findViewById(R.id.scheme);
        uidPension = itemView.findViewById(R.id.uidpension);
        TextView payment = itemView.findViewById(R.id.pyment);
    }
}
