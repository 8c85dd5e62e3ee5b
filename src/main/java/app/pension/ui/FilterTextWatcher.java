package app.pension.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.EkycCardAdapter;

/**
 * Mode 0 filters notices and mode 1 filters eKYC cards. `target` must match the mode. The library
 * roles of this merged class (mode 2 drives a `TextInputLayout`, any other mode feeds an
 * `OtpTextView`) are in FilterTextWatcherLibraryRoles.java, out of the build.
 */
public final class FilterTextWatcher implements TextWatcher {
    public final Object target;
    public final int mode;
    public FilterTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode){
            // Modes 0–2 act only after the text has changed.
            case 0:
            case 1:
            case 2:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode){
            case 0:
                NoticeServingFragment noticeServingFragment=(NoticeServingFragment) this.target;
                try {
                    // Any exception from filtering, such as a null adapter, is ignored so typing
                    // continues.
                    noticeServingFragment.noticeAdapter.filter.filter(String.valueOf(s));
                }catch (Exception e){

                }
                break;
            case 1:
                String searchQuery = s.toString(); // Get the search query text
                EkycCardAdapter cardAdapter=((EkycFragment)this.target).adapter;
                // The adapter may not exist yet when the text first changes.
                if (cardAdapter != null) {
                    cardAdapter.filter.filter(searchQuery);
                }
                break;
            default:
                break;
        }
    }
};
