/*
 * Handles clicks on the consent check boxes of three fragments and on the reset of
 * NoticeServingFragment's photo dialog, chosen by the action code. The constructor's untyped
 * arguments take different roles for each code. For codes 0, 2 and any other code, view is the
 * check box, textView a Button and extra an Animation. For code 1, owner is the fragment, view an
 * ImageView, textView an EditText and extra a TextView. Any other types make the casts throw
 * ClassCastException.
 */
package app.pension.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Click handler shared by consent check boxes and the photo dialog reset;
 * the action code selects which branch runs.
 */
public final class ViewActionClickListener implements View.OnClickListener {
    private final int action;
    private final Object owner;
    private final View view;
    private final TextView textView;
    private final Object extra;

    public ViewActionClickListener(Object owner, View view, TextView textView, Object extra, int action) {
        this.action = action;
        this.owner = owner;
        this.view = view;
        this.textView = textView;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) { switch (action) {
                    case 0: {
                        CheckBox consentCheckBox = (CheckBox) view;

                        // Checking sets the consent flag to "Y", tints the box blue and attaches
                        // the animation to the button. Unchecking only resets the flag to "N".
                        if (consentCheckBox.isChecked()) {
                            NoticeServingFragment.consentStatus = "Y";
                            consentCheckBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#1976D2")));
                            ((Button) textView).setAnimation((Animation) extra);

                        } else {


                            NoticeServingFragment.consentStatus = "N";
                        }
                        break;
                    }
                    case 1: {
                        NoticeServingFragment fragment = (NoticeServingFragment) owner;
                        // The reset returns the remark, status and photo state to their "NA" or
                        // "N" defaults and clears the error on the extra view. refreshForm runs
                        // last, after all of these are reset.
                        fragment.photoDialog.dismiss();
                        ((ImageView) view).setImageBitmap(null);
                        ((EditText) textView).getText().clear();
                        fragment.pensionerStatus = "NA";
                        fragment.remarksEnabled = "N";
                        fragment.remarks = "NA";
                        NoticeServingFragment.pensionerPhoto = "NA";
                        ((TextView) extra).setError(null);
                        fragment.refreshForm();
                        break;
                    }
                    case 2: {
                        // Code 2 and the default code repeat code 0 for EkycFragment and
                        // PensionerPaymentFragment, without the tint.
                        if (((CheckBox) view).isChecked()) {
                            EkycFragment.consentStatus = "Y";
                            ((Button) textView).setAnimation((Animation) extra);

                        } else {
                            EkycFragment.consentStatus = "N";
                        }

                        break;
                    }
                    default: {
                        if (((CheckBox) view).isChecked()) {
                            PensionerPaymentFragment.consentStatus = "Y";
                            ((Button) textView).setAnimation((Animation) extra);

                        } else {
                            PensionerPaymentFragment.consentStatus = "N";
                        }
                        break;
                    }
                } }
}
