/*
 * Lists notices for pensioners as cards, with a NoticeFilter that narrows them by pension ID or
 * name and a submit listener on each row. The full list and the shown list are static fields, and
 * the constructor points both at the same list. The filter later replaces only the shown list, so
 * binding, counting and the submit listener all read the filtered list, while filtering always
 * starts from the full one.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.model.NoticeCancellation_ServingResponse;
import com.symevan.sspensions.online.R;

import java.util.List;

public final class NoticeAdapter extends RecyclerView.Adapter {
    public final Context context;
    public static List<NoticeCancellation_ServingResponse.PenData> allNotices;
    public static List<NoticeCancellation_ServingResponse.PenData> visibleNotices;
    /**
     * The class does not implement Filterable, so callers reach the filter through this field.
     */
    public final NoticeFilter filter;

    public NoticeAdapter(FragmentActivity activity, List<NoticeCancellation_ServingResponse.PenData> penData) {
        this.context = activity;
        this.allNotices = penData;
        this.visibleNotices = penData;
        this.filter = new NoticeFilter(NoticeAdapter.this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.notice_pen_details, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeHolder noticeHolder = (NoticeHolder) holder;
        noticeHolder.pensionIdView.setText(visibleNotices.get(position).getPENSION_ID());
        noticeHolder.nameView.setText(visibleNotices.get(position).getPENSIONER_NAME());
        noticeHolder.schemeView.setText(visibleNotices.get(position).getSCHEME());
        noticeHolder.uidView.setText(visibleNotices.get(position).getMASKED_UID_NO());
        noticeHolder.mobileView.setText(visibleNotices.get(position).getMOBILE_NUMBER());
        noticeHolder.submitButton.setText(visibleNotices.get(position).getButtonText());
        // The card number is the position in the shown list plus one, so after filtering the first
        // match shows 1, whatever its place in the full list.
        noticeHolder.cardNumberView.setText(String.valueOf(position+1));

        noticeHolder.noticeTypeView.setText(visibleNotices.get(position).getNOTICE_TYPE());
        // A null notice type throws NullPointerException. Both branches set the date and hospital
        // layouts' visibility, so a recycled row never keeps the other branch's state.
        if (visibleNotices.get(position).getNOTICE_TYPE().equalsIgnoreCase("Intimation")) {
            noticeHolder.noticeDateView.setText(visibleNotices.get(position).getDISABLED_VERIFICATION_DATE());
            noticeHolder.noticeDateLayout.setVisibility(View.VISIBLE);
            noticeHolder.hospitalView.setText(visibleNotices.get(position).getDISABLED_VERIFICATION_HOSPITAL());
            noticeHolder.hospitalLayout.setVisibility(View.VISIBLE);
        } else {
            noticeHolder.noticeDateLayout.setVisibility(View.GONE);
            noticeHolder.hospitalLayout.setVisibility(View.GONE);
        }

        // A new listener is made on each bind. It keeps this bind's position for checking the
        // button text, and it uses the holder to read the current position when capturing.
        noticeHolder.submitButton.setOnClickListener(new NoticeSubmitListener(NoticeAdapter.this, position, noticeHolder));
    }

    @Override
    public int getItemCount() {
        return visibleNotices.size();
    }


}
