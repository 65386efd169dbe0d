/*
 * Concrete binding for form_pengtan_building that keeps two PengtanViewModel LiveData strings in
 * sync with their fields in both directions: bangunanJenis with etName and bangunanJumlah with
 * etDate2. It enables the button only when both strings hold text. Edits flow out through the two
 * inverse listeners into the LiveData. LiveData changes come back through onFieldChange, which
 * sets a dirty bit, and executeBindings then rewrites the texts and the button's enabled state. A
 * button click goes through mCallback3 to _internalCallbackOnClick, which calls addBangunan.
 * mDirtyFlags is the state shared by these paths, and it is read and written only while
 * synchronized on this.
 */
package galbevia.project.app.galbevia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.generated.callback.OnClickListener;
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel;

public class FormPengtanBuildingBindingImpl extends FormPengtanBuildingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only slots 4 to 6 are listed. Slots 0 to 3 (the root ScrollView, etName, etDate2 and button)
     * are located by tag, which is why the constructor clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.rvItem, 6);
    }

    @NonNull
    private final ScrollView mboundView0;
    /**
     * Created once in the constructor with source id 1 and attached to the button during a
     * full-invalidation pass.
     */
    private final View.OnClickListener mCallback3;
    // Inverse binding: writes the edited count back to viewModel.bangunanJumlah
    private InverseBindingListener etDate2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change. With no view model or no LiveData, the edit is dropped and
            // nothing is written.
            String etDate2TextString = TextViewBindingAdapter.getTextString(etDate2);
            PengtanViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (((viewModel) != (null)));
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelBangunanJumlah = viewModel.getBangunanJumlah();
                if (viewModelBangunanJumlah != null) {
                    // The new value returns through onFieldChange as a 0x2 change, which schedules
                    // a rebind that sets the text again.
                    viewModelBangunanJumlah.setValue(etDate2TextString);
                }
            }
        }
    };
    // Inverse binding: writes the edited type back to viewModel.bangunanJenis
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etNameTextString = TextViewBindingAdapter.getTextString(etName);
            PengtanViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (((viewModel) != (null)));
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelBangunanJenis = viewModel.getBangunanJenis();
                if (viewModelBangunanJenis != null) {
                    // This write comes back as a 0x1 change through onFieldChange and reruns
                    // executeBindings.
                    viewModelBangunanJenis.setValue(etNameTextString);
                }
            }
        }
    };
    /**
     * Bits are 0x1 for a bangunanJenis change, 0x2 for a bangunanJumlah change, 0x4 for a view
     * model set and 0x8 for a full invalidation. 0x10 and 0x20 exist only in the local copy inside
     * executeBindings. The field starts with all bits set until the constructor's invalidateAll.
     */
    private  long mDirtyFlags = -1L;

    public FormPengtanBuildingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots match the indexes 0 to 6 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FormPengtanBuildingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observed fields: slot 0 for bangunanJenis and slot 1 for bangunanJumlah.
        super(bindingComponent, root, 2
                , (Button) bindings[3]
                , (EditText) bindings[2]
                , (EditText) bindings[1]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        this.button.setTag(null);
        this.etDate2.setTag(null);
        this.etName.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll schedules the first pass, because that pass attaches it
        // to the button.
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x8 bit installs the click listener and text watchers, so the first pass
            // depends on this value.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((PengtanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PengtanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBangunanJenis((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelBangunanJumlah((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBangunanJenis(MutableLiveData<String> ViewModelBangunanJenis, int fieldId) {
        // Only fieldId 0 raises the bit; other ids report no change and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBangunanJumlah(MutableLiveData<String> ViewModelBangunanJumlah, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes made during this pass
            // queue the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PengtanViewModel viewModel = mViewModel;
        boolean buttonEnabled = false;
        MutableLiveData<String> viewModelBangunanJenis = null;
        String viewModelBangunanJenisValue = null;
        String viewModelBangunanJumlahValue = null;
        boolean viewModelBangunanJumlahValueNotEmpty = false;
        boolean viewModelBangunanJenisValueNotEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1|0x4|0x8, so bangunanJenis is read up front only when it, the view model,
            // or everything changed.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.bangunanJenis
                if (viewModel != null) {
                    viewModelBangunanJenis = viewModel.getBangunanJenis();
                }
                updateLiveDataRegistration(0, viewModelBangunanJenis);

                // read viewModel.bangunanJenis.getValue()
                if (viewModelBangunanJenis != null) {
                    viewModelBangunanJenisValue = viewModelBangunanJenis.getValue();
                }
            }

            // read viewModel.bangunanJumlah
            MutableLiveData<String> viewModelBangunanJumlah = null;
            if (viewModel != null) {
                viewModelBangunanJumlah = viewModel.getBangunanJumlah();
            }
            // bangunanJumlah is read on any dirty bit because the enabled state checks it first.
            updateLiveDataRegistration(1, viewModelBangunanJumlah);

            // read viewModel.bangunanJumlah.getValue()
            if (viewModelBangunanJumlah != null) {
                viewModelBangunanJumlahValue = viewModelBangunanJumlah.getValue();
            }

            // read !viewModel.bangunanJumlah.getValue().isEmpty()
            viewModelBangunanJumlahValueNotEmpty = !((viewModelBangunanJumlahValue) != null ? viewModelBangunanJumlahValue.isEmpty() : false);
            // This picks the second operand of the enabled ternary. 0x20 is set when jumlah has
            // text, so bangunanJenis must also be known; 0x10 is set otherwise, and then
            // bangunanJenis is not needed. A null jumlah counts as not empty, because the check
            // falls back to false before negation.
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelBangunanJumlahValueNotEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        // Example: if only jumlah changed, to "3" (flags 0x2), the 0xd test failed and
        // bangunanJenis has not been read yet. 0x20 is now set, so this block reads it. With
        // jumlah "" only 0x10 is set and this block is skipped.
        if ((dirtyFlags & 0x20L) != 0) {
            // read viewModel.bangunanJenis
            if (viewModel != null) {
                viewModelBangunanJenis = viewModel.getBangunanJenis();
            }
            updateLiveDataRegistration(0, viewModelBangunanJenis);

            // read viewModel.bangunanJenis.getValue()
            if (viewModelBangunanJenis != null) {
                viewModelBangunanJenisValue = viewModelBangunanJenis.getValue();
            }

            // read !viewModel.bangunanJenis.getValue().isEmpty()
            viewModelBangunanJenisValueNotEmpty = !((viewModelBangunanJenisValue) != null ? viewModelBangunanJenisValue.isEmpty() : false);
        }
        // Example: jumlah "3" with jenis "" gives true ? false, so the button is disabled. A
        // jumlah of "" disables it without looking at jenis.
        if ((dirtyFlags & 0xfL) != 0) {
            // enabled only when both fields are filled in
            buttonEnabled = viewModelBangunanJumlahValueNotEmpty ? viewModelBangunanJenisValueNotEmpty : false;

            this.button.setEnabled(buttonEnabled);
        }
        // Listeners and watchers are attached only on a full pass, not on every rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.button.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setTextWatcher(this.etDate2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etDate2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etNameandroidTextAttrChanged);
        }
        // 0xe is 0x2|0x4|0x8, so a 0x1 change alone leaves etDate2 untouched.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.etDate2, viewModelBangunanJumlahValue);
        }
        // 0xd is 0x1|0x4|0x8, so a 0x2 change alone leaves etName untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.etName, viewModelBangunanJenisValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        PengtanViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.addBangunan();
        }
    }
}
