/*
 * A single-method interface, so a lambda can implement it. It returns nothing.
 */
package util;

import android.view.View;

/**
 * Binds the views of one list row at the given position.
 */
public interface ItemViewBinder {
    void bindItem(int position, View view);
}
