package app.core2;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.UnpaidRemarksActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.pension.ui.ActionClickListener;
import app.pension.ui.PensionerRemarksFragment;
import app.pension.ui.EkycFragment;

/**
 * One class serves many unrelated interfaces, and role decides which one is live. Each method
 * casts delegate to the type that its role stores, so calling a method meant for another role
 * fails with a ClassCastException. App roles: 1 the unpaid-remarks screen's bottom navigation,
 * 2 the eKYC list's row taps (onItemClick). Its library roles are in
 * MultiRoleHandlerLibraryRoles.java, out of the build.
 */
public final class MultiRoleHandler implements BottomNavigationView.OnNavigationItemSelectedListener {

    // Selects which of the implemented roles this instance serves.
    public int role;
    // The object the current role works on.
    public Object delegate;

    public MultiRoleHandler(int role, Object delegate) {
        this.role = role;
        this.delegate = delegate;
    }

    /**
     * Returning false for any other item lets other handlers process it.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.unpaidpaidpensionerRemark) {
            return false;
        }
        PensionerRemarksFragment remarksFragment = new PensionerRemarksFragment();
        Activity activity = (UnpaidRemarksActivity) this.delegate;
        int requestCode = UnpaidRemarksActivity.REQUEST_CODE_NONE;
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The transaction is put on the back stack, so Back removes the remarks screen again.
        transaction.replace(R.id.fragment_container, remarksFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        return true;
    }

    public final void onItemClick(int position, View view) {
        ((EkycFragment) this.delegate).titleView = view.findViewById(R.id.EKYC);
        ((EkycFragment) this.delegate)
                .titleView.setOnClickListener(
                        new ActionClickListener(position, 0, this));
    }
}
