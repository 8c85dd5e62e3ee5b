/*
 * Dialog button handler for the subcaste choice. Both branches cancel the dialog first. Then it
 * either shows the shared static PenDetailsSeedingFragment.selectedSubCaste with a "Subcaste:"
 * prefix, or empties that static and the label. For example, with index 0 and "X" selected the
 * label reads "Subcaste:X". The label is reached through listener.fragment, so listener must be
 * set.
 */
package app.pension.ui;

import android.content.DialogInterface;

public final class SubCasteConfirmListener implements DialogInterface.OnClickListener {

    public final SubCasteItemClickListener listener;
    // 0 keeps the chosen subcaste; any other value clears it.
    public final int index;

    public SubCasteConfirmListener(SubCasteItemClickListener listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (index) {
            case 0:
                dialogInterface.cancel();
                listener.fragment.subCasteText.setText("Subcaste:" + PenDetailsSeedingFragment.selectedSubCaste);
                return;
            default:
                dialogInterface.cancel();
                PenDetailsSeedingFragment.selectedSubCaste = "";
                listener.fragment.subCasteText.setText("");
                return;
        }
    }
}
