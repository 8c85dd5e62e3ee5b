package app.pension.ui;

import android.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.RadioGroup;

import com.symevan.sspensions.online.R;

import app.pension.api.PensionApiClient2;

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
                SpouseDetailsFragment fcs = (SpouseDetailsFragment) fragment;
                // Nothing changes when no radio button and not the Aadhaar box are checked, as
                // after a group is cleared.
                if (!fcs.aliveOption.isChecked() && !fcs.deadOption.isChecked() && !fcs.divorcedOption.isChecked() && !fcs.otherOption.isChecked() && !fcs.aadhaarCheckBox.isChecked()) {

                } else {
                    // Precedence: alive, then dead, migration or no wife, then the Aadhaar box. Only
                    // the first checked one is handled.
                    if (fcs.aliveOption.isChecked()) {
                        SpouseDetailsFragment.wifeStatus = "ALIVE";
                        fcs.aadhaarLayout.setVisibility(View.VISIBLE);
                        fcs.remarksLayout.setVisibility(View.GONE);
                        fcs.wifeAadhaarLayout.setVisibility(View.GONE);
                        fcs.statusLayout.setVisibility(View.VISIBLE);
                        // ALIVE shows the Aadhaar section, hides remarks and clears the remarks
                        // text.
                        fcs.remarksInput.getText().clear();

                    } else if (fcs.deadOption.isChecked() || fcs.divorcedOption.isChecked() || fcs.otherOption.isChecked()) {
                        fcs.aadhaarLayout.setVisibility(View.GONE);
                        fcs.remarksLayout.setVisibility(View.VISIBLE);
                        fcs.statusLayout.setVisibility(View.VISIBLE);
                        fcs.aadhaarInput.getText().clear();
                        fcs.mobileInput.getText().clear();
                        fcs.remarksInput.getText().clear();
                        fcs.wifeAadhaarLayout.setVisibility(View.GONE);
                        // setFilters replaces the whole filter array, so any earlier filter on
                        // remarksInput, such as a length limit, is dropped.
                        fcs.remarksInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        fcs.remarksInput.setFilters(new InputFilter[]{new InputFilterByMode(1, this)});

                        if (fcs.deadOption.isChecked()) {
                            SpouseDetailsFragment.wifeStatus = "DEAD";
                        } else if (fcs.divorcedOption.isChecked()) {
                            SpouseDetailsFragment.wifeStatus = "PERMANENT MIGRATION";
                        } else if (fcs.otherOption.isChecked()) {
                            SpouseDetailsFragment.wifeStatus = "NO WIFE";
                        } else {
                            SpouseDetailsFragment.wifeStatus = "WIFE ALREADY PENSIONER";
                        }

                    } else if (fcs.aadhaarCheckBox.isChecked()) {
                        fcs.aadhaarLayout.setVisibility(View.GONE);
                        fcs.remarksLayout.setVisibility(View.GONE);
                        fcs.statusLayout.setVisibility(View.VISIBLE);
                        fcs.aadhaarInput.getText().clear();
                        fcs.mobileInput.getText().clear();
                        fcs.remarksInput.getText().clear();
                        fcs.wifeAadhaarInput.getText().clear();
                        fcs.wifeAadhaarLayout.setVisibility(View.VISIBLE);
                        // This shows only the wife Aadhaar section and clears all four inputs.
                        SpouseDetailsFragment.wifeStatus = "WIFE ALREADY PENSIONER";
                    }
                }
                break;
            }
            default: {
                // Every branch calls clearCheck first. That fires this listener again with -1,
                // which matches no id, so the call does not recurse.
                if (checkedId == R.id.migrate_rb) {
                    PenInfoUpdateFragment cs = (PenInfoUpdateFragment) fragment;
                    cs.radioGroup.clearCheck();
                    // transferMode must be "GET_STATES" before the request starts.
                    PenInfoUpdateFragment.transferMode = "GET_STATES";
                    cs.startRequest("PENSIONER_MIGRATION_PORTABILITY_REQUEST");
                }
                if (checkedId == R.id.transfer_rb) {
                    PenInfoUpdateFragment cs = (PenInfoUpdateFragment) fragment;
                    cs.radioGroup.clearCheck();
                    cs.selectedRadio = "PensionTransfer";

                    // Only "Y" (any case) shows the confirm dialog with alert2; any other value
                    // opens the transfer view directly. selectedRadio is set on both paths.
                    if (!PensionApiClient2.allowMessage1.equalsIgnoreCase("Y")) {
                        cs.showTransferView();
                    } else {
                        cs.showConfirmDialog("informtiion", PensionApiClient2.alert2);
                    }
                } else if (checkedId == R.id.port_rb) {
                    PenInfoUpdateFragment cs = (PenInfoUpdateFragment) fragment;
                    cs.radioGroup.clearCheck();
                    cs.selectedRadio = "Pensionerportability";

                    // Same rule as transfer, using allowMessage2 and alert3.
                    if (!PensionApiClient2.allowMessage2.equalsIgnoreCase("Y")) {
                        cs.radioGroup.clearCheck();
                        cs.selectedRadio = "Pensionerportability";
                        cs.showMigrationPortability();
                    } else {
                        cs.showConfirmDialog("informtiion", PensionApiClient2.alert3);
                    }
                } else if (checkedId == R.id.addr_rb) {
                    PenInfoUpdateFragment cs = (PenInfoUpdateFragment) fragment;
                    cs.radioGroup.clearCheck();
                    // Address and mobile each show their own section and hide the other three, so
                    // one section is visible at a time.
                    cs.migrationLayout.setVisibility(View.GONE);
                    cs.addressLayout.setVisibility(View.VISIBLE);
                    cs.mobileLayout.setVisibility(View.GONE);
                    cs.transferLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.mobile_rb) {
                    PenInfoUpdateFragment cs = (PenInfoUpdateFragment) fragment;
                    cs.radioGroup.clearCheck();
                    cs.transferLayout.setVisibility(View.GONE);
                    cs.migrationLayout.setVisibility(View.GONE);
                    cs.addressLayout.setVisibility(View.GONE);
                    cs.mobileLayout.setVisibility(View.VISIBLE);
                }

                break;
            }
        } }
}
