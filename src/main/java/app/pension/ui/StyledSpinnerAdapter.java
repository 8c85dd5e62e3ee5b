package app.pension.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.symevan.sspensions.online.R;

import java.util.ArrayList;

/**
 * Item 0 is drawn as a bold red heading. All rows are centred, and dropdown rows after the first
 * alternate grey and white.
 */
public final class StyledSpinnerAdapter extends ArrayAdapter {
  public StyledSpinnerAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
    super(fragmentActivity, R.layout.custom_spinner_item, arrayList);
  }

  @Override
  public View getDropDownView(int i, View view, ViewGroup viewGroup) {
    TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
    textView.setPadding(40, 30, 40, 30);
    textView.setTextSize(18.0f);
    // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
    textView.setGravity(17);
    if (i == 0) {
      // Style 1 is Typeface.BOLD. -65536 is 0xFFFF0000, opaque red.
      textView.setTypeface(textView.getTypeface(), 1);
      textView.setTextColor(-65536);
    } else {
      // A recycled view first used for item 0 is set back to plain black text.
      textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
      textView.setTextColor(-16777216);
      // Alternate row backgrounds
      textView.setBackgroundColor(Color.parseColor(i % 2 == 0 ? "#EEEEEE" : "#FFFFFF"));
    }
    return textView;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    TextView textView = (TextView) super.getView(i, view, viewGroup);
    textView.setPadding(30, 20, 30, 20);
    textView.setTextSize(18.0f);
    textView.setGravity(17);
    // -16777216 is 0xFF000000, opaque black. The colour is set on every call, so a recycled view
    // first used for item 0 does not stay red.
    int textColor = -16777216;
    if (i == 0) {
      textView.setTypeface(textView.getTypeface(), 1);
      textColor = -65536;
    } else {
      textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
    }
    textView.setTextColor(textColor);
    return textView;
  }
}
