/*
 * Stand-in for androidx.databinding.ViewDataBinding of the data-binding runtime
 * (androidx.databinding:databinding-runtime), which no registry here serves. Written from the
 * app's binding classes: a binding holds the root view of its inflated layout and is remembered
 * for that root so DataBindingUtil.bind finds it again.
 */
package androidx.databinding;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    /** Binding of each bound root view; weak, so a dropped layout takes its binding with it. */
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
        synchronized (BINDINGS) {
            // The library keeps this link in a view tag set by setRootTag, not in a map filled by
            // the constructor.
            BINDINGS.put(root, this);
        }
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    static ViewDataBinding getBinding(View root) {
        synchronized (BINDINGS) {
            return BINDINGS.get(root);
        }
    }
}
