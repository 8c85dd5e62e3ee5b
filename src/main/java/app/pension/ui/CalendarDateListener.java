/*
 * Records the day picked on a calendar into the shared CashStatusFragment.selectedDate as
 * day-month-year text and shows that text in a short toast.
 */
package app.pension.ui;

import android.widget.CalendarView;
import android.widget.Toast;

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final CashStatusFragment fragment;

    public CalendarDateListener(CashStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
        // CalendarView months are zero-based, hence the +1; no zero padding is added, so month
        // index 0 becomes 1.
        CashStatusFragment.selectedDate = day + "-" + (month + 1) + "-" + year;
        Toast.makeText(fragment.getActivity(), CashStatusFragment.selectedDate, Toast.LENGTH_SHORT).show();
    }
}
