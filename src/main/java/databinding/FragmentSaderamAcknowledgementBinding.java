/*
 * Adds nothing to its parent: the constructor passes root and component straight up, so every view
 * field is found by the parent's ids in this layout.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_saderam_acknowledgement. The Sadarem screen lists its notices with the same
 * views and ids as fragment_serving_notice, so the fragment reads either binding the same way.
 */
public class FragmentSaderamAcknowledgementBinding extends FragmentServingNoticeBinding {

    public FragmentSaderamAcknowledgementBinding(View root, DataBindingComponent component) {
        super(root, component);
    }
}
