// Stands in for the data-binding runtime's androidx.databinding.DataBindingComponent: the
// binding adapters' component, of which this app has none.
package androidx.databinding;

public interface DataBindingComponent {
}
