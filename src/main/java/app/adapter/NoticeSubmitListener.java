/*
 * Handles a tap on a notice card's submit button. A notice already marked as captured only shows a
 * toast, and any other notice starts capture through the fragment currently in the main container.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.ActivityHandler;
import app.pension.ui.NoticeCaptureClickListener;

import com.symevan.sspensions.online.R;

public final class NoticeSubmitListener implements View.OnClickListener {
    public final int position;
    public final NoticeHolder holder;
    public final NoticeAdapter adapter;

    public NoticeSubmitListener(NoticeAdapter adapter, int position, NoticeHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Reads the position fixed at bind time. Both checks ignore case, and a null button text
        // throws NullPointerException.
        if (NoticeAdapter.visibleNotices.get(position).getButtonText().equalsIgnoreCase("Captured") ||
                NoticeAdapter.visibleNotices.get(position).getButtonText().equalsIgnoreCase("Remarks Captured")) {
            Toast.makeText(this.adapter.context, "Already Captured", Toast.LENGTH_LONG).show();
        } else {
            // The row's capture runs on the notice screen that shows this list.
            Fragment fragment = ((FragmentActivity) this.adapter.context).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The fragment is found by casting the adapter's context to FragmentActivity, which
            // NoticeAdapter's constructor guarantees through its parameter type; capture then uses
            // the holder's current position.
            new NoticeCaptureClickListener(new ActivityHandler(3, fragment), holder.getAdapterPosition()).onClick(v);
        }
    }

}
