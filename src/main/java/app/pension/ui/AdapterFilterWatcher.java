package app.pension.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Mode 0 needs `view` to be an `ArrayAdapter<String>`; any other mode needs a `TextView`.
 */
public final class AdapterFilterWatcher implements TextWatcher {
    public final Object view;
    public final Object filterSource;

    public final int mode;

    public AdapterFilterWatcher(int mode, Object filterSource, Object view) {
        this.filterSource = filterSource;
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                ((ArrayAdapter<String>)this.view).getFilter().filter(s);
                break;
            default:
                ((TextView)this.view).setError(null);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
