// Stands in for the data-binding runtime's androidx.databinding.ViewDataBinding: the base of
// generated bindings, of which this app has none.
package androidx.databinding;

/**
 * Empty here, unlike the runtime's class, which holds the binding and observing logic.
 */
public abstract class ViewDataBinding {
}
