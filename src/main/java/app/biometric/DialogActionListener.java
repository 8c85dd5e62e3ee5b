/*
 * Handles dialog button presses according to caseId. Id 0 finishes the FaceTrackerActivity held in
 * target, and id 3 does nothing. Ids 1 and 2, and every other value, reset a pension form reached
 * through a MessageHandler target whose own target field holds the fragment. Each reset runs only
 * when the fragment's static request or transfer type matches. It hides the form's layouts, clears
 * its inputs, refills the adapter's static list with a shallow clone of a saved list, and calls
 * notifyDataSetChanged so the view is redrawn. Id 2 then also resubmits with a new request type.
 */
package app.biometric;

import android.content.DialogInterface;
import android.view.View;

import com.symevan.facetracker.FaceTrackerActivity;

import app.adapter.PensionDataAdapter;
import app.adapter.PensionInfoAdapter;
import app.adapter.PensionUpdateAdapter;
import app.handler.MessageHandler;
import app.pension.ui.PenDetailsSeedingFragment;
import app.pension.ui.PenInfoUpdateFragment;
import app.pension.ui.PensionerUpdateFragment;

import java.util.ArrayList;

/**
 * target is a FaceTrackerActivity for id 0 and a MessageHandler for ids 1, 2 and the default. In
 * the MessageHandler case, its target field holds the fragment.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int caseId;
    public final Object target;

    public DialogActionListener(int caseId, Object target) {
        super();
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument, the button pressed, is ignored; only caseId decides the action.
        switch (this.caseId) {
            case 0:
                ((FaceTrackerActivity) this.target).finish();
                break;
            case 1:
                // The reset runs only after a Submit request. For any other caste request type
                // this press does nothing.
                if (PenDetailsSeedingFragment.casteRequestType.equalsIgnoreCase("Submit")) {
                    MessageHandler handler = (MessageHandler) this.target;
                    ((PenDetailsSeedingFragment) handler.target).casteSeedLayout.setVisibility(View.GONE);
                    PenDetailsSeedingFragment seedingFragment = (PenDetailsSeedingFragment) handler.target;
                    seedingFragment.casteSpinner.setAdapter(null);
                    seedingFragment.subCasteText.setText("");
                    // The adapter's static list is emptied, then replaced by a shallow clone of
                    // pensionerList. Later changes to the list's size or order therefore do not
                    // reach the saved list, although the element objects are shared.
                    PensionDataAdapter.pensionList.clear();
                    PensionDataAdapter.pensionList = (ArrayList) PenDetailsSeedingFragment.pensionerList.clone();
                    seedingFragment.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // Runs only when the request type is MOBILENO_SEEDING.
                if (PensionerUpdateFragment.requestType.equalsIgnoreCase("MOBILENO_SEEDING")) {
                    MessageHandler handler = (MessageHandler) this.target;
                    ((PensionerUpdateFragment) handler.target).addressLayout.setVisibility(View.GONE);
                    ((PensionerUpdateFragment) handler.target).mobileLayout.setVisibility(View.GONE);
                    ((PensionerUpdateFragment) handler.target).cardLayout.setVisibility(View.GONE);
                    PensionerUpdateFragment updateFragment = (PensionerUpdateFragment) handler.target;
                    updateFragment.mobileInput.setText("");
                    updateFragment.addressInput.setText("");
                    // selectedRow is set to null so no earlier row stays selected once the list is
                    // reloaded.
                    PensionerUpdateFragment.selectedRow = null;
                    PensionUpdateAdapter.pensionList.clear();
                    PensionUpdateAdapter.pensionList = (ArrayList) PensionerUpdateFragment.searchResults.clone();
                    updateFragment.adapter.notifyDataSetChanged();
                    // requestType has to change before submitPensionerUpdate, so the resubmission
                    // runs as GET_MOBILENO_SEEDING. A dialog raised for that request then fails
                    // the MOBILENO_SEEDING test above and does not resubmit again.
                    PensionerUpdateFragment.requestType = "GET_MOBILENO_SEEDING";
                    ((PensionerUpdateFragment) handler.target).submitPensionerUpdate();
                }
                break;
            case 3:
                // Id 3 takes no action here; AlertDialog buttons close their dialog by themselves.
                return;
            default:
                // Any of the six listed transfer modes triggers the reset. Other modes leave the
                // form unchanged.
                if (PenInfoUpdateFragment.transferMode.equalsIgnoreCase("MOBILENO_SEEDING") || PenInfoUpdateFragment.transferMode.equalsIgnoreCase("ADDRESS_SEEDING") || PenInfoUpdateFragment.transferMode.equalsIgnoreCase("MIGRATION") || PenInfoUpdateFragment.transferMode.equalsIgnoreCase("PORTABILITY") || PenInfoUpdateFragment.transferMode.equalsIgnoreCase("TRANSFER") || PenInfoUpdateFragment.transferMode.equalsIgnoreCase("GET_STATES")) {
                    MessageHandler handler = (MessageHandler) this.target;
                    ((PenInfoUpdateFragment) handler.target).migrationLayout.setVisibility(View.GONE);
                    ((PenInfoUpdateFragment) handler.target).addressLayout.setVisibility(View.GONE);
                    ((PenInfoUpdateFragment) handler.target).mobileLayout.setVisibility(View.GONE);
                    ((PenInfoUpdateFragment) handler.target).transferLayout.setVisibility(View.GONE);
                    ((PenInfoUpdateFragment) handler.target).cardLayout.setVisibility(View.GONE);
                    ((PenInfoUpdateFragment) handler.target).resetFields();
                    PenInfoUpdateFragment infoFragment = (PenInfoUpdateFragment) handler.target;
                    // The adapter's items list is emptied, then pointed at a fresh shallow clone
                    // of the saved itemList before notifyDataSetChanged.
                    PensionInfoAdapter.items.clear();
                    // itemList is the saved copy; resultList is the adapter's own list, just emptied.
                    PensionInfoAdapter.items = (ArrayList) PenInfoUpdateFragment.itemList.clone();
                    infoFragment.listAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
