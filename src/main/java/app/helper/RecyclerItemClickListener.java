/*
 * Watches touches on a RecyclerView and, at the start of each gesture, passes the touched row and
 * its adapter position to the ItemViewBinder.
 */
package app.helper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.ItemViewBinder;

/**
 * Binds the row under a touch before the touch reaches it, so the row's own click handlers
 * (set by the binder) get the tap.
 */
public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public final Activity activity;
    public final RecyclerView recyclerView;
    public final ItemViewBinder binder;

    public RecyclerItemClickListener(Activity activity, RecyclerView recyclerView, ItemViewBinder binder) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.binder = binder;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is not
                // yet tied to an adapter position, so the binder can receive -1.
                binder.bindItem(rv.getChildAdapterPosition(child), child);
            }
        }
        // Returning false never claims the gesture, so the row and scrolling still get every
        // event, and onTouchEvent here is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
