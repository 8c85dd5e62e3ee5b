/*
 * Button handler for the migration confirm dialog built by PensionerActionListener. Action 0 sets
 * transferMode to MIGRATION and starts the request on the fragment reached through owner.owner,
 * and any other action does nothing.
 */
package app.pension.ui;

import android.content.DialogInterface;

public final class MigrationConfirmListener implements DialogInterface.OnClickListener {
    public final PensionerActionListener owner;
    public final int action;

  public MigrationConfirmListener(PensionerActionListener owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    switch (this.action) {
      case 0:
        PenInfoUpdateFragment.transferMode = "MIGRATION";
        this.owner.owner.startRequest("PENSIONER_MIGRATION_PORTABILITY_REQUEST");
        break;
      default:
        break;
    }
  }
}
