/*
 * Reports the touched row on ACTION_DOWN only, so a drag or lift does not repeat the report. The
 * row is found from the touch coordinates. Because interception always returns false, the
 * RecyclerView never takes over the gesture and the row still receives the whole touch. activity
 * and recyclerView are only stored.
 */
package common;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.MultiRoleHandler;

/**
 * Reports the row under a touch to the eKYC list's row handler before the touch reaches the row,
 * so the click handlers the listener sets on the row's views get the same tap.
 */
public final class ItemTouchListener implements RecyclerView.OnItemTouchListener {

    public final Activity activity;
    public final RecyclerView recyclerView;
    public final MultiRoleHandler listener;

    public ItemTouchListener(Activity activity, RecyclerView recyclerView, MultiRoleHandler listener) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row has no
                // bound position, so the handler can receive -1. A touch between rows finds no
                // child and reports nothing.
                listener.onItemClick(rv.getChildAdapterPosition(child), child);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
