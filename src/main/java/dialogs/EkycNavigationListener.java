/*
 * Handles taps on the eKYC screen's bottom bar. A tap on ekycverification builds a new
 * EkycFragment and swaps it into fragment_container through the activity's platform
 * FragmentManager from android.app, not the support library. Each swap is recorded on the back
 * stack. Any other item returns false without changing the screen.
 */
package dialogs;

import android.app.FragmentTransaction;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.EKYCActivity;

import app.pension.ui.EkycFragment;

/**
 * The eKYC screen's bottom navigation (kind 2): its ekycverification item shows the eKYC list
 * again, as the other screens' bars show their own screen.
 */
public final class EkycNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final int kind;
    public final EKYCActivity activity;

    public EkycNavigationListener(int kind, EKYCActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false for any other item lets other handlers process it.
        if (menuItem.getItemId() != R.id.ekycverification) {
            return false;
        }
        // A fresh instance on every tap, so repeated taps add several entries to the back stack,
        // one per tap.
        EkycFragment fragment = new EkycFragment();
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // Adding to the back stack lets Back return to the previous fragment.
        transaction.addToBackStack(null);
        // commit schedules the replacement to run later on the main thread rather than at once.
        transaction.commit();
        return true;
    }
}
