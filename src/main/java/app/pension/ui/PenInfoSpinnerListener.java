/*
 * Keeps the pension info update screen's location and option choices in static fields of
 * PenInfoUpdateFragment as the user changes spinners. The mode given at construction names the
 * spinner the listener serves. District and mandal changes reset every value below them, map the
 * shown name back to a code and ask the fragment to load the next level. Secretariat, state and
 * month choices are only recorded. Because the values are static, every instance of the fragment
 * shares them and they outlive it.
 */
package app.pension.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Cascading district → mandal → secretariat selection: `districtName` holds the district name,
 * `mandalName` the mandal name, `secretariatName` the secretariat name, and `secretariatCode` its
 * key.
 */
public final class PenInfoSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final PenInfoUpdateFragment owner;
    /**
     * 0 is district, 1 mandal, 2 secretariat and 3 state; any other value is the month spinner.
     */
    public final int mode;
    public PenInfoSpinnerListener(PenInfoUpdateFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                // A `Spinner` also fires this callback for its initial selection, which is usually
                // the placeholder. The placeholder checks stop that from starting a request.
                PenInfoUpdateFragment.districtName = owner.districtSpinner.getSelectedItem().toString();
                if (PenInfoUpdateFragment.districtName.equalsIgnoreCase("Select District")) {
                    // The placeholder branch only empties the lower spinners. The stored mandal
                    // and secretariat codes keep their old values until a real district is picked.
                    owner.mandalSpinner.setAdapter(null);
                    owner.secretariatSpinner.setAdapter(null);
                }

                if (!PenInfoUpdateFragment.districtName.equalsIgnoreCase("Select District")) {
                    // All values downstream of the district are reset to "NA" before new mandals
                    // load.
                    PenInfoUpdateFragment.mandalCode = "NA";
                    PenInfoUpdateFragment.mandalName = "NA";
                    PenInfoUpdateFragment.secretariatCode = "NA";
                    PenInfoUpdateFragment.secretariatName = "NA";
                    owner.mandalSpinner.setAdapter(null);
                    owner.secretariatSpinner.setAdapter(null);
                    // Maps the shown district name back to its key. This needs the names in
                    // `districtMap` to be unique.
                    PenInfoUpdateFragment.districtCode = PenInfoUpdateFragment.getKeyByValue(
                            PenInfoUpdateFragment.districtMap,
                            PenInfoUpdateFragment.districtName
                    );
                    // Set before `startRequest` so the request knows to fetch mandals.
                    PenInfoUpdateFragment.transferMode = "GET_MANDALS";
                    owner.startRequest("PENSIONER_MIGRATION_PORTABILITY_REQUEST");
                }

                break;
            case 1:
                PenInfoUpdateFragment.mandalName = owner.mandalSpinner.getSelectedItem().toString();
                // The secretariat list is cleared on every mandal change, including the
                // placeholder.
                owner.secretariatSpinner.setAdapter(null);

                // Example: picking a real mandal sets secretariatCode and secretariatName to "NA",
                // looks up mandalCode in mandalMap, then requests secretariats. Picking "Select
                // Mandal" only empties the secretariat spinner, and mandalCode keeps its previous
                // value.
                if (!PenInfoUpdateFragment.mandalName.equalsIgnoreCase("Select Mandal")) {
                    PenInfoUpdateFragment.secretariatCode = "NA";
                    PenInfoUpdateFragment.secretariatName = "NA";
                    owner.secretariatSpinner.setAdapter(null);
                    PenInfoUpdateFragment.mandalCode = PenInfoUpdateFragment.getKeyByValue(
                            PenInfoUpdateFragment.mandalMap,
                            PenInfoUpdateFragment.mandalName
                    );
                    // Set before `startRequest` so the request fetches secretariats.
                    PenInfoUpdateFragment.transferMode = "GET_SECRETARIATS";
                    owner.startRequest("PENSIONER_MIGRATION_PORTABILITY_REQUEST");
                }

                break;
            case 2:
                // getSelectedItem throws NullPointerException if this fires while the spinner has
                // no adapter.
                PenInfoUpdateFragment.secretariatName = owner.secretariatSpinner.getSelectedItem().toString();
                // No placeholder check here; whatever text is shown is looked up as a value.
                PenInfoUpdateFragment.secretariatCode = PenInfoUpdateFragment.getKeyByValue(
                        PenInfoUpdateFragment.secretariatMap,
                        PenInfoUpdateFragment.secretariatName
                );
                break;
            case 3:
                // State and month are stored as the displayed text, with no code lookup and no
                // parsing.
                PenInfoUpdateFragment.stateName = owner.stateSpinner.getSelectedItem().toString();
                break;
            default:
                PenInfoUpdateFragment.durationMonths = owner.monthSpinner.getSelectedItem().toString();
                break;
        }
    }

    /**
     * When the selection disappears, the earlier values stay in the static fields.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
