/*
 * Holds the views of one notice card, looked up once from the inflated row, so NoticeAdapter can
 * fill them and toggle the intimation-only sections on every bind.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

public final class NoticeHolder extends RecyclerView.ViewHolder {
    public final TextView schemeView;
    public final TextView pensionIdView;

    public final TextView nameView;
    public final TextView uidView;
    public final TextView mobileView;
    public final TextView noticeTypeView;
    public final TextView noticeDateView;
    public final TextView hospitalView;
    /**
     * NoticeAdapter sets this and hospitalLayout together on each bind, either VISIBLE or GONE.
     */
    public final LinearLayout noticeDateLayout;
    /**
     * Shown only for intimation notices, with the verification hospital.
     */
    public final LinearLayout hospitalLayout;
    /**
     * Held as a TextView whose text is the notice's button text. NoticeSubmitListener checks the
     * stored value, not this view's text, to decide whether capture has already happened.
     */
    public final TextView submitButton;
    /**
     * Shows the one-based position within the shown list, as set by NoticeAdapter.
     */
    public final AppCompatTextView cardNumberView;

    public NoticeHolder(View itemView) {
        super(itemView);
        schemeView = itemView.findViewById(R.id.tv_pen_scheme);
        pensionIdView = itemView.findViewById(R.id.tv_pension_id);
        nameView = itemView.findViewById(R.id.tv_pensioner_name);
        uidView = itemView.findViewById(R.id.tv_uid);
        mobileView = itemView.findViewById(R.id.tv_mobile_no);
        noticeTypeView = itemView.findViewById(R.id.tv_notice_type);
        noticeDateView = itemView.findViewById(R.id.tv_notice_date);
        hospitalView = itemView.findViewById(R.id.tv_hospital_name);
        LinearLayout noticeTypeLayout = itemView.findViewById(R.id.layout_notice_type);
        noticeDateLayout = itemView.findViewById(R.id.layout_notice_date);
        hospitalLayout = itemView.findViewById(R.id.layout_hospital_name);
        submitButton = itemView.findViewById(R.id.btn_submit);
        cardNumberView = itemView.findViewById(R.id.card_number);
    }

}
