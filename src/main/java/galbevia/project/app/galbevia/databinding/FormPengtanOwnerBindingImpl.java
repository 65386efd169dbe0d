/*
 * Keeps the owner form and PengtanViewModel in step through one dirty-bit word, mDirtyFlags,
 * guarded by synchronized(this). Bits come from invalidateAll at construction, from setViewModel,
 * and from onFieldChange when an observed LiveData changes, and each of these then asks for a
 * rebind. executeBindings takes and clears the bits, re-reads only the LiveData whose masks match,
 * re-registers their observers and writes the values into the views. On a full pass it also
 * attaches the inverse listeners, which carry user edits back into the same LiveData, and that
 * change returns as a dirty bit.
 */
package galbevia.project.app.galbevia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel;

/**
 * Binds the owner form two ways: the owner's and the holder's name, NIK, address, place and date
 * of birth to the view model's pemilik* and penguasan* LiveData, and checkBox to
 * sebagaiPenguasa. The job spinners are not bound; the Owner page sets them.
 */
public class FormPengtanOwnerBindingImpl extends FormPengtanOwnerBinding {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Lists the views found by id rather than by binding tag, each with its slot in the bindings
     * array, 12 to 27.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 0 to 11 (the root ScrollView and the bound views) are found by binding tags.
        sViewsWithIds.put(R.id.tv_name, 12);
        // The TextView labels in slots 12 to 16 and 20 to 24 go to the base class with no values
        // written to them.
        sViewsWithIds.put(R.id.tv_nik, 13);
        sViewsWithIds.put(R.id.tv_address, 14);
        sViewsWithIds.put(R.id.tv_date4, 15);
        sViewsWithIds.put(R.id.tv_date, 16);
        // imageView3 (slot 17) and imageView4 (slot 25) reach the base class only as fields;
        // nothing here writes to them.
        sViewsWithIds.put(R.id.imageView3, 17);
        sViewsWithIds.put(R.id.tv_job, 18);
        // et_job (slot 19) and et_job2 (slot 27) are the two Spinners that the constructor casts.
        sViewsWithIds.put(R.id.et_job, 19);
        sViewsWithIds.put(R.id.tv_name1, 20);
        sViewsWithIds.put(R.id.tv_nik2, 21);
        sViewsWithIds.put(R.id.tv_address2, 22);
        sViewsWithIds.put(R.id.tv_date5, 23);
        sViewsWithIds.put(R.id.tv_date2, 24);
        sViewsWithIds.put(R.id.imageView4, 25);
        sViewsWithIds.put(R.id.tv_job2, 26);
        sViewsWithIds.put(R.id.et_job2, 27);
    }

    /**
     * The root ScrollView from slot 0, kept so its tag can be cleared in the constructor.
     */
    @NonNull
    private final ScrollView mboundView0;
    // Inverse binding: writes etName back to viewModel.pemilikNama
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etNameTextString = TextViewBindingAdapter.getTextString(etName);
            // Reading mViewModel once into a local keeps the null check and the write on the same
            // object, even if setViewModel runs meanwhile.
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPemilikNama = viewModel.getPemilikNama();
                if (viewModelPemilikNama != null) {
                    // setValue reports the change back through onFieldChange as bit 0x1, which
                    // rebinds etName with the same text. TextViewBindingAdapter.setText leaves
                    // unchanged text alone, so the echo stops there.
                    viewModelPemilikNama.setValue(etNameTextString);
                }
            }
        }
    };
    // Inverse binding: writes etNik back to viewModel.pemilikNIK
    private InverseBindingListener etNikandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etNikTextString = TextViewBindingAdapter.getTextString(etNik);
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPemilikNIK = viewModel.getPemilikNIK();
                if (viewModelPemilikNIK != null) {
                    // The NIK is stored as typed text; nothing here checks its length or digits.
                    viewModelPemilikNIK.setValue(etNikTextString);
                }
            }
        }
    };
    // Inverse binding: writes etAddress back to viewModel.pemilikAlamat
    private InverseBindingListener etAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etAddressTextString = TextViewBindingAdapter.getTextString(etAddress);
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPemilikAlamat = viewModel.getPemilikAlamat();
                if (viewModelPemilikAlamat != null) {
                    viewModelPemilikAlamat.setValue(etAddressTextString);
                }
            }
        }
    };
    // Inverse binding: writes etTempat back to viewModel.pemilikTempatLahir
    private InverseBindingListener etTempatandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etTempatTextString = TextViewBindingAdapter.getTextString(etTempat);
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPemilikTempatLahir = viewModel.getPemilikTempatLahir();
                if (viewModelPemilikTempatLahir != null) {
                    viewModelPemilikTempatLahir.setValue(etTempatTextString);
                }
            }
        }
    };
    // Inverse binding: writes etDate back to viewModel.pemilikTglLahir
    private InverseBindingListener etDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etDateTextString = TextViewBindingAdapter.getTextString(etDate);
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPemilikTglLahir = viewModel.getPemilikTglLahir();
                if (viewModelPemilikTglLahir != null) {
                    // The birth date is stored as the field's text; no date format is parsed or
                    // checked here.
                    viewModelPemilikTglLahir.setValue(etDateTextString);
                }
            }
        }
    };
    // Inverse binding: writes checkBox back to viewModel.sebagaiPenguasa
    private InverseBindingListener checkBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // isChecked returns a primitive, so a tap always stores TRUE or FALSE, never null.
            boolean checkBoxChecked = checkBox.isChecked();
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelSebagaiPenguasa = viewModel.getSebagaiPenguasa();
                if (viewModelSebagaiPenguasa != null) {
                    // The echo through bit 0x20 reaches CompoundButtonBindingAdapter.setChecked,
                    // which does nothing when the box already shows that state.
                    viewModelSebagaiPenguasa.setValue(checkBoxChecked);
                }
            }
        }
    };
    // Inverse binding: writes etName1 back to viewModel.penguasanNama
    private InverseBindingListener etName1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etName1TextString = TextViewBindingAdapter.getTextString(etName1);
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPenguasanNama = viewModel.getPenguasanNama();
                if (viewModelPenguasanNama != null) {
                    // The holder's fields are written whatever sebagaiPenguasa holds; this binding
                    // does not tie them to the checkbox.
                    viewModelPenguasanNama.setValue(etName1TextString);
                }
            }
        }
    };
    // Inverse binding: writes etNik2 back to viewModel.penguasanNIK
    private InverseBindingListener etNik2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etNik2TextString = TextViewBindingAdapter.getTextString(etNik2);
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPenguasanNIK = viewModel.getPenguasanNIK();
                if (viewModelPenguasanNIK != null) {
                    // The holder's NIK is stored like the owner's: as typed text, unchecked.
                    viewModelPenguasanNIK.setValue(etNik2TextString);
                }
            }
        }
    };
    // Inverse binding: writes etAddress2 back to viewModel.penguasanAlamat
    private InverseBindingListener etAddress2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etAddress2TextString = TextViewBindingAdapter.getTextString(etAddress2);
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPenguasanAlamat = viewModel.getPenguasanAlamat();
                if (viewModelPenguasanAlamat != null) {
                    viewModelPenguasanAlamat.setValue(etAddress2TextString);
                }
            }
        }
    };
    // Inverse binding: writes etTempat2 back to viewModel.penguasanTempatLahir
    private InverseBindingListener etTempat2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etTempat2TextString = TextViewBindingAdapter.getTextString(etTempat2);
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPenguasanTempatLahir = viewModel.getPenguasanTempatLahir();
                if (viewModelPenguasanTempatLahir != null) {
                    viewModelPenguasanTempatLahir.setValue(etTempat2TextString);
                }
            }
        }
    };
    // Inverse binding: writes etDate2 back to viewModel.penguasanTglLahir
    private InverseBindingListener etDate2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etDate2TextString = TextViewBindingAdapter.getTextString(etDate2);
            PengtanViewModel viewModel = mViewModel;
            // Edits are dropped while no view model is set or its LiveData is null.
            if (viewModel != null) {
                MutableLiveData<String> viewModelPenguasanTglLahir = viewModel.getPenguasanTglLahir();
                if (viewModelPenguasanTglLahir != null) {
                    // This is the last of the eleven write-backs. Binding one more field needs its
                    // own listener, a slot in updateLiveDataRegistration, a case in onFieldChange,
                    // a dirty bit and matching masks in executeBindings.
                    viewModelPenguasanTglLahir.setValue(etDate2TextString);
                }
            }
        }
    };
    /**
     * Bits: 0x1 to 0x400 one per LiveData field, in the order of onFieldChange; 0x800 view model
     * replaced; 0x1000 full invalidation.
     */
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once. It collects the tagged views into slots 0 to 11 and the views
     * listed in sViewsWithIds into slots 12 to 27.
     */
    public FormPengtanOwnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots: 12 tagged views plus 16 from sViewsWithIds, the highest slot being 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    /**
     * The casts must follow the base class's constructor order, which is neither slot order nor
     * layout order. A wrong index fails here with ClassCastException or binds the wrong view.
     */
    private FormPengtanOwnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 observed fields, local field ids as in onFieldChange.
        super(bindingComponent, root, 11
                , (CheckBox) bindings[6]
                , (EditText) bindings[3]
                , (EditText) bindings[9]
                , (EditText) bindings[5]
                , (EditText) bindings[11]
                , (Spinner) bindings[19]
                , (Spinner) bindings[27]
                , (EditText) bindings[1]
                , (EditText) bindings[7]
                , (EditText) bindings[2]
                , (EditText) bindings[8]
                , (EditText) bindings[4]
                , (EditText) bindings[10]
                , (ImageView) bindings[17]
                , (ImageView) bindings[25]
                , (TextView) bindings[14]
                , (TextView) bindings[22]
                , (TextView) bindings[16]
                , (TextView) bindings[24]
                , (TextView) bindings[15]
                , (TextView) bindings[23]
                , (TextView) bindings[18]
                , (TextView) bindings[26]
                , (TextView) bindings[12]
                , (TextView) bindings[20]
                , (TextView) bindings[13]
                , (TextView) bindings[21]
        );
        // Clearing the binding tags after mapping frees each view's tag for other use; the views
        // stay reachable through the fields.
        this.checkBox.setTag(null);
        this.etAddress.setTag(null);
        this.etAddress2.setTag(null);
        this.etDate.setTag(null);
        this.etDate2.setTag(null);
        this.etName.setTag(null);
        this.etName1.setTag(null);
        this.etNik.setTag(null);
        this.etNik2.setTag(null);
        this.etTempat.setTag(null);
        this.etTempat2.setTag(null);
        // Slot 0 is the root, the only tagged view outside the eleven bound ones.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links root to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Sets 0x1000, so the first executeBindings reads every field and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags holds this lock, so bits set from another thread aren't lost
        // between the read and the reset in executeBindings.
        synchronized (this) {
            // The bits are assigned, not ORed: 0x1000 is in every mask of executeBindings, so any
            // bits pending before are covered anyway.
            mDirtyFlags = 0x1000L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several changes
        // in a row give one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the -1 the field starts with; there are no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable; any other id returns false.
        if (2 == variableId) {
            // A non-null value of another type under id 2 fails this cast with ClassCastException.
            setViewModel((PengtanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PengtanViewModel ViewModel) {
        // Null is accepted. The next pass then reads no LiveData, unregisters all eleven slots,
        // empties the text fields and unchecks the box.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x800 is in each of the eleven field masks, so a new view model makes the next pass
            // re-read every LiveData and move every observer to it.
            mDirtyFlags |= 0x800L;
        }
        // Id 2, as in setVariable, tells listeners on this binding that the viewModel variable
        // changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 to 10 in field order;
        // object is the LiveData that changed.
        switch (localFieldId) {
            case 0:
                // The cast is unchecked; slot 0 is registered only with pemilikNama's
                // MutableLiveData<String>.
                return onChangeViewModelPemilikNama((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelPemilikNIK((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelPemilikAlamat((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelPemilikTempatLahir((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelPemilikTglLahir((MutableLiveData<String>) object, fieldId);
            case 5:
                // Slot 5 carries a MutableLiveData<Boolean>; the other ten carry String.
                return onChangeViewModelSebagaiPenguasa((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelPenguasanNama((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelPenguasanNIK((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeViewModelPenguasanAlamat((MutableLiveData<String>) object, fieldId);
            case 9:
                return onChangeViewModelPenguasanTempatLahir((MutableLiveData<String>) object, fieldId);
            case 10:
                return onChangeViewModelPenguasanTglLahir((MutableLiveData<String>) object, fieldId);
        }
        // Any other slot schedules nothing.
        return false;
    }

    private boolean onChangeViewModelPemilikNama(MutableLiveData<String> ViewModelPemilikNama, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 << 0 for slot 0. Slot n sets 1 << n, so slot 10 sets 0x400.
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        // A non-zero fieldId leaves the flags unchanged.
        return false;
    }

    private boolean onChangeViewModelPemilikNIK(MutableLiveData<String> ViewModelPemilikNIK, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPemilikAlamat(MutableLiveData<String> ViewModelPemilikAlamat, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPemilikTempatLahir(MutableLiveData<String> ViewModelPemilikTempatLahir, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPemilikTglLahir(MutableLiveData<String> ViewModelPemilikTglLahir, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSebagaiPenguasa(MutableLiveData<Boolean> ViewModelSebagaiPenguasa, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 << 5 for sebagaiPenguasa; its mask in executeBindings is 0x1820.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPenguasanNama(MutableLiveData<String> ViewModelPenguasanNama, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPenguasanNIK(MutableLiveData<String> ViewModelPenguasanNIK, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPenguasanAlamat(MutableLiveData<String> ViewModelPenguasanAlamat, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPenguasanTempatLahir(MutableLiveData<String> ViewModelPenguasanTempatLahir, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPenguasanTglLahir(MutableLiveData<String> ViewModelPenguasanTglLahir, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // The last field bit. 0x800 above it belongs to setViewModel and 0x1000 to
                // invalidateAll.
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and gets its own pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block below works on the same view model.
        PengtanViewModel viewModel = mViewModel;
        // These defaults stay unused for fields that aren't dirty, because each view write below
        // is guarded by the same mask as its read.
        MutableLiveData<String> viewModelPemilikNama = null;
        String viewModelPemilikNamaGetValue = null;
        MutableLiveData<String> viewModelPemilikNIK = null;
        String viewModelPemilikNIKGetValue = null;
        MutableLiveData<String> viewModelPemilikAlamat = null;
        String viewModelPemilikAlamatGetValue = null;
        MutableLiveData<String> viewModelPemilikTempatLahir = null;
        String viewModelPemilikTempatLahirGetValue = null;
        MutableLiveData<String> viewModelPemilikTglLahir = null;
        String viewModelPemilikTglLahirGetValue = null;
        MutableLiveData<Boolean> viewModelSebagaiPenguasa = null;
        Boolean viewModelSebagaiPenguasaGetValue = null;
        MutableLiveData<String> viewModelPenguasanNama = null;
        String viewModelPenguasanNamaGetValue = null;
        MutableLiveData<String> viewModelPenguasanNIK = null;
        String viewModelPenguasanNIKGetValue = null;
        MutableLiveData<String> viewModelPenguasanAlamat = null;
        String viewModelPenguasanAlamatGetValue = null;
        MutableLiveData<String> viewModelPenguasanTempatLahir = null;
        String viewModelPenguasanTempatLahirGetValue = null;
        MutableLiveData<String> viewModelPenguasanTglLahir = null;
        String viewModelPenguasanTglLahirGetValue = null;
        // Stays false unless the sebagaiPenguasa block runs, and it is written to the checkbox
        // only under that same mask.
        boolean viewModelSebagaiPenguasaUnboxed = false;

        // 0x1fff covers all 13 bits; with none set, the read phase is skipped.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // 0x1801 combines the full pass 0x1000, a new view model 0x800 and the field's own
            // 0x1. If only pemilikNIK changed, dirtyFlags is 0x2: 0x2 & 0x1801 is 0, so this block
            // is skipped, while 0x2 & 0x1802 runs the next one.
            if ((dirtyFlags & 0x1801L) != 0) {
                // read viewModel.pemilikNama
                if (viewModel != null) {
                    viewModelPemilikNama = viewModel.getPemilikNama();
                }
                // Points slot 0's observer at this LiveData, dropping any earlier one, or removes
                // it when null. LiveData updates arrive only once a LifecycleOwner is set on this
                // binding.
                updateLiveDataRegistration(0, viewModelPemilikNama);

                // read viewModel.pemilikNama.getValue()
                if (viewModelPemilikNama != null) {
                    // A null value goes on to setText, which shows an empty field.
                    viewModelPemilikNamaGetValue = viewModelPemilikNama.getValue();
                }
            }

            if ((dirtyFlags & 0x1802L) != 0) {
                // read viewModel.pemilikNIK
                if (viewModel != null) {
                    viewModelPemilikNIK = viewModel.getPemilikNIK();
                }
                // Slot numbers here must match the cases of onFieldChange and the bit in each
                // mask. Changing one alone routes a change to the wrong field.
                updateLiveDataRegistration(1, viewModelPemilikNIK);

                // read viewModel.pemilikNIK.getValue()
                if (viewModelPemilikNIK != null) {
                    viewModelPemilikNIKGetValue = viewModelPemilikNIK.getValue();
                }
            }

            if ((dirtyFlags & 0x1804L) != 0) {
                // read viewModel.pemilikAlamat
                if (viewModel != null) {
                    viewModelPemilikAlamat = viewModel.getPemilikAlamat();
                }
                updateLiveDataRegistration(2, viewModelPemilikAlamat);

                // read viewModel.pemilikAlamat.getValue()
                if (viewModelPemilikAlamat != null) {
                    viewModelPemilikAlamatGetValue = viewModelPemilikAlamat.getValue();
                }
            }

            if ((dirtyFlags & 0x1808L) != 0) {
                // read viewModel.pemilikTempatLahir
                if (viewModel != null) {
                    viewModelPemilikTempatLahir = viewModel.getPemilikTempatLahir();
                }
                updateLiveDataRegistration(3, viewModelPemilikTempatLahir);

                // read viewModel.pemilikTempatLahir.getValue()
                if (viewModelPemilikTempatLahir != null) {
                    viewModelPemilikTempatLahirGetValue = viewModelPemilikTempatLahir.getValue();
                }
            }

            if ((dirtyFlags & 0x1810L) != 0) {
                // read viewModel.pemilikTglLahir
                if (viewModel != null) {
                    viewModelPemilikTglLahir = viewModel.getPemilikTglLahir();
                }
                updateLiveDataRegistration(4, viewModelPemilikTglLahir);

                // read viewModel.pemilikTglLahir.getValue()
                if (viewModelPemilikTglLahir != null) {
                    viewModelPemilikTglLahirGetValue = viewModelPemilikTglLahir.getValue();
                }
            }

            if ((dirtyFlags & 0x1820L) != 0) {
                // read viewModel.sebagaiPenguasa
                if (viewModel != null) {
                    viewModelSebagaiPenguasa = viewModel.getSebagaiPenguasa();
                }
                // Slot 5 is the only Boolean LiveData.
                updateLiveDataRegistration(5, viewModelSebagaiPenguasa);

                // read viewModel.sebagaiPenguasa.getValue()
                if (viewModelSebagaiPenguasa != null) {
                    viewModelSebagaiPenguasaGetValue = viewModelSebagaiPenguasa.getValue();
                }
                // An unset flag unboxes to false, so the box starts unchecked.
                viewModelSebagaiPenguasaUnboxed = ViewDataBinding.safeUnbox(viewModelSebagaiPenguasaGetValue);
            }

            if ((dirtyFlags & 0x1840L) != 0) {
                // read viewModel.penguasanNama
                if (viewModel != null) {
                    viewModelPenguasanNama = viewModel.getPenguasanNama();
                }
                updateLiveDataRegistration(6, viewModelPenguasanNama);

                // read viewModel.penguasanNama.getValue()
                if (viewModelPenguasanNama != null) {
                    viewModelPenguasanNamaGetValue = viewModelPenguasanNama.getValue();
                }
            }

            if ((dirtyFlags & 0x1880L) != 0) {
                // read viewModel.penguasanNIK
                if (viewModel != null) {
                    viewModelPenguasanNIK = viewModel.getPenguasanNIK();
                }
                updateLiveDataRegistration(7, viewModelPenguasanNIK);

                // read viewModel.penguasanNIK.getValue()
                if (viewModelPenguasanNIK != null) {
                    viewModelPenguasanNIKGetValue = viewModelPenguasanNIK.getValue();
                }
            }

            // 0x1900 = 0x1000 | 0x800 | 0x100, the penguasanAlamat bit.
            if ((dirtyFlags & 0x1900L) != 0) {
                // read viewModel.penguasanAlamat
                if (viewModel != null) {
                    viewModelPenguasanAlamat = viewModel.getPenguasanAlamat();
                }
                updateLiveDataRegistration(8, viewModelPenguasanAlamat);

                // read viewModel.penguasanAlamat.getValue()
                if (viewModelPenguasanAlamat != null) {
                    viewModelPenguasanAlamatGetValue = viewModelPenguasanAlamat.getValue();
                }
            }

            if ((dirtyFlags & 0x1a00L) != 0) {
                // read viewModel.penguasanTempatLahir
                if (viewModel != null) {
                    viewModelPenguasanTempatLahir = viewModel.getPenguasanTempatLahir();
                }
                updateLiveDataRegistration(9, viewModelPenguasanTempatLahir);

                // read viewModel.penguasanTempatLahir.getValue()
                if (viewModelPenguasanTempatLahir != null) {
                    viewModelPenguasanTempatLahirGetValue = viewModelPenguasanTempatLahir.getValue();
                }
            }

            // 0x1c00 = 0x1000 | 0x800 | 0x400, the last field.
            if ((dirtyFlags & 0x1c00L) != 0) {
                // read viewModel.penguasanTglLahir
                if (viewModel != null) {
                    viewModelPenguasanTglLahir = viewModel.getPenguasanTglLahir();
                }
                updateLiveDataRegistration(10, viewModelPenguasanTglLahir);

                // read viewModel.penguasanTglLahir.getValue()
                if (viewModelPenguasanTglLahir != null) {
                    viewModelPenguasanTglLahirGetValue = viewModelPenguasanTglLahir.getValue();
                }
            }
        }
        // In the write phase each view is set only under the same mask as its read above. A view
        // whose LiveData didn't change keeps its text and cursor.
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.etName, viewModelPemilikNamaGetValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            TextViewBindingAdapter.setText(this.etNik, viewModelPemilikNIKGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.etAddress, viewModelPemilikAlamatGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            TextViewBindingAdapter.setText(this.etTempat, viewModelPemilikTempatLahirGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.etDate, viewModelPemilikTglLahirGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelSebagaiPenguasaUnboxed);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            TextViewBindingAdapter.setText(this.etName1, viewModelPenguasanNamaGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.etNik2, viewModelPenguasanNIKGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.etAddress2, viewModelPenguasanAlamatGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            TextViewBindingAdapter.setText(this.etTempat2, viewModelPenguasanTempatLahirGetValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            // This is the last field write; the spinners and image views are untouched in this
            // pass.
            TextViewBindingAdapter.setText(this.etDate2, viewModelPenguasanTglLahirGetValue);
        }
        // The listeners are attached only on a full invalidation, which the first pass includes.
        if ((dirtyFlags & 0x1000L) != 0) {
            // Only the after-change inverse listener is passed. The adapter replaces the watcher
            // it set before, so a later invalidateAll doesn't stack watchers.
            TextViewBindingAdapter.setTextWatcher(this.etName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etNik, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etNikandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etAddress, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etTempat, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etTempatandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etDate, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etDateandroidTextAttrChanged);
            // CompoundButton holds a single OnCheckedChangeListener. This call replaces any
            // listener set on checkBox elsewhere, and one set later would stop the write-back to
            // sebagaiPenguasa.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener) null, checkBoxandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etName1, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etName1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etNik2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etNik2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etAddress2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etAddress2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etTempat2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etTempat2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etDate2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etDate2androidTextAttrChanged);
        }
    }
}
