// Stand-in for the data-binding runtime (not served): the component that generated bindings are
// handed. The app declares no binding adapters of its own instance, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
