package app.pension.ui;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final SubCasteItemClickListener listener;
    // 0 keeps the chosen subcaste; any other value clears it.
    public final int index;

    public DialogClickListener(SubCasteItemClickListener itemClickListener, int index) {
        this.index = index;
        this.listener = itemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int index = this.index;
        SubCasteItemClickListener itemClickListener = this.listener;
        switch (index) {
            case 0:
                dialogInterface.cancel();
                itemClickListener.fragment.subCasteText.setText("Subcaste:" + PenDetailsSeedingFragment.selectedSubCaste);
                return;
            default:
                dialogInterface.cancel();
                PenDetailsSeedingFragment.selectedSubCaste = "";
                itemClickListener.fragment.subCasteText.setText("");
                return;
        }
    }
}
