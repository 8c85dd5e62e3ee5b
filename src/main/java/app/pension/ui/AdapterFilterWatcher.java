/*
 * Reacts to each text change in a field in one of two ways, fixed by the mode given at
 * construction: it narrows an adapter's list to the typed text, or it clears any error shown on a
 * text view.
 */
package app.pension.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Mode 0 needs `target` to be an `ArrayAdapter<String>`; any other mode needs a `TextView`.
 */
public final class AdapterFilterWatcher implements TextWatcher {
    public final Object target;
    public final Object owner;

    public final int mode;

    public AdapterFilterWatcher(int mode, Object owner, Object target) {
        this.owner = owner;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke takes the same branch. A target of the wrong type fails with a cast error
        // at the first keystroke, not when the watcher is built.
        switch (mode) {
            case 0:
                ((ArrayAdapter<String>)this.target).getFilter().filter(s);
                break;
            default:
                ((TextView)this.target).setError(null);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
