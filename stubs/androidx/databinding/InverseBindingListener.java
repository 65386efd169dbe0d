// Stand-in for the data-binding runtime (not served): told by a two-way adapter that the view's
// value changed, so the binding writes it back into the bound field.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
