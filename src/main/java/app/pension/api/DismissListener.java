/*
 * Click handler for the buttons of NetworkRequester's offline dialog. Action 0 and every other
 * value both dismiss the owner's dialog.
 */
package app.pension.api;

import android.view.View;

public final class DismissListener implements View.OnClickListener {
   public final int action;
   public final NetworkRequester owner;

   public DismissListener(NetworkRequester owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0: this.owner.dialog.dismiss(); return;
         default: this.owner.dialog.dismiss();
      }
   }
}
