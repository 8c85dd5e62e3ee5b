/*
 * A single-method interface, so a lambda can implement it.
 */
package listener;

import android.view.View;

/**
 * A tap on a list row, reported with the row's position and view by the lists' item-touch
 * listeners.
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
