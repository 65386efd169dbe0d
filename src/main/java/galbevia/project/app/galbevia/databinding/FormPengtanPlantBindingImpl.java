/*
 * Keeps the form_pengtan_plant views in step with three String LiveData values of
 * PengtanViewModel, in both directions. A new model (setViewModel) or a LiveData change
 * (onFieldChange) sets bits in mDirtyFlags and requests a rebind. executeBindings then takes those
 * bits, re-reads only the affected values, and writes them into etDate2, etDate4 and etName. It
 * disables the button when getTanamanUmur or getTanamanJumlah holds an empty string. User edits
 * flow the other way through three InverseBindingListeners that copy each field's text into its
 * LiveData, and a button click calls addTanaman. The setters and executeBindings touch mDirtyFlags
 * only inside synchronized(this).
 */
package galbevia.project.app.galbevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel;

/**
 * Implements the callback Listener so that the shared OnClickListener in mCallback2 can route
 * clicks back into _internalCallbackOnClick.
 */
public class FormPengtanPlantBindingImpl extends FormPengtanPlantBinding implements galbevia.project.app.galbevia.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the bindings-array slot (5 to 8) for each view that is looked up by id only. Slots 0
     * to 4 are the root and the four views this class writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The root ScrollView; it is kept only so that its tag can be cleared in the constructor.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The single click listener, created once with source id 1 and attached to the button during a
     * full pass.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Handles the reverse direction for etDate2. On every text change it copies the field's
     * current text into getTanamanUmur. If no model is set, or the model returns a null LiveData,
     * the typed text is not stored anywhere.
     */
    private InverseBindingListener etDate2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTanamanUmur()
            //         is viewModel.getTanamanUmur().setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDate2);
            // localize variables for thread safety
            // viewModel
            PengtanViewModel viewModel = mViewModel;
            // viewModel.getTanamanUmur()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanamanUmur = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTanamanUmur = viewModel.getTanamanUmur();

                boolean viewModelTanamanUmurJavaLangObjectNull = false;



                // A model may return a null LiveData; that case is skipped rather than
                // dereferenced.
                viewModelTanamanUmurJavaLangObjectNull = (viewModelTanamanUmur) != (null);
                if (viewModelTanamanUmurJavaLangObjectNull) {




                    // Text watchers fire on the main thread, which is where LiveData.setValue must
                    // be called.
                    viewModelTanamanUmur.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etDate4 and getTanamanJumlah. The raw text is stored without parsing, so a
     * cleared field stores an empty string. The next binding pass reads that as empty and disables
     * the button.
     */
    private InverseBindingListener etDate4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTanamanJumlah()
            //         is viewModel.getTanamanJumlah().setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDate4);
            // localize variables for thread safety
            // viewModel.getTanamanJumlah()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanamanJumlah = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTanamanJumlah = viewModel.getTanamanJumlah();

                boolean viewModelTanamanJumlahJavaLangObjectNull = false;



                viewModelTanamanJumlahJavaLangObjectNull = (viewModelTanamanJumlah) != (null);
                if (viewModelTanamanJumlahJavaLangObjectNull) {




                    viewModelTanamanJumlah.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etName and getTanamanJenis; this value only feeds etName's text and has no
     * effect on the button.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTanamanJenis()
            //         is viewModel.getTanamanJenis().setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTanamanJenis()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanamanJenis = null;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTanamanJenis = viewModel.getTanamanJenis();

                boolean viewModelTanamanJenisJavaLangObjectNull = false;



                viewModelTanamanJenisJavaLangObjectNull = (viewModelTanamanJenis) != (null);
                if (viewModelTanamanJenisJavaLangObjectNull) {




                    viewModelTanamanJenis.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FormPengtanPlantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 9-slot array: slot 0 is the root, slots 1 to 4 are
        // the bound views, and slots 5 to 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FormPengtanPlantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots, matching ids 0 to 2 in
        // updateLiveDataRegistration and onFieldChange. The array slots are passed in the base
        // constructor's parameter order, not in slot order.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.button.setTag(null);
        this.etDate2.setTag(null);
        this.etDate4.setTag(null);
        this.etName.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so that a later bind of the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback2 = new galbevia.project.app.galbevia.generated.callback.OnClickListener(this, 1);
        // This call must come after mCallback2 is created, because the first pass attaches it
        // under bit 0x10, which invalidateAll sets and schedules.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.tv_date3, 7);
        sViewsWithIds.put(R.id.rvItem, 8);
    }
    // control flags
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1, 0x2 and 0x4 mean getTanamanUmur, getTanamanJumlah or
                // getTanamanJenis changed; 0x8 means a new model; 0x10 means redo everything.
                // Setting only 0x10 is enough because every mask that reads inputs in
                // executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1L value makes this report pending work even before the first
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((PengtanViewModel) variable);
        }
        else {
            // Any other variable id does not belong to this layout; returning false tells the
            // caller the value was not applied.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PengtanViewModel ViewModel) {
        // The field is written before the bit is set, so the scheduled pass sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        // This only schedules work. Because 0x8 is in every input mask, the pass re-registers all
        // three LiveData from the new model, replacing the registrations made for the old one.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration: 0 is getTanamanUmur, 1 is
        // getTanamanJumlah and 2 is getTanamanJenis. Any other slot returns false, and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTanamanUmur((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTanamanJumlah((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTanamanJenis((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTanamanUmur(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTanamanUmur, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, which lets the base class schedule a
        // rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTanamanJumlah(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTanamanJumlah, int fieldId) {
        // Same rule as for getTanamanUmur, setting 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTanamanJenis(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTanamanJenis, int fieldId) {
        // Same rule again, setting 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTanamanUmurGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanamanJumlah = null;
        java.lang.String viewModelTanamanJumlahGetValue = null;
        // The model is read once. With a null model, every LiveData and value below stays null,
        // and passing null to updateLiveDataRegistration drops the earlier observer.
        galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
        java.lang.String viewModelTanamanJenisGetValue = null;
        boolean viewModelTanamanJumlahGetValueIsEmpty = false;
        boolean viewModelTanamanJumlahGetValueJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanamanUmur = null;
        boolean viewModelTanamanUmurGetValueJavaLangObjectNull = false;
        boolean viewModelTanamanUmurGetValueIsEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanamanJenis = null;

        // 0x1f covers the five input bits; the derived bits 0x20 to 0x100 are only added to the
        // local copy during this pass.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is set for a getTanamanUmur change, a new model or a full pass.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getTanamanUmur()
                            viewModelTanamanUmur = viewModel.getTanamanUmur();
                        }
                        updateLiveDataRegistration(0, viewModelTanamanUmur);


                        if (viewModelTanamanUmur != null) {
                            // read viewModel.getTanamanUmur().getValue()
                            viewModelTanamanUmurGetValue = viewModelTanamanUmur.getValue();
                        }
                }
                // 0x1b includes the umur bit 0x1 because the button depends on both values, so a
                // change to either one re-reads getTanamanJumlah. A null value counts as not
                // empty.
                if ((dirtyFlags & 0x1bL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getTanamanJumlah()
                            viewModelTanamanJumlah = viewModel.getTanamanJumlah();
                        }
                        updateLiveDataRegistration(1, viewModelTanamanJumlah);


                        if (viewModelTanamanJumlah != null) {
                            // read viewModel.getTanamanJumlah().getValue()
                            viewModelTanamanJumlahGetValue = viewModelTanamanJumlah.getValue();
                        }


                        // read viewModel.getTanamanJumlah().getValue() != null
                        viewModelTanamanJumlahGetValueJavaLangObjectNull = (viewModelTanamanJumlahGetValue) != (null);
                        // read viewModel.getTanamanJumlah().getValue().isEmpty()
                        viewModelTanamanJumlahGetValueIsEmpty = viewModelTanamanJumlahGetValueJavaLangObjectNull ? viewModelTanamanJumlahGetValue.isEmpty() : false;
                        // the age value is only needed when the amount is not empty
                        if (viewModelTanamanJumlahGetValueIsEmpty) {
                                // getTanamanJumlah is empty, so the button will be disabled
                                // whatever getTanamanUmur holds, and its emptiness is not
                                // computed.
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                // Example: a getTanamanJumlah value of "5" is not empty, so 0x40
                                // is set and the next block checks getTanamanUmur.
                                dirtyFlags |= 0x40L;
                        }
                }
                // 0x1c is set for a getTanamanJenis change, a new model or a full pass.
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getTanamanJenis()
                            viewModelTanamanJenis = viewModel.getTanamanJenis();
                        }
                        updateLiveDataRegistration(2, viewModelTanamanJenis);


                        if (viewModelTanamanJenis != null) {
                            // read viewModel.getTanamanJenis().getValue()
                            viewModelTanamanJenisGetValue = viewModelTanamanJenis.getValue();
                        }
                }
        }
        // Runs only when getTanamanJumlah was non-empty or null in this pass. getTanamanUmur is
        // read and registered again here, even if 0x19 did not fire.
        if ((dirtyFlags & 0x40L) != 0) {


            if ((dirtyFlags & 0x40L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getTanamanUmur()
                        viewModelTanamanUmur = viewModel.getTanamanUmur();
                    }
                    updateLiveDataRegistration(0, viewModelTanamanUmur);


                    if (viewModelTanamanUmur != null) {
                        // read viewModel.getTanamanUmur().getValue()
                        viewModelTanamanUmurGetValue = viewModelTanamanUmur.getValue();
                    }


                    // read viewModel.getTanamanUmur().getValue() != null
                    viewModelTanamanUmurGetValueJavaLangObjectNull = (viewModelTanamanUmurGetValue) != (null);
                    // read viewModel.getTanamanUmur().getValue().isEmpty()
                    viewModelTanamanUmurGetValueIsEmpty = viewModelTanamanUmurGetValueJavaLangObjectNull ? viewModelTanamanUmurGetValue.isEmpty() : false;
            }
        }

        boolean andResult = false;
        // If getTanamanJumlah was empty, umurIsEmpty keeps its false default, but andResult is
        // still false. Examples: umur "" with jumlah "5" gives false; umur "3" with jumlah "5"
        // gives true. Null values count as not empty, so both null, or no model at all, leaves the
        // button enabled.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read (!(viewModel.getTanamanUmur().getValue().isEmpty())) && (!(viewModel.getTanamanJumlah().getValue().isEmpty()))
                andResult = (!(viewModelTanamanUmurGetValueIsEmpty)) && (!(viewModelTanamanJumlahGetValueIsEmpty));
                if (((dirtyFlags & 0x1bL) != 0)) {
                    if (andResult) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }


        // read andResult ? true : false
        boolean andResultResult = andResult;

        if ((dirtyFlags & 0x1bL) != 0) {

            if (andResultResult) {
                this.button.setEnabled(true);
            }
            else {
                this.button.setEnabled(false);
            }
        }
        // Listeners are attached only on a full pass, such as the first pass after construction.
        // Each TextWatcher carries only the inverse listener, with no before, on or after
        // callbacks.
        if ((dirtyFlags & 0x10L) != 0) {

            this.button.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDate2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDate2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDate4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDate4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        }
        // A null value is passed straight to setText.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDate2, viewModelTanamanUmurGetValue);
        }
        // 0x1a leaves out the umur bit, so etDate4's text refreshes only for its own value, a new
        // model or a full pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDate4, viewModelTanamanJumlahGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelTanamanJenisGetValue);
        }
    }
    /**
     * sourceId is not checked because mCallback2 is the only callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click made while no model is set does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.addTanaman();
        }
    }
}
