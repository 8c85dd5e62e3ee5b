/*
 * Spinner adapter over custom_spinner_item that restyles the TextView that super builds. Both the
 * closed view and the dropdown rows get centred 18sp text, item 0 is bold red as a header, and
 * other items are normal black. Dropdown rows get more padding and, past item 0, alternating grey
 * and white backgrounds.
 */
package app.pension.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;

public final class StyledSpinnerAdapter extends ArrayAdapter {
  public StyledSpinnerAdapter(FragmentActivity activity, ArrayList items) {
    super(activity, R.layout.custom_spinner_item, items);
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // The cast needs the layout's root to be a TextView, or a ClassCastException follows.
    TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
    // setPadding takes raw pixels, so the spacing looks smaller on denser screens.
    textView.setPadding(40, 30, 40, 30);
    textView.setTextSize(18.0f);
    textView.setGravity(Gravity.CENTER);
    // Past item 0, rows alternate by parity: item 1 gets white #FFFFFF and item 2 gets grey
    // #EEEEEE.
    if (position == 0) {
      textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
      textView.setTextColor(Color.RED);
    } else {
      // A recycled view first used for item 0 is set back to plain black text.
      textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
      textView.setTextColor(Color.BLACK);
      // Alternate row backgrounds
      textView.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#EEEEEE" : "#FFFFFF"));
    }
    return textView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView textView = (TextView) super.getView(position, convertView, parent);
    textView.setPadding(30, 20, 30, 20);
    textView.setTextSize(18.0f);
    textView.setGravity(Gravity.CENTER);
    // The colour is set on every call, so a recycled view first used for item 0 does not stay red.
    int textColor = Color.BLACK;
    if (position == 0) {
      textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
      textColor = Color.RED;
    } else {
      textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
    }
    textView.setTextColor(textColor);
    return textView;
  }
}
