/*
 * Handles a tap on a sub-caste in the picker list. It stores the chosen name in the fragment's
 * static field, closes the picker dialog and asks the user to confirm; Confirm and Cancel both go
 * to SubCasteConfirmListener, told apart by codes 0 and 1.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

public final class SubCasteItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public final PenDetailsSeedingFragment fragment;
    public final ArrayAdapter adapter;

    public SubCasteItemClickListener(PenDetailsSeedingFragment fragment, ArrayAdapter adapter)
    {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The adapter item is cast to String, so the adapter must hold text entries.
        PenDetailsSeedingFragment.selectedSubCaste = (String)adapter.getItem(position);
        // The picker closes before the confirmation appears, so Cancel does not bring it back
        // here.
        fragment.dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Please confirm!!     ");
        StringBuilder message = new StringBuilder();
        message.append("You have selected ");
        message.append(PenDetailsSeedingFragment.selectedSubCaste);
        message.append(" as Sub-Caste. Please note once you confirmed sub caste, It will not change...");
        builder.setMessage(message.toString());
        builder.setPositiveButton("Confirm", new SubCasteConfirmListener(this, 0));
        builder.setNegativeButton("Cancel", new SubCasteConfirmListener(this, 1));
        // The confirmation can't be cancelled, so the user must press Confirm or Cancel.
        builder.setCancelable(false);
        builder.show();
    }

}
