/*
 * Keeps NoticeServingFragment.pensionerStatus in step with the four status radio buttons and
 * clears the error on the shared error view when one is chosen. With none of the four checked, it
 * returns without changing the status.
 */
package app.pension.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public final class StatusRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final NoticeServingFragment fragment;
    public final RadioButton aliveButton;
    public final TextView errorView;
    public final RadioButton notAvailableButton;
    public final RadioButton deadButton;
    public final RadioButton refusedButton;

    public StatusRadioListener(NoticeServingFragment fragment, RadioButton aliveButton, TextView errorView, RadioButton notAvailableButton, RadioButton deadButton, RadioButton refusedButton) {
        this.fragment = fragment;
        this.aliveButton = aliveButton;
        this.errorView = errorView;
        this.notAvailableButton = notAvailableButton;
        this.deadButton = deadButton;
        this.refusedButton = refusedButton;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        String str;
        // radioGroup and checkedId are not read; the buttons are checked directly in the order
        // Alive, Not Available, Dead, Refused, so the first checked one wins.
        if (aliveButton.isChecked()) {
            errorView.setError(null);
            str = "Alive";
        } else if (notAvailableButton.isChecked()) {
            errorView.setError(null);
            str = "Not Available";
        } else if (deadButton.isChecked()) {
            errorView.setError(null);
            str = "Dead";
        } else if (!refusedButton.isChecked()) {
            return;
        } else {
            errorView.setError(null);
            str = "Refused";
        }
        // These are the same strings StatusSubmitListener sets, so both paths leave the same
        // value.
        fragment.pensionerStatus = str;
    }
}
