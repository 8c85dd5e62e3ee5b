/*
 * Closes the dialog whose button was tapped, whichever button it is.
 */
package app.pension.ui;

import android.content.DialogInterface;

public final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
