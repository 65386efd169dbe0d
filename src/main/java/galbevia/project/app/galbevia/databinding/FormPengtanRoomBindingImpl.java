/*
 * Keeps two edit fields of a scroll-view form in two-way sync with a view model: etLuas with its
 * ruangLuas LiveData and etNik with its ruangHMSRS LiveData. A long of dirty bits records what
 * changed: bit 0 is ruangLuas, bit 1 is ruangHMSRS, bit 2 is the view model and bit 3 is a full
 * refresh. Setters and LiveData callbacks set bits and request a rebind, and executeBindings later
 * takes and clears them under the lock and pushes only the affected values into the views. Typing
 * flows the other way through two inverse listeners that write the current text into the LiveData,
 * which in turn marks the matching bit.
 */
package galbevia.project.app.galbevia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import galbevia.project.app.galbevia.BR;
import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel;

public class FormPengtanRoomBindingImpl extends FormPengtanRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression get the fixed slots 3 to 7 in the bindings
        // array; slots 0 to 2 hold the root and the two bound edit fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_name2, 4);
        sViewsWithIds.put(R.id.et_jenis, 5);
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.tv_nik, 7);
    }
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etLuasandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes etLuas text back into viewModel.ruangLuas
            String luasText = TextViewBindingAdapter.getTextString(etLuas);
            // Reads mViewModel at call time, so text typed before a view model is set, or while
            // its getter returns null, is dropped rather than stored.
            PengtanViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelRuangLuas = viewModel.getRuangLuas();
                if (viewModelRuangLuas != null) {
                    viewModelRuangLuas.setValue(luasText);
                }
            }
        }
    };
    /**
     * Same write-back as for etLuas, but into ruangHMSRS; both listeners are attached only when
     * bit 3 is set in executeBindings.
     */
    private InverseBindingListener etNikandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes etNik text back into viewModel.ruangHMSRS
            String nikText = TextViewBindingAdapter.getTextString(etNik);
            PengtanViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelRuangHMSRS = viewModel.getRuangHMSRS();
                if (viewModelRuangHMSRS != null) {
                    viewModelRuangHMSRS.setValue(nikText);
                }
            }
        }
    };

    public FormPengtanRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering slots 0 to 7 as laid out in the static id
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FormPengtanRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields, matching local ids 0 and 1 used for ruangLuas and
        // ruangHMSRS in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.Spinner) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.etLuas.setTag(null);
        this.etNik.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with only bit 3 set, so the first executeBindings reads both values and attaches
        // both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 3 alone already passes both the 0xd and 0xe masks,
                // so every binding reruns.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the view model, the same id given to notifyPropertyChanged; any other id returns
        // false so the caller knows it was not handled.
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
            // Bit 2 passes both the 0xd and 0xe masks, so both LiveData fields are re-read and
            // re-registered against the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 are the slots given to updateLiveDataRegistration; returning true
        // tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRuangLuas((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRuangHMSRS((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRuangLuas(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRuangLuas, int fieldId) {
        // Only a change reported for BR._all marks ruangLuas dirty; any other field id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRuangHMSRS(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRuangHMSRS, int fieldId) {
        if (fieldId == BR._all) {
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
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRuangLuas = null;
        galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
        java.lang.String viewModelRuangLuasGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRuangHMSRS = null;
        java.lang.String viewModelRuangHMSRSGetValue = null;

        // Example: a ruangLuas update leaves flags at 0x1, which passes 0xd but not 0xe or 0x8, so
        // only the etLuas text is rewritten and etNik and the watchers are left alone.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ruangLuas
                        viewModelRuangLuas = viewModel.getRuangLuas();
                    }
                    // Points observer slot 0 at the current LiveData, or clears it when that is
                    // null, so updates from an earlier view model no longer mark bit 0.
                    updateLiveDataRegistration(0, viewModelRuangLuas);


                    if (viewModelRuangLuas != null) {
                        // read viewModel.ruangLuas.getValue()
                        viewModelRuangLuasGetValue = viewModelRuangLuas.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ruangHMSRS
                        viewModelRuangHMSRS = viewModel.getRuangHMSRS();
                    }
                    // Slot 1 likewise tracks ruangHMSRS; a null view model, LiveData or value
                    // leaves the text set to null below.
                    updateLiveDataRegistration(1, viewModelRuangHMSRS);


                    if (viewModelRuangHMSRS != null) {
                        // read viewModel.ruangHMSRS.getValue()
                        viewModelRuangHMSRSGetValue = viewModelRuangHMSRS.getValue();
                    }
            }
        }
        // Same mask as the read above, so the text is written only when its value was freshly
        // read.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLuas, viewModelRuangLuasGetValue);
        }
        // Watchers are attached only on a full refresh, not on each value change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLuas, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLuasandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNik, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNikandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNik, viewModelRuangHMSRSGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ruangLuas
        flag 1 (0x2L): viewModel.ruangHMSRS
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
