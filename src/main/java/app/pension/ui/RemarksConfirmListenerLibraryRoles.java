/*
 * On a click, the owner is cast to o3.n_2 and the payload to View.OnClickListener. The click, with
 * the same view, is then forwarded to that listener, and only after it returns is a(1) called on
 * owner. A wrong type in either field throws ClassCastException before the forwarded click runs.
 */
package app.pension.ui;

import android.view.View;

/*
 * Library role of the R8-merged RemarksConfirmListener (Snackbar action click, which runs the
 * action and dismisses the bar), moved here unchanged. Nothing in the app reaches it and it
 * needs missing library internals, so this file is kept out of the build.
 */
public final class RemarksConfirmListener
    implements android.view.View.OnClickListener
{

    public final int action;
    public final Object owner;
    public final Object payload;

    public RemarksConfirmListener(int action, Object owner, Object payload)
    {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    public void onClick(View view)
    {
        switch(action)
        {
        default:
        {
            o3.l_2 bar = (o3.n_2)owner;
            View.OnClickListener listener = (View.OnClickListener)payload;
            listener.onClick(view);
            bar.a(1);
            return;
        }
        }
    }
}
