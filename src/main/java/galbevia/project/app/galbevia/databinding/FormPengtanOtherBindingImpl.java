/*
 * Binds a scrolling form that adds an "other" entry through a PengtanViewModel. Two EditTexts edit
 * the lainJenis and lainJumlah LiveData strings in both directions, and a button calls the view
 * model's addOther. Each change sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes the flags, rereads the LiveData those bits call for and pushes the text into the
 * fields. It also decides whether the button is enabled: only when both strings are not empty,
 * with null counting as not empty. For that it derives two local bits, 0x10 and 0x20, from
 * lainJenis, and they decide whether lainJumlah must be read.
 */
package galbevia.project.app.galbevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import galbevia.project.app.galbevia.R;

public class FormPengtanOtherBindingImpl extends FormPengtanOtherBinding implements galbevia.project.app.galbevia.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding tag: the label at slot 4, the date label at 5 and the
        // RecyclerView at 6, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_date3, 5);
        sViewsWithIds.put(R.id.rvItem, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etJenisandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes etJenis's text back to viewModel.lainJenis
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etJenis);
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLainJenis = viewModel.getLainJenis();
                if (viewModelLainJenis != null) {
                    viewModelLainJenis.setValue(text);
                }
            }
        }
    };
    /**
     * Same as the listener above, for etJumlah and lainJumlah.
     */
    private androidx.databinding.InverseBindingListener etJumlahandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes etJumlah's text back to viewModel.lainJumlah
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etJumlah);
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLainJumlah = viewModel.getLainJumlah();
                if (viewModelLainJumlah != null) {
                    viewModelLainJumlah.setValue(text);
                }
            }
        }
    };

    public FormPengtanOtherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is one more than the highest slot, 6; slot 0 is the root ScrollView, slots 1 and
        // 2 are the EditTexts and slot 3 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FormPengtanOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData slots: 0 for lainJumlah and 1 for lainJenis.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.button.setTag(null);
        this.etJenis.setTag(null);
        this.etJumlah.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Built before invalidateAll because the first executeBindings attaches it to the button
        // under flag 0x8.
        mCallback1 = new galbevia.project.app.galbevia.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside 0xd, 0xe and 0xf, so this one bit rereads both values,
                // recomputes the button state and attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the id setViewModel passes to notifyPropertyChanged; any other id returns false.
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
            // 0x4 lies inside 0xd and 0xf, so both LiveData are reread and the observers move onto
            // the new view model's objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true requests a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLainJumlah((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLainJenis((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLainJumlah(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLainJumlah, int fieldId) {
        // Only fieldId 0 marks lainJumlah dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLainJenis(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLainJenis, int fieldId) {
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
        // Taking and zeroing the flags under the lock lets a change that arrives mid-bind set
        // fresh bits and get its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
        java.lang.String viewModelLainJenis = null;
        boolean buttonEnabled = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLainJumlah1 = null;
        java.lang.String viewModelLainJumlah = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLainJenis1 = null;
        boolean viewModelLainJenisNotEmpty = false;
        boolean viewModelLainJumlahNotEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd means lainJumlah changed, a new view model, or invalidateAll; a change to
                // lainJenis alone (0x2) leaves lainJumlah unread here.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.lainJumlah
                        viewModelLainJumlah1 = viewModel.getLainJumlah();
                    }
                    updateLiveDataRegistration(0, viewModelLainJumlah1);


                    if (viewModelLainJumlah1 != null) {
                        // read viewModel.lainJumlah.getValue()
                        viewModelLainJumlah = viewModelLainJumlah1.getValue();
                    }
                }
                // lainJenis is read on any dirty bit, because the button state, recomputed
                // whenever 0xf matches, always depends on it.
                if (viewModel != null) {
                    // read viewModel.lainJenis
                    viewModelLainJenis1 = viewModel.getLainJenis();
                }
                updateLiveDataRegistration(1, viewModelLainJenis1);


                if (viewModelLainJenis1 != null) {
                    // read viewModel.lainJenis.getValue()
                    viewModelLainJenis = viewModelLainJenis1.getValue();
                }


                // a null value counts as not empty
                viewModelLainJenisNotEmpty = !(viewModelLainJenis != null ? viewModelLainJenis.isEmpty() : false);
                // Records the emptiness result as a bit in the local copy only: 0x20 when not
                // empty, 0x10 when empty; mDirtyFlags was already zeroed and never sees these
                // bits.
                if((dirtyFlags & 0xfL) != 0) {
                    if(viewModelLainJenisNotEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }

        // lainJumlah only matters for the button while lainJenis is not empty
        if ((dirtyFlags & 0x20L) != 0) {
                // This covers the case where the block above skipped lainJumlah. For example, with
                // flags 0x2 and lainJenis "a", 0x2 & 0xd is 0, yet 0x20 gets set, so lainJumlah is
                // read here for its emptiness.
                if (viewModel != null) {
                    // read viewModel.lainJumlah
                    viewModelLainJumlah1 = viewModel.getLainJumlah();
                }
                updateLiveDataRegistration(0, viewModelLainJumlah1);


                if (viewModelLainJumlah1 != null) {
                    // read viewModel.lainJumlah.getValue()
                    viewModelLainJumlah = viewModelLainJumlah1.getValue();
                }


                viewModelLainJumlahNotEmpty = !(viewModelLainJumlah != null ? viewModelLainJumlah.isEmpty() : false);
        }

        // Example: lainJenis "a" and lainJumlah "" give buttonEnabled false; lainJenis "" leaves
        // buttonEnabled at its initial false whatever lainJumlah holds.
        if ((dirtyFlags & 0xfL) != 0 && viewModelLainJenisNotEmpty) {
            buttonEnabled = viewModelLainJumlahNotEmpty;
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs on any dirty bit so the button follows edits to either field.
            this.button.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The click listener and both watchers are attached once, under invalidateAll's 0x8.
            this.button.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etJenis, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etJenisandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etJumlah, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etJumlahandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // 0xe means lainJenis changed, a new view model, or invalidateAll.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etJenis, viewModelLainJenis);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter skips text that already matches, so the round trip from the watcher
            // through lainJumlah back to this call stops after one pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etJumlah, viewModelLainJumlah);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Reads mViewModel at click time, so a view model set later is used; with none set the
        // click does nothing, and sourceId goes unchecked since mCallback1 is the only callback.
        galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.addOther();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lainJumlah
        flag 1 (0x2L): viewModel.lainJenis
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.lainJenis.getValue() is empty
        flag 5 (0x20L): viewModel.lainJenis.getValue() is not empty
    flag mapping end*/
}
