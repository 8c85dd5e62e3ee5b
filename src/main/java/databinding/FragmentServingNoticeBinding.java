/*
 * Holds direct references to the notice screen's five views, so a fragment reads them without
 * repeated lookups. FragmentSaderamAcknowledgementBinding reuses this constructor for its own
 * layout, which relies on the same ids. Fields are final and set once, so a binding always points
 * at one inflated root.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;

/**
 * Binding of fragment_serving_notice: one field per view with an id, found once on the root.
 */
public class FragmentServingNoticeBinding extends ViewDataBinding {
    /** Notice types; position 0 is the "Please Select Option" placeholder. */
    public final Spinner noticeTypeSpinner;
    /** Area beside the search box, hidden while the placeholder type is chosen. */
    public final LinearLayout detailsLayout;
    /** Search box that filters the pending notices by pension id or name. */
    public final EditText detailsInput;
    /** Column titles above the notice list. */
    public final LinearLayout noticeHeader;
    /**
     * The notice rows, found by the notice_list id.
     */
    public final RecyclerView noticeList;

    public FragmentServingNoticeBinding(View root, DataBindingComponent component) {
        // ViewDataBinding takes the component first and the root second, the reverse of this
        // constructor's order.
        super(component, root);
        // Each findViewById runs once. An id missing from the inflated layout leaves that field
        // null.
        this.noticeTypeSpinner = root.findViewById(R.id.notice_type_spinner);
        this.detailsLayout = root.findViewById(R.id.details_layout);
        this.detailsInput = root.findViewById(R.id.details_input);
        this.noticeHeader = root.findViewById(R.id.notice_header);
        this.noticeList = root.findViewById(R.id.notice_list);
    }
}
