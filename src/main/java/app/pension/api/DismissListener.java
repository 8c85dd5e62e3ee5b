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
      int action = this.action;
      NetworkRequester r = this.owner;
      // Action 0 comes from button1 and 1 from the cancel button. Both dismiss the dialog.
      switch (action) {
         case 0: r.dialog.dismiss(); return;
         default: r.dialog.dismiss();
      }
   }
}
