/*
 * Binds a scrolling description form to a PengtanViewModel in both directions. Two EditTexts show
 * the view model's descKeterangan and descFeducida LiveData strings, and text typed into them is
 * written back. Setting the view model, a change in either LiveData, or invalidateAll sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes the flags under the lock, rereads
 * only the values those bits call for and pushes them into the views. The watchers that send edits
 * back are attached only when the 0x8 flag from invalidateAll is present.
 */
package galbevia.project.app.galbevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import galbevia.project.app.galbevia.R;

public class FormPengtanDescriptionBindingImpl extends FormPengtanDescriptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding tag to their slots in the bindings array, so the
        // two labels land at indices 3 and 4 and reach the super constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_name2, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes etName's text back to viewModel.descKeterangan
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescKeterangan = viewModel.getDescKeterangan();
                if (viewModelDescKeterangan != null) {
                    viewModelDescKeterangan.setValue(text);
                }
            }
        }
    };
    /**
     * Same as the listener above, for etName2 and descFeducida, with the same null guards.
     */
    private androidx.databinding.InverseBindingListener etName2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes etName2's text back to viewModel.descFeducida
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName2);
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescFeducida = viewModel.getDescFeducida();
                if (viewModelDescFeducida != null) {
                    viewModelDescFeducida.setValue(text);
                }
            }
        }
    };

    public FormPengtanDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 is one more than the highest slot used, 4; slot 0 holds the root
        // ScrollView, and slots 1 and 2 hold the two EditTexts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FormPengtanDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots this binding observes, matching indices 0 and 1
        // passed to updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.etName.setTag(null);
        this.etName2.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x8 and requests a rebind, so the first executeBindings fills both
        // fields and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting rather than OR-ing is enough, because 0x8 lies inside both masks 0xd
                // and 0xe used in executeBindings; for example, 0x8 & 0xd = 0x8, which is nonzero,
                // so this one bit forces every value to be reread.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setViewModel also passes to notifyPropertyChanged is handled; any other
        // id returns false, telling the caller the variable does not belong to this layout.
        if (2 == variableId) {
            setViewModel((galbevia.project.app.galbevia.viewmodels.PengtanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable galbevia.project.app.galbevia.viewmodels.PengtanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside both 0xd and 0xe, so a new view model makes executeBindings reread
            // both LiveData and move the observers onto the new view model's objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData emits; localFieldId is the slot given to
        // updateLiveDataRegistration (0 for descFeducida, 1 for descKeterangan), and returning
        // true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDescFeducida((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDescKeterangan((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDescFeducida(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescFeducida, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescKeterangan(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescKeterangan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock means a change arriving during the rest
            // of this method sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
        java.lang.String viewModelDescKeterangan = null;
        java.lang.String viewModelDescFeducida = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescFeducida1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescKeterangan1 = null;

        // 0xf covers all four bits in the flag mapping at the end of the class.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3: descFeducida changed, a new view model, or invalidateAll; a
            // change to descKeterangan alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.descFeducida
                    viewModelDescFeducida1 = viewModel.getDescFeducida();
                }
                // Registering even a null LiveData replaces any observer an earlier view model
                // left on slot 0.
                updateLiveDataRegistration(0, viewModelDescFeducida1);


                if (viewModelDescFeducida1 != null) {
                    // read viewModel.descFeducida.getValue()
                    viewModelDescFeducida = viewModelDescFeducida1.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.descKeterangan
                    viewModelDescKeterangan1 = viewModel.getDescKeterangan();
                }
                updateLiveDataRegistration(1, viewModelDescKeterangan1);


                if (viewModelDescKeterangan1 != null) {
                    // read viewModel.descKeterangan.getValue()
                    viewModelDescKeterangan = viewModelDescKeterangan1.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // etName is updated only for 0xe, so a change to descFeducida alone does not rewrite
            // etName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelDescKeterangan);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only under invalidateAll's 0x8, since the listeners read mViewModel each
            // time they fire and need no re-attaching when the view model changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etName2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter leaves the view alone when the text already matches, so the loop from
            // the watcher through the LiveData back to this call stops after one pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName2, viewModelDescFeducida);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.descFeducida
        flag 1 (0x2L): viewModel.descKeterangan
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
