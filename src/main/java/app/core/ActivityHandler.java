package app.core;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.symevan.facetracker.FaceTrackerActivity;
import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.SpouseDetailsActivity;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.Normalizer;
import java.util.ArrayList;

import app.adapter.UnpaidAdapter;
import app.biometric.FaceOverlayTracker;
import app.pension.ui.ButtonClickListener;
import app.pension.ui.NoticeCaptureClickListener;
import app.pension.ui.NoticeServingFragment;
import app.pension.ui.PensionerRemarksFragment;
import app.pension.ui.SpouseDetailsFragment;

import listener.ItemClickListener;

/**
 * Each instance serves one role. The constructor sets kind, and target must hold the type that the
 * called method casts to, or a ClassCastException follows. App roles: 1 the face tracker's tracker
 * factory, 2 the spouse screen's bottom navigation, 3 a notice row, 4 an unpaid-remarks row. Its
 * library roles are in ActivityHandlerLibraryRoles.java, out of the build.
 */
public final class ActivityHandler
        implements BottomNavigationView.OnNavigationItemSelectedListener, ItemClickListener,
        MultiProcessor.Factory<Face> {

    // The host activity of the payment screen, registered each time that screen builds its view
    public static FragmentActivity hostActivity;

    public int kind;
    public Object target;

    /**
     * Delegates with kind 1.
     */
    public ActivityHandler(final FaceTrackerActivity facetrackerActivity) {
        this(1, facetrackerActivity);
    }

    public ActivityHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static void register(FragmentActivity activity) {
        hostActivity = activity;
    }

    /**
     * Kind 1: one tracker per face the detector finds, drawing on the activity's overlay.
     */
    @Override
    public final Tracker<Face> create(Face face) {
        FaceTrackerActivity faceTrackerActivity = (FaceTrackerActivity) this.target;
        return new FaceOverlayTracker(faceTrackerActivity, faceTrackerActivity.graphicOverlay);
    }

    /**
     * Only the wifedetails item is handled, and target must be a SpouseDetailsActivity.
     */
    @Override
    public final boolean onNavigationItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.wifedetails) {
            return false;
        }
        final SpouseDetailsFragment fragment = new SpouseDetailsFragment();
        final SpouseDetailsActivity spouseDetailsActivity = (SpouseDetailsActivity) target;
        int requestCode = SpouseDetailsActivity.REQUEST_CODE_NONE;

        FragmentManager fragmentManager = spouseDetailsActivity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // Adding to the back stack lets Back return to the previous fragment.
        transaction.addToBackStack(null);
        transaction.commit();

        return true;
    }

    @Override
    public final void onItemClick(int position, final View view) {
        switch (kind) {
            // Kind 3 wires the submit button to a capture listener for this row.
            case 3:
                ((NoticeServingFragment) this.target).actionButton =
                        view.findViewById(R.id.btn_submit);
                ((NoticeServingFragment) this.target).actionButton.setOnClickListener(
                        new NoticeCaptureClickListener(this, position));
                break;
            default: {
                final View rootView = PensionerRemarksFragment.rootView;
                // The row must have at least 12 entries, because index 11 is read.
                final ArrayList<Object> list = (ArrayList) UnpaidAdapter.items.get(position);
                PensionerRemarksFragment.pensionId = (String) list.get(1);
                // This name is replaced below with its accent-stripped form, so "José" becomes
                // "Jose".
                PensionerRemarksFragment.pensionerName = (String) list.get(2);
                PensionerRemarksFragment.age = (String) list.get(10);
                PensionerRemarksFragment.gender = (String) list.get(11);
                PensionerRemarksFragment.statusCode = (String) list.get(4);
                // strip combining accents from the name
                PensionerRemarksFragment.pensionerName = Normalizer.normalize((CharSequence) list.get(2), Normalizer.Form.NFD).
                        replaceAll("\\p{M}", "");

                final TextView capture = view.findViewById(R.id.capture);
                capture.setOnClickListener(new ButtonClickListener(6, this));
                break;
            }
        }
    }
}
