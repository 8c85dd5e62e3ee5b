/*
 * Abstract fragment base that adds only a zero initial-state constant.
 */
package app.pension.ui;

import android.app.Fragment;

/**
 * Common fragment base-class
 */
public abstract class BaseFragment extends Fragment {

    public static final int INITIAL_STATE = 0;
}
