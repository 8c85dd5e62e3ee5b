/*
 * Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime
 * (androidx.databinding:databinding-runtime), which no registry here serves. The app's bindings
 * only pass it along; it carries no binding adapters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
