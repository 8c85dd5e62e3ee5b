/*
 * Pairs a context with the object a screen's list rows report to; the callback is typed Object, so
 * readers cast it.
 */
package app.helper;

import android.content.Context;

/**
 * Keeps a screen's context together with the callback that its list rows report to.
 */
public final class CallbackHelper {

    public final Context context;
    public final Object callback;

    public CallbackHelper(Context context, Object callback) {
        this.context = context;
        this.callback = callback;
    }
}
