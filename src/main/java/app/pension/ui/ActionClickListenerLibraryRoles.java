/*
 * Turns a clicked year-grid position into a month, clamps it between the picker's two bounds and
 * passes it to the picker. The switch has only a default label, so every action value takes that
 * path.
 */
package app.pension.ui;

// Library role of the R8-merged ActionClickListener (Material date picker's YearGridAdapter year
// click). Nothing in the app builds it with an action other than 0 or 1; kept out of the build,
// lines unchanged.

import com.google.android.material.datepicker.d_2;
import com.google.android.material.datepicker.g0;
import com.google.android.material.datepicker.q_2;
import com.google.android.material.datepicker.v_2;

import java.util.Calendar;

class ActionClickListenerLibraryRoles {
  final Object target = null;
  final int position = 0;

  public void onClick(int action)
  {
    switch(action)
    {
        default:
        {
            // Every action other than 0 and 1 lands here, so target must be a g0.
            g0 adapter = (g0)target;
            // The month is built from position and a value read through adapter.i, before any
            // clamping.
            v_2 month = v_2.a(position, adapter.i.u.s);
            q_2 picker = adapter.i;
            d_2 bounds = picker.t;
            v_2 start = bounds.i;
            Calendar startCalendar = start.i;
            Calendar monthCalendar = month.i;
            // Keep the chosen month within the allowed range
            if(monthCalendar.compareTo(startCalendar) < 0)
            {
                month = start;
            } else
            {
                v_2 end = bounds.s;
                // The end bound is checked only when the month is not before the start. A month
                // equal to either bound compares as 0 and is kept as built.
                if(monthCalendar.compareTo(end.i) > 0)
                    month = end;
            }
            // picker.e gets the clamped month before picker.f(1) is called.
            picker.e(month);
            picker.f(1);
            return;
        }
    }
  }
}
