/*
 * Turns a tap on a caste row or a spouse row into shared selection state for the matching screen.
 * The row is fetched from the adapter's static list at the tapped position, and its fields are
 * copied into that screen's static fields. Only after that is the row's action view given a
 * ButtonClickListener that holds this listener, so the statics are set before that view can be
 * tapped.
 */
package app.callback;

import android.app.Fragment;
import android.view.View;

import com.symevan.sspensions.online.R;

import java.text.Normalizer;
import java.util.ArrayList;

import app.adapter.PensionDataAdapter;
import app.adapter.SpouseAdapter;
import app.pension.ui.ButtonClickListener;
import app.pension.ui.PenDetailsSeedingFragment;
import app.pension.ui.SpouseDetailsFragment;
import listener.ItemClickListener;

/**
 * Row taps of the caste list (kind 3) and the spouse list (kind 4). The tapped row is stored in
 * the screen's statics and the row's action view is wired to ButtonClickListener (0 caste, 4
 * spouse), which opens that row's dialog.
 */
public final class RowClickListener implements ItemClickListener {

    public final int kind;
    public final Fragment fragment;

    public RowClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Only 3 is matched; every other kind, not just 4, takes the spouse branch.
        switch (this.kind) {
            case 3: {
                // Caste rows: 1 PENSIONID, 2 NAME. These go out as Pension_Id and Pensioner_Name.
                ArrayList row = (ArrayList) PensionDataAdapter.pensionList.get(position);
                PenDetailsSeedingFragment.selectedRow = row;
                PenDetailsSeedingFragment.pensionId = (String) row.get(1);
                // NFD splits accented letters into a base letter and a combining mark, and
                // removing \p{M} drops the marks, so José becomes Jose.
                PenDetailsSeedingFragment.pensionerName = Normalizer.normalize((String) row.get(2), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                view.findViewById(R.id.pyment).setOnClickListener(new ButtonClickListener(0, this));
                return;
            }
            default: {
                // Spouse rows: 1 PENSION_ID, 2 NAME, 4 UID_NO (the pensioner's own Aadhaar).
                ArrayList row = (ArrayList) SpouseAdapter.items.get(position);
                SpouseDetailsFragment.selectedIndex = position;
                SpouseDetailsFragment.pensionId = (String) row.get(1);
                SpouseDetailsFragment.pensionerName = Normalizer.normalize((String) row.get(2), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                SpouseDetailsFragment.pensionerAadhaar = (String) row.get(4);
                // Each tap creates a new listener, which replaces any earlier one on this view.
                view.findViewById(R.id.capture).setOnClickListener(new ButtonClickListener(4, this));
                return;
            }
        }
    }
}
