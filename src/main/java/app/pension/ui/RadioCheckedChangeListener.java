/*
 * Reacts to radio and check box changes on two screens, chosen by the action code. With action 0
 * it turns the spouse status options of SpouseDetailsFragment into a wifeStatus value and shows
 * the matching layouts, clearing inputs that no longer apply. With any other action it turns a
 * PenInfoUpdateFragment option into a request, a confirm dialog or a layout switch. It clears the
 * group's check each time, so tapping the same option again fires a new change.
 */
package app.pension.ui;

import android.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.RadioGroup;

import com.symevan.sspensions.online.R;

import app.pension.api.RecordsApiClient;

/**
 * Radio selection handler for SpouseDetailsFragment (action 0) and
 * PenInfoUpdateFragment (any other action).
 */
public final class RadioCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * With action 0, fragment must be a SpouseDetailsFragment; with any other action, a
     * PenInfoUpdateFragment. Otherwise the cast throws.
     */
    private final int action;
    private final android.app.Fragment fragment;

    public RadioCheckedChangeListener(android.app.Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) { switch (action) {
            case 0: {
                SpouseDetailsFragment spouseFragment = (SpouseDetailsFragment) fragment;
                // When none of the five options is checked, as after the group is cleared, nothing
                // changes.
                if (!spouseFragment.aliveOption.isChecked() && !spouseFragment.deadOption.isChecked() && !spouseFragment.divorcedOption.isChecked() && !spouseFragment.otherOption.isChecked() && !spouseFragment.aadhaarCheckBox.isChecked()) {

                } else {
                    // Precedence: alive, then dead, migration or no wife, then the Aadhaar box. Only
                    // the first checked one is handled.
                    if (spouseFragment.aliveOption.isChecked()) {
                        SpouseDetailsFragment.wifeStatus = "ALIVE";
                        // Each of the three branches sets the visibility of all four layouts, so
                        // the screen does not depend on which option was chosen before.
                        spouseFragment.aadhaarLayout.setVisibility(View.VISIBLE);
                        spouseFragment.remarksLayout.setVisibility(View.GONE);
                        spouseFragment.wifeAadhaarLayout.setVisibility(View.GONE);
                        spouseFragment.statusLayout.setVisibility(View.VISIBLE);
                        // Switching to alive clears only the remarks, and the Aadhaar and mobile
                        // inputs keep their text.
                        spouseFragment.remarksInput.getText().clear();

                    } else if (spouseFragment.deadOption.isChecked() || spouseFragment.divorcedOption.isChecked() || spouseFragment.otherOption.isChecked()) {
                        spouseFragment.aadhaarLayout.setVisibility(View.GONE);
                        spouseFragment.remarksLayout.setVisibility(View.VISIBLE);
                        spouseFragment.statusLayout.setVisibility(View.VISIBLE);
                        spouseFragment.aadhaarInput.getText().clear();
                        spouseFragment.mobileInput.getText().clear();
                        spouseFragment.remarksInput.getText().clear();
                        spouseFragment.wifeAadhaarLayout.setVisibility(View.GONE);
                        // Only this path sets the remarks input to plain text with the mode-1
                        // InputFilterByMode filter.
                        spouseFragment.remarksInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        spouseFragment.remarksInput.setFilters(new InputFilter[]{new InputFilterByMode(1, this)});

                        // The status follows the same order as the enclosing test: dead, then
                        // permanent migration, then no wife.
                        if (spouseFragment.deadOption.isChecked()) {
                            SpouseDetailsFragment.wifeStatus = "DEAD";
                        } else if (spouseFragment.divorcedOption.isChecked()) {
                            SpouseDetailsFragment.wifeStatus = "PERMANENT MIGRATION";
                        } else if (spouseFragment.otherOption.isChecked()) {
                            SpouseDetailsFragment.wifeStatus = "NO WIFE";
                        } else {
                            SpouseDetailsFragment.wifeStatus = "WIFE ALREADY PENSIONER";
                        }

                    } else if (spouseFragment.aadhaarCheckBox.isChecked()) {
                        spouseFragment.aadhaarLayout.setVisibility(View.GONE);
                        spouseFragment.remarksLayout.setVisibility(View.GONE);
                        spouseFragment.statusLayout.setVisibility(View.VISIBLE);
                        spouseFragment.aadhaarInput.getText().clear();
                        spouseFragment.mobileInput.getText().clear();
                        spouseFragment.remarksInput.getText().clear();
                        // This path clears all four inputs, including the wife's Aadhaar input
                        // that it then shows.
                        spouseFragment.wifeAadhaarInput.getText().clear();
                        spouseFragment.wifeAadhaarLayout.setVisibility(View.VISIBLE);
                        SpouseDetailsFragment.wifeStatus = "WIFE ALREADY PENSIONER";
                    }
                }
                break;
            }
            default: {
                // The option is read from checkedId, not from the buttons' checked state. This
                // first test stands apart from the chain below, but the ids differ, so at most one
                // handler runs.
                if (checkedId == R.id.migrate_rb) {
                    PenInfoUpdateFragment infoFragment = (PenInfoUpdateFragment) fragment;
                    // If this listener is the group's listener, clearCheck calls back into it with
                    // -1. That value matches no id, so nothing runs twice, and transferMode is set
                    // to "GET_STATES" before startRequest is called.
                    infoFragment.radioGroup.clearCheck();
                    PenInfoUpdateFragment.transferMode = "GET_STATES";
                    infoFragment.startRequest("PENSIONER_MIGRATION_PORTABILITY_REQUEST");
                }
                if (checkedId == R.id.transfer_rb) {
                    PenInfoUpdateFragment infoFragment = (PenInfoUpdateFragment) fragment;
                    infoFragment.radioGroup.clearCheck();
                    infoFragment.selectedRadio = "PensionTransfer";

                    // When allowMessage1 is "Y", in any letter case, the user sees alert2 in a
                    // confirm dialog instead of the transfer view. selectedRadio is already set
                    // either way.
                    if (!RecordsApiClient.allowMessage1.equalsIgnoreCase("Y")) {
                        infoFragment.showTransferView();
                    } else {
                        infoFragment.showConfirmDialog("informtiion", RecordsApiClient.alert2);
                    }
                } else if (checkedId == R.id.port_rb) {
                    PenInfoUpdateFragment infoFragment = (PenInfoUpdateFragment) fragment;
                    infoFragment.radioGroup.clearCheck();
                    infoFragment.selectedRadio = "Pensionerportability";

                    // Portability follows the same rule, using allowMessage2 and alert3.
                    if (!RecordsApiClient.allowMessage2.equalsIgnoreCase("Y")) {
                        infoFragment.radioGroup.clearCheck();
                        infoFragment.selectedRadio = "Pensionerportability";
                        infoFragment.showMigrationPortability();
                    } else {
                        infoFragment.showConfirmDialog("informtiion", RecordsApiClient.alert3);
                    }
                } else if (checkedId == R.id.addr_rb) {
                    PenInfoUpdateFragment infoFragment = (PenInfoUpdateFragment) fragment;
                    infoFragment.radioGroup.clearCheck();
                    // The address and mobile options each show one of the four layouts and hide
                    // the other three.
                    infoFragment.migrationLayout.setVisibility(View.GONE);
                    infoFragment.addressLayout.setVisibility(View.VISIBLE);
                    infoFragment.mobileLayout.setVisibility(View.GONE);
                    infoFragment.transferLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.mobile_rb) {
                    PenInfoUpdateFragment infoFragment = (PenInfoUpdateFragment) fragment;
                    infoFragment.radioGroup.clearCheck();
                    infoFragment.transferLayout.setVisibility(View.GONE);
                    infoFragment.migrationLayout.setVisibility(View.GONE);
                    infoFragment.addressLayout.setVisibility(View.GONE);
                    infoFragment.mobileLayout.setVisibility(View.VISIBLE);
                }

                break;
            }
        } }
}
