/*
 * Stores a date picked on a calendar into PensionerRemarksFragment.dateOfDeath, together with the
 * remark given at construction. It then closes the picker dialog and has the owning fragment show
 * its confirmation.
 */
package app.pension.ui;

import android.app.Dialog;
import android.widget.CalendarView;

public final class DeathDateListener implements CalendarView.OnDateChangeListener{

    public final PensionerRemarksFragment owner;
    public final String remark;
    public final Dialog dialog;

    public DeathDateListener(PensionerRemarksFragment owner, String remark, Dialog dialog) {
        this.owner = owner;
        this.remark = remark;
        this.dialog = dialog;
    }


    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {

        // CalendarView months are 0-based, so index 0 becomes 1. Day and month are not
        // zero-padded.
        month = month + 1;
        // For example, year 2020, month index 2 and day 5 give "5-3-2020".
        PensionerRemarksFragment.dateOfDeath = day + "-" + month + "-" + year;
        PensionerRemarksFragment.remarkText = remark;
        // The picker is dismissed before the confirmation is shown.
        dialog.dismiss();

        // Both static fields are already set when showConfirmation runs.
        owner.showConfirmation();
    }
}
