/*
 * A single class plays several listener roles, and its integer kind picks which behaviour runs
 * against an untyped payload. Navigation selections swap fragments. Row taps copy the tapped
 * pensioner's id and name into a fragment and wire that row's button. The camera callback shows
 * the captured frame. Each callback casts payload to the type its kind expects, so a kind paired
 * with the wrong payload type throws ClassCastException at its first callback.
 */
package app.biometric;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.symevan.facetracker.FaceTrackerActivity;
import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.OtherOperationsActivity;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.adapter.PensionInfoAdapter;
import app.adapter.PensionUpdateAdapter;
import app.core.ActivityHandler;

import listener.ItemClickListener;

import app.pension.ui.ButtonClickListener;
import app.pension.ui.PenDetailsSeedingFragment;
import app.pension.ui.PenInfoUpdateFragment;
import app.pension.ui.PensionerPaymentFragment;
import app.pension.ui.PensionerUpdateFragment;

import java.text.Normalizer;
import java.util.ArrayList;

/**
 * The app roles of an R8-merged class: 1 and 4 bottom navigation (other operations, payment
 * screen), 2 and 3 row taps (mobile/address seeding, pensioner details update), 0 the face
 * tracker's picture callback, 5 the face tracker's MultiProcessor. Its library roles are in
 * WireHolderLibraryRoles.java, out of the build.
 */
public final class WireHolder implements BottomNavigationView.OnNavigationItemSelectedListener, ItemClickListener, CameraSource.PictureCallback {

    // Selects which role this instance plays; payload holds the state for that role
    public final int kind;
    public final Object payload;

    /**
     * Kind and payload are stored unchecked, so the caller must pair them, for example kind 2 with
     * a PensionerUpdateFragment or kind 0 with a FaceTrackerActivity.
     */
    public WireHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    // Kind 5: the face tracker's processor, one FaceOverlayTracker per face made by the factory
    public WireHolder(ActivityHandler trackerFactory) {
        this.kind = 5;
        this.payload = new MultiProcessor.Builder(trackerFactory).build();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Fragment fragment;
        // Only kind 1 has its own branch; every other kind, 4 included, falls to default, which
        // treats payload as a PensionerPaymentFragment.
        switch (kind) {
            case 1:
                int itemId = menuItem.getItemId();
                OtherOperationsActivity otherOperationsActivity = (OtherOperationsActivity) this.payload;
                if (itemId == R.id.casteupdate) {
                    fragment = new PenDetailsSeedingFragment();
                    otherOperationsActivity.actionBar.setTitle("Pensioner Caste/Sub-Caste Seeding");
                } else if (itemId == R.id.detailsUpdate) {
                    fragment = new PenInfoUpdateFragment();
                    otherOperationsActivity.actionBar.setTitle("Pensioner's Details Capture");
                } else {
                    // Returning false tells the navigation view not to select the item, so the
                    // current fragment and title stay as they were.
                    return false;
                }
                otherOperationsActivity.replaceFragment(fragment);
                return true;

            default:
                if (menuItem.getItemId() == R.id.payment) {
                    PensionerPaymentFragment paymentFragment = new PensionerPaymentFragment();
                    // The transaction comes from the payload fragment's parent manager, so the new
                    // payment fragment replaces whatever sits in fragment_container of the hosting
                    // screen, including the payload fragment itself.
                    FragmentTransaction transaction = ((PensionerPaymentFragment) this.payload).getParentFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, paymentFragment);
                    // A null back stack name still records the transaction, so Back restores the
                    // previous fragment.
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
                return false;
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Kind 2 reads PensionUpdateAdapter.pensionList, and any other kind is handled as kind 3
        // reading PensionInfoAdapter.items; position indexes the static list directly, so it must
        // match the list's current contents.
        switch (this.kind) {
            case 2:
                PensionerUpdateFragment pensionerUpdateFragment = (PensionerUpdateFragment) this.payload;
                pensionerUpdateFragment.getClass();
                pensionerUpdateFragment.selectedRow = (ArrayList) PensionUpdateAdapter.pensionList.get(position);
                // Column 1 of a row holds the id and column 2 the name; a row shorter than three
                // entries throws IndexOutOfBoundsException.
                pensionerUpdateFragment.pensionId = (String) pensionerUpdateFragment.selectedRow.get(1);

                pensionerUpdateFragment.pensionerName = (String) pensionerUpdateFragment.selectedRow.get(2);
                // NFD splits an accented letter into its base letter plus combining marks, and the
                // next line deletes every mark, so "José" becomes "Jose".
                pensionerUpdateFragment.pensionerName = Normalizer.normalize(pensionerUpdateFragment.pensionerName, Normalizer.Form.NFD);
                pensionerUpdateFragment.pensionerName = pensionerUpdateFragment.pensionerName.replaceAll("\\p{M}", "");
                // The row's pyment view gets a kind 2 ButtonClickListener around this holder,
                // while rows tapped under kind 3 get kind 5.
                view.findViewById(R.id.pyment).setOnClickListener(new ButtonClickListener(2, this));
                return;

            default:
                PenInfoUpdateFragment penInfoUpdateFragment = (PenInfoUpdateFragment) this.payload;
                penInfoUpdateFragment.getClass();
                penInfoUpdateFragment.selectedRow = (ArrayList) PensionInfoAdapter.items.get(position);
                penInfoUpdateFragment.pensionerId = (String) penInfoUpdateFragment.selectedRow.get(1);

                penInfoUpdateFragment.pensionerName = (String) penInfoUpdateFragment.selectedRow.get(2);
                penInfoUpdateFragment.pensionerName = Normalizer.normalize(penInfoUpdateFragment.pensionerName, Normalizer.Form.NFD);
                penInfoUpdateFragment.pensionerName = penInfoUpdateFragment.pensionerName.replaceAll("\\p{M}", "");
                view.findViewById(R.id.pyment).setOnClickListener(new ButtonClickListener(5, this));
                return;
        }
    }

    // Kind 0: the picture taken after the blink is shown on the tracker screen
    @Override
    public final void onPictureTaken(byte[] data) {
        FaceTrackerActivity faceTrackerActivity = (FaceTrackerActivity) this.payload;
        // The flag is set before decoding, so it stays true even if the bytes do not form an
        // image.
        faceTrackerActivity.captured = Boolean.TRUE;
        // decodeByteArray returns null for bytes it cannot decode, and setImageBitmap(null) then
        // clears the view; a null array throws at data.length.
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        ((ImageView) faceTrackerActivity.findViewById(R.id.iv1)).setImageBitmap(picture);
    }
}
