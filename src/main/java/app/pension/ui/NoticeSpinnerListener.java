/*
 * Copies spinner choices on the notice serving screen into the owning fragment's fields. The mode
 * fixed at construction says which spinner the listener serves. Mode 0 records a remark. Any other
 * mode records a notice type and submits the request at once, or hides and empties the details
 * input when the placeholder is chosen. The listener keeps no state of its own, so the fragment's
 * binding and noticeTypes must be ready before the first selection arrives.
 */
package app.pension.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

// Handles spinner item selection on the notice serving screen
public final class NoticeSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Zero selects remark handling, and every other value selects notice type handling.
     */
    public final int mode;
    public final NoticeServingFragment fragment;

    public NoticeSpinnerListener(NoticeServingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            // getChildAt(0) is the spinner's displayed row, recoloured white on each selection.
            // The cast requires the adapter's row view to be a TextView.
            case 0 -> {

                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                // Position 0 is the placeholder and is stored as "NA", the value
                // VerificationCallback checks for.
                fragment.remarks = position > 0 ? parent.getSelectedItem().toString() : "NA";
            }
            default -> {
                // noticeTypes is indexed by spinner position, so it needs an entry at 0 even
                // though that row never reaches here.
                if (position != 0) {
                    // The cast requires noticeTypes entries to be strings. trim drops surrounding
                    // whitespace, so requestType holds only the type text.
                    String selectedRequestType =
                            ((String) fragment.noticeTypes.get(position)).trim();

                    fragment.requestType = selectedRequestType;

                    fragment.binding.detailsInput.setVisibility(View.VISIBLE);


                        // Choosing a type submits the request at once, with no separate confirm
                        // step.
                        fragment.submitCancellationRequest(fragment.requestType);

                } else {
                    // Selecting the placeholder hides the details area and empties its text.
                    fragment.binding.detailsLayout.setVisibility(View.GONE);
                    // The text is cleared before the field is hidden, so the field is empty the
                    // next time a type shows it.
                    fragment.binding.detailsInput.getText().clear();
                    fragment.binding.detailsInput.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // No action needed
    }
}
