/*
 * Click listener that either calls f on a date picker with whichever of 2 or 1 its v does not
 * hold, or forwards a tapped navigation menu item to its presenter and checks it. Action 7 picks
 * the first branch and every other action the second.
 */
package app.pension.ui;

import android.view.MenuItem;
import android.view.View;

/*
 * Library roles of the R8-merged ButtonClickListener (Material date picker's day/year toggle,
 * Material navigation menu item click), moved here unchanged. Nothing in the app reaches them
 * and they need missing library internals, so this file is kept out of the build.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    /**
     * target is cast per branch, so it must be a q_2 for action 7 and an h3.f otherwise.
     */
    public ButtonClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        switch (action) {
            case 7:
                com.google.android.material.datepicker.q_2 date=(com.google.android.material.datepicker.q_2) this.target;

                // Only values 1 and 2 of `v` lead to a call; any other value does nothing.
                if (date.v == 2) {
                    date.f(1);
                } else if (date.v == 1) {
                    date.f(2);
                }
                break;
            default:
                // The clicked view itself must be an h3.d_2. Its item data is what
                // performItemAction receives.
                MenuItem item = ((h3.d_2) v).getItemData();
                h3.f presenter=(h3.f) this.target;
                // The item is marked checked only when `performItemAction` returns false.
                if (!presenter.V.performItemAction(item, presenter.U, 0))
                {
                    item.setChecked(true);
                }
                break;
        }
    };
}
