/*
 * Spinner selection handler for remark pickers on three screens, chosen by mode: 0 for
 * EkycFragment, 1 for PensionerRemarksFragment and any other value for PensionerPaymentFragment.
 * Each mode ignores the "Select Remark" placeholder, compared case-insensitively. For a real
 * remark it stores the choice in static fields of that fragment and closes the dialog holding the
 * spinner. It then moves on to the next step: a photo or authentication choice, a reason or date
 * dialog, a confirmation, or a payment submit.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevan.sspensions.online.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class RemarkSelectionListener implements AdapterView.OnItemSelectedListener {

    public final int mode;

    // Cast in each mode to the fragment that mode serves; a target of another type throws
    // ClassCastException once a real remark is chosen.
    public final Object target;

    // Dialog that holds the spinner; it is cancelled or dismissed only after a real remark is
    // picked.
    public final AlertDialog dialog;

    public RemarkSelectionListener(Object target, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinners also report their initial selection, usually the placeholder, so every branch
        // checks for it before acting.
        switch (mode) {
            case 0 -> {
                // The selection is stored before the placeholder check, so even "Select Remark"
                // overwrites selectedRemark.
                EkycFragment.selectedRemark = parent.getItemAtPosition(position).toString();
                ((TextView) ((view == null) ? null : view.findViewById(android.R.id.text1))).setSingleLine(false);
                if (!EkycFragment.selectedRemark.equalsIgnoreCase("Select Remark")) {
                    EkycFragment.remarks = EkycFragment.selectedRemark;
                    dialog.cancel();
                    // The request type is set whichever way the remark goes next, photo or no
                    // photo.
                    EkycFragment.requestType = "BENEFICIARY_EKYC_REMARKS_CAPTURING";
                    // The check is case-sensitive: any remark containing "DEATH" in capitals skips
                    // the photo and sends "NA" as the image.
                    if (!EkycFragment.remarks.contains("DEATH")) {
                        EkycFragment fragment = (EkycFragment) target;
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        builder.detectFileUriExposure();
                        // 1888 is the request code; the captured photo returns to the fragment's
                        // activity-result handling under it.
                        fragment.startActivityForResult((new Intent(MediaStore.ACTION_IMAGE_CAPTURE)), 1888);
                    } else {
                        EkycFragment.imageBase64 = "NA";
                        ((EkycFragment) target).showAuthChoice();
                    }
                }
            }
            case 1 -> {
                PensionerRemarksFragment fragment;
                // Stored before the placeholder check, so remarkType can hold "Select Remark".
                PensionerRemarksFragment.remarkType = parent.getItemAtPosition(position).toString();
                ((TextView) ((view == null) ? null : view.findViewById(android.R.id.text1))).setSingleLine(false);
                if (!PensionerRemarksFragment.remarkType.equalsIgnoreCase("Select Remark")) {
                    // A new remark goes out without the date of death, reason or spouse details of
                    // an earlier capture.
                    PensionerRemarksFragment.dateOfDeath = PensionerRemarksFragment.remarkReason = "NA";
                    // Chained assignment: spouseFlag, spouseAadhaar and spouseMobile all become
                    // "NA".
                    PensionerRemarksFragment.spouseFlag = PensionerRemarksFragment.spouseAadhaar = PensionerRemarksFragment.spouseMobile = "NA";
                    // There are three paths. NOT ELIGIBLE FOR PENSION asks for a written reason,
                    // DIED asks for a date of death, and any other remark goes straight to
                    // confirmation.
                    if (PensionerRemarksFragment.remarkType.equalsIgnoreCase("NOT ELIGIBLE FOR PENSION")) {
                        fragment = (PensionerRemarksFragment) target;
                        // Builds the reason dialog in code: a vertical layout with a "Details
                        // Reason" label above a single EditText.
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        LinearLayout layout = new LinearLayout(fragment.getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setLayoutParams(layoutParams);
                        layout.setGravity(Gravity.CLIP_VERTICAL);
                        layout.setPadding(2, 2, 2, 2);
                        TextView title = new TextView(fragment.getActivity());
                        SpannableStringBuilder menuLabel = new SpannableStringBuilder();
                        // The title shows a black prompt line and, on the next line, the chosen
                        // remark in red; each span covers its whole string.
                        SpannableString prompt = new SpannableString("Write Reason as you " +
                                " select Remark :");
                        prompt.setSpan(new ForegroundColorSpan(Color.BLACK), 0, prompt.length(), 0);
                        menuLabel.append(prompt);
                        menuLabel.append(System.getProperty("line.separator"));
                        SpannableString remarkLabel = new SpannableString(PensionerRemarksFragment.remarkType);
                        remarkLabel.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                PensionerRemarksFragment.remarkType.length(), 0);
                        menuLabel.append(remarkLabel);
                        title.setText(menuLabel, TextView.BufferType.SPANNABLE);
                        title.setPadding(40, 40, 40, 40);
                        title.setGravity(Gravity.CENTER);
                        title.setTextSize(20);
                        EditText editText = new EditText(fragment.getActivity());
                        TextView reasonLabel = new TextView(fragment.getActivity());
                        reasonLabel.setText("Details Reason");
                        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        lparam.bottomMargin = 5;
                        layout.addView(reasonLabel, lparam);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout.addView(editText, params);
                        builder.setView(layout);
                        builder.setTitle("Reason Details");
                        builder.setCustomTitle(title);
                        // The dialog is not cancellable, so only Cancel (DialogDismissListener
                        // mode 3) or OK (ValidationDialogListener mode 0, given the EditText
                        // holding the reason) closes it.
                        builder.setCancelable(false);
                        builder.setNegativeButton("Cancel", new DialogDismissListener(fragment, 3));
                        builder.setPositiveButton("OK", new ValidationDialogListener(fragment, editText, 0));
                        Dialog reasonDialog = builder.create();

                        // A failure to show is swallowed; the spinner dialog is still cancelled
                        // and remarkText still set below.
                        try {
                            reasonDialog.show();
                        } catch (Exception e) {
                        }

                        dialog.cancel();
                        // remarkText gets the bare remark type here; no reason text is added in
                        // this method.
                        PensionerRemarksFragment.remarkText = PensionerRemarksFragment.remarkType;
                    } else if (PensionerRemarksFragment.remarkType.equalsIgnoreCase("DIED")) {
                        fragment = (PensionerRemarksFragment) target;
                        final String remark = PensionerRemarksFragment.remarkType;
                        // Uses the row view's context, so view must not be null here.
                        Dialog dateDialog = new Dialog(view.getContext());
                        dateDialog.setContentView(R.layout.calendar_dod);
                        dateDialog.show();
                        // Set after show; with it, the date dialog closes only from the date
                        // listener below.
                        dateDialog.setCancelable(false);
                        CalendarView pensiondatecalendarView = dateDialog.findViewById(R.id.calendarView);
                        long now = System.currentTimeMillis();
                        // The calendar's latest date is now, so a future date of death cannot be
                        // picked.
                        pensiondatecalendarView.setMaxDate(now);

                        // The chosen date of death (dd/MM/yyyy) is stored in dateOfDeath, sent as
                        // DOD, and appended to the remark.
                        pensiondatecalendarView.setOnDateChangeListener((calendarView, year, month, dayOfMonth) -> {
                            // CalendarView months are zero-based, hence the + 1. Month 2 with day
                            // 5 gives monthNo "03", day "05" and "05/03/" plus the year.
                            String monthNo = String.valueOf(month + 1);
                            if (monthNo.length() == 1) {
                                monthNo = '0' + monthNo;
                            }
                            String day = String.valueOf(dayOfMonth);
                            if (day.length() == 1) {
                                day = '0' + day;
                            }
                            String selectedDate = day + "/"
                                    + monthNo + "/" + year;
                            PensionerRemarksFragment.dateOfDeath = selectedDate;
                            // For example remarkText becomes "DIED 05/03/" followed by the year,
                            // while dateOfDeath holds the date alone.
                            PensionerRemarksFragment.remarkText = remark + " " + selectedDate;
                            dateDialog.dismiss();
                            ((PensionerRemarksFragment) target).showConfirmation();
                        });
                        // The spinner dialog closes at once; the date dialog stays open until a
                        // date is picked.
                        dialog.cancel();
                    } else {
                        PensionerRemarksFragment.remarkText = PensionerRemarksFragment.remarkType;
                        dialog.cancel();
                        ((PensionerRemarksFragment) target).showConfirmation();
                    }
                }
            }
            default -> {
                // Kept local, so the placeholder leaves PensionerPaymentFragment.remarks
                // unchanged, unlike modes 0 and 1.
                String selectedRemark = parent.getItemAtPosition(position).toString();
                if (!selectedRemark.equalsIgnoreCase("Select Remark")) {
                    PensionerPaymentFragment.remarks = selectedRemark;
                    dialog.dismiss();

                    // The match on "Y" is exact and case-sensitive, and it is false when
                    // remarkRequired is null. Only on a match is a further remarks dialog shown;
                    // otherwise the request is submitted at once.
                    if ("Y".equals(PensionerPaymentFragment.remarkRequired)) {
                        PensionerPaymentFragment.showRemarksDialog((PensionerPaymentFragment) target);
                    } else {
                        ((PensionerPaymentFragment) target).submitRequest();
                    }
                }
            }
        }
    }

    // Nothing is stored when the selection is cleared; earlier static values stay.
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
