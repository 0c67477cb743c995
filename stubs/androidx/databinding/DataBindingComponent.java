/*
 * Stand-in for the generated androidx.databinding.DataBindingComponent: the app's binding
 * adapters are static, so the component carries nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
