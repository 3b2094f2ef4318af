/*
 * Stands in for the data-binding runtime 3.x, written from the callers: the binding classes and
 * mappers take a component that supplies instance binding adapters. No caller asks it for one, so
 * it declares nothing.
 */
package android.databinding;

public interface DataBindingComponent {
}
