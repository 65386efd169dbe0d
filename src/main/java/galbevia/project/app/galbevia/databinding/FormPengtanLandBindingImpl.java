/*
 * Keeps a land-data form of thirteen EditText fields and one Boolean-driven visibility view in
 * two-way sync with the MutableLiveData properties of a PengtanViewModel. From view model to view:
 * setViewModel or a LiveData change sets bits in mDirtyFlags and leads to a rebind, and
 * executeBindings reads and clears those bits, re-registers observers and writes only the affected
 * views. From view to view model: text watchers installed on a full pass call the
 * InverseBindingListener fields, and these write edited text back into the matching LiveData.
 * After construction, every read and write of mDirtyFlags happens inside synchronized(this).
 */
package galbevia.project.app.galbevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.utils.ExtKt;

/**
 * The base FormPengtanLandBinding holds the view fields and mViewModel used here. This class adds
 * the dirty-bit bookkeeping, the per-slot LiveData change handlers, the inverse text listeners and
 * the pass that copies values into the views.
 */
public class FormPengtanLandBindingImpl extends FormPengtanLandBinding  {

    /**
     * A null value tells mapBindings that the layout has no included layouts that need their own
     * binding objects.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 15 to 25 of the 26-entry array that mapBindings fills. No binding
        // expression reads these views, so they are located by id. Slots 0 to 14 are found through
        // the view tags that the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 15);
        sViewsWithIds.put(R.id.tv_name2, 16);
        sViewsWithIds.put(R.id.tv_name4, 17);
        sViewsWithIds.put(R.id.tv_name5, 18);
        sViewsWithIds.put(R.id.tv_nik, 19);
        sViewsWithIds.put(R.id.tv_nik3, 20);
        sViewsWithIds.put(R.id.tv_nik4, 21);
        // The two Spinner views are located here at slots 22 and 23 and handed to the base
        // constructor, but nothing in executeBindings reads or writes them.
        sViewsWithIds.put(R.id.et_status_tanah, 22);
        sViewsWithIds.put(R.id.et_alas_hak, 23);
        // Slots 24 and 25 reach the base constructor as ImageView, so the views with these ids in
        // the layout must be ImageViews or the cast fails.
        sViewsWithIds.put(R.id.imageView5, 24);
        sViewsWithIds.put(R.id.imageView6, 25);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etAlamatandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher that a full pass installs on etAlamat and stores the field's
        // current text in viewModel.alasAlamat. If no view model is set, or its getter returns
        // null, the edit is simply not recorded and nothing is thrown. The same shape repeats in
        // the twelve listeners below, each tied to its own view and LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.alasAlamat.getValue()
            //         is viewModel.alasAlamat.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAlamat);
            // localize variables for thread safety
            // viewModel.alasAlamat
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasAlamat = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;



            // Because the view model is read once into a local, a setViewModel call made between
            // this check and the write below cannot turn the checked reference null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The getter is called on every keystroke rather than cached. The write therefore
                // goes to whichever LiveData instance the view model returns right now.
                viewModelAlasAlamat = viewModel.getAlasAlamat();

                boolean viewModelAlasAlamatJavaLangObjectNull = false;
                viewModelAlasAlamatJavaLangObjectNull = (viewModelAlasAlamat) != (null);
                if (viewModelAlasAlamatJavaLangObjectNull) {




                    // setValue notifies the LiveData's observers, including this binding's own
                    // observer in slot 10. That observer sets bit 0x400 and leads to a pass that
                    // writes the same text back. TextViewBindingAdapter.setText leaves the view
                    // alone when the text is unchanged, so the round trip neither loops nor moves
                    // the cursor. LiveData.setValue must run on the main thread, where text
                    // watchers fire.
                    viewModelAlasAlamat.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etDesaKelurahan's text into viewModel.alasDesa. That LiveData is observed in slot 5,
     * so the write comes back as bit 0x20 and the 0xc020 mask in executeBindings.
     */
    private androidx.databinding.InverseBindingListener etDesaKelurahanandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.alasDesa.getValue()
            //         is viewModel.alasDesa.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDesaKelurahan);
            // localize variables for thread safety
            // viewModel.alasDesa != null
            boolean viewModelAlasDesaJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            // viewModel.alasDesa
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasDesa = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAlasDesa = viewModel.getAlasDesa();

                viewModelAlasDesaJavaLangObjectNull = (viewModelAlasDesa) != (null);
                if (viewModelAlasDesaJavaLangObjectNull) {




                    viewModelAlasDesa.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etKelas's text into viewModel.alasKelas. That LiveData is observed in slot 3 and
     * marked by bit 0x8.
     */
    private androidx.databinding.InverseBindingListener etKelasandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.alasKelas.getValue()
            //         is viewModel.alasKelas.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etKelas);
            // localize variables for thread safety
            // viewModel.alasKelas
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasKelas = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.alasKelas != null
            boolean viewModelAlasKelasJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAlasKelas = viewModel.getAlasKelas();

                viewModelAlasKelasJavaLangObjectNull = (viewModelAlasKelas) != (null);
                if (viewModelAlasKelasJavaLangObjectNull) {




                    viewModelAlasKelas.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etLuas's text into viewModel.tanahLuas, observed in slot 2 with bit 0x4. This pairing
     * is distinct from etLuasHak, which feeds alasLuas, so the two must not be swapped when fields
     * are edited.
     */
    private androidx.databinding.InverseBindingListener etLuasandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.tanahLuas.getValue()
            //         is viewModel.tanahLuas.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLuas);
            // localize variables for thread safety
            // viewModel.tanahLuas != null
            boolean viewModelTanahLuasJavaLangObjectNull = false;
            // viewModel.tanahLuas
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahLuas = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTanahLuas = viewModel.getTanahLuas();

                viewModelTanahLuasJavaLangObjectNull = (viewModelTanahLuas) != (null);
                if (viewModelTanahLuasJavaLangObjectNull) {




                    viewModelTanahLuas.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etLuasHak's text into viewModel.alasLuas, observed in slot 9 with bit 0x200.
     */
    private androidx.databinding.InverseBindingListener etLuasHakandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.alasLuas.getValue()
            //         is viewModel.alasLuas.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLuasHak);
            // localize variables for thread safety
            // viewModel.alasLuas != null
            boolean viewModelAlasLuasJavaLangObjectNull = false;
            // viewModel.alasLuas
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasLuas = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAlasLuas = viewModel.getAlasLuas();

                viewModelAlasLuasJavaLangObjectNull = (viewModelAlasLuas) != (null);
                if (viewModelAlasLuasJavaLangObjectNull) {




                    viewModelAlasLuas.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etNib's text into viewModel.tanahNIB, observed in slot 8 with bit 0x100.
     */
    private androidx.databinding.InverseBindingListener etNibandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.tanahNIB.getValue()
            //         is viewModel.tanahNIB.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNib);
            // localize variables for thread safety
            // viewModel.tanahNIB != null
            boolean viewModelTanahNIBJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.tanahNIB
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahNIB = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTanahNIB = viewModel.getTanahNIB();

                viewModelTanahNIBJavaLangObjectNull = (viewModelTanahNIB) != (null);
                if (viewModelTanahNIBJavaLangObjectNull) {




                    viewModelTanahNIB.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etNib2's text into viewModel.tanahRT, not into a NIB property. The pairing is fixed
     * here and in executeBindings, where tanahRT is observed in slot 1 with bit 0x2 and feeds
     * etNib2.
     */
    private androidx.databinding.InverseBindingListener etNib2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.tanahRT.getValue()
            //         is viewModel.tanahRT.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNib2);
            // localize variables for thread safety
            // viewModel.tanahRT != null
            boolean viewModelTanahRTJavaLangObjectNull = false;
            // viewModel.tanahRT
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahRT = null;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTanahRT = viewModel.getTanahRT();

                viewModelTanahRTJavaLangObjectNull = (viewModelTanahRT) != (null);
                if (viewModelTanahRTJavaLangObjectNull) {




                    viewModelTanahRT.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etNib3's text into viewModel.tanahRW, observed in slot 7 with bit 0x80. As with
     * etNib2, the view name and the property name differ, and the code is the authority on the
     * pairing.
     */
    private androidx.databinding.InverseBindingListener etNib3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.tanahRW.getValue()
            //         is viewModel.tanahRW.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNib3);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.tanahRW != null
            boolean viewModelTanahRWJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            // viewModel.tanahRW
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahRW = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTanahRW = viewModel.getTanahRW();

                viewModelTanahRWJavaLangObjectNull = (viewModelTanahRW) != (null);
                if (viewModelTanahRWJavaLangObjectNull) {




                    viewModelTanahRW.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etNoPersil's text into viewModel.alasNoPersil, observed in slot 4 with bit 0x10.
     */
    private androidx.databinding.InverseBindingListener etNoPersilandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.alasNoPersil.getValue()
            //         is viewModel.alasNoPersil.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNoPersil);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            // viewModel.alasNoPersil
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasNoPersil = null;
            // viewModel.alasNoPersil != null
            boolean viewModelAlasNoPersilJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAlasNoPersil = viewModel.getAlasNoPersil();

                viewModelAlasNoPersilJavaLangObjectNull = (viewModelAlasNoPersil) != (null);
                if (viewModelAlasNoPersilJavaLangObjectNull) {




                    viewModelAlasNoPersil.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etNomor's text into viewModel.alasNomor, observed in slot 11 with bit 0x800. For
     * example, typing a digit here sets alasNomor, onFieldChange(11, …, 0) sets 0x800, and the
     * next pass passes the 0xc800 test and rewrites etNomor with text identical to what it already
     * shows.
     */
    private androidx.databinding.InverseBindingListener etNomorandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.alasNomor.getValue()
            //         is viewModel.alasNomor.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNomor);
            // localize variables for thread safety
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            // viewModel.alasNomor
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasNomor = null;
            // viewModel.alasNomor != null
            boolean viewModelAlasNomorJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAlasNomor = viewModel.getAlasNomor();

                viewModelAlasNomorJavaLangObjectNull = (viewModelAlasNomor) != (null);
                if (viewModelAlasNomorJavaLangObjectNull) {




                    viewModelAlasNomor.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etNub's text into viewModel.tanahNUB, observed in slot 6 with bit 0x40.
     */
    private androidx.databinding.InverseBindingListener etNubandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.tanahNUB.getValue()
            //         is viewModel.tanahNUB.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNub);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            // viewModel.tanahNUB
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahNUB = null;
            // viewModel.tanahNUB != null
            boolean viewModelTanahNUBJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTanahNUB = viewModel.getTanahNUB();

                viewModelTanahNUBJavaLangObjectNull = (viewModelTanahNUB) != (null);
                if (viewModelTanahNUBJavaLangObjectNull) {




                    viewModelTanahNUB.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etPembuat's text into viewModel.alasPembuat, observed in slot 0 with bit 0x1.
     */
    private androidx.databinding.InverseBindingListener etPembuatandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.alasPembuat.getValue()
            //         is viewModel.alasPembuat.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPembuat);
            // localize variables for thread safety
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.alasPembuat != null
            boolean viewModelAlasPembuatJavaLangObjectNull = false;
            // viewModel.alasPembuat
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasPembuat = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAlasPembuat = viewModel.getAlasPembuat();

                viewModelAlasPembuatJavaLangObjectNull = (viewModelAlasPembuat) != (null);
                if (viewModelAlasPembuatJavaLangObjectNull) {




                    viewModelAlasPembuat.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes etTanggalBuat's text into viewModel.alasTanggal, observed in slot 12 with bit 0x1000.
     * The text is stored as a plain String exactly as it appears in the view, and nothing here
     * parses or checks it as a date.
     */
    private androidx.databinding.InverseBindingListener etTanggalBuatandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.alasTanggal.getValue()
            //         is viewModel.alasTanggal.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTanggalBuat);
            // localize variables for thread safety
            // viewModel
            galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.alasTanggal != null
            boolean viewModelAlasTanggalJavaLangObjectNull = false;
            // viewModel.alasTanggal
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasTanggal = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAlasTanggal = viewModel.getAlasTanggal();

                viewModelAlasTanggalJavaLangObjectNull = (viewModelAlasTanggal) != (null);
                if (viewModelAlasTanggalJavaLangObjectNull) {




                    viewModelAlasTanggal.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Public entry point that takes an inflated root view. mapBindings walks the view tree into a
     * 26-slot array, filling slots 0 to 14 from tagged views and slots 15 to 25 through
     * sViewsWithIds. Slot 0 is later cast to ScrollView, so root must be this form's ScrollView.
     */
    public FormPengtanLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and passes each view, cast to its expected type, to the base
     * class.
     */
    private FormPengtanLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of observable slots, matching localFieldId 0 to 13 in onFieldChange
        // and the updateLiveDataRegistration calls. Adding a LiveData means changing this count,
        // the switch, a handler, a dirty bit and the masks together. The argument order must match
        // the base constructor's parameters, and each cast throws ClassCastException if the
        // layout's view type at that slot changes.
        super(bindingComponent, root, 14
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[11]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // Clearing the tags on the bound views removes the markers that mapBindings used to find
        // them, freeing those tags for other uses of the views.
        this.ctBlmTerdaftar.setTag(null);
        this.etAlamat.setTag(null);
        this.etDesaKelurahan.setTag(null);
        this.etKelas.setTag(null);
        this.etLuas.setTag(null);
        this.etLuasHak.setTag(null);
        this.etNib.setTag(null);
        this.etNib2.setTag(null);
        this.etNib3.setTag(null);
        this.etNoPersil.setTag(null);
        this.etNomor.setTag(null);
        this.etNub.setTag(null);
        this.etPembuat.setTag(null);
        this.etTanggalBuat.setTag(null);
        // The root ScrollView occupies slot 0. Its tag is cleared like the others before
        // setRootTag stores this binding on the root.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with exactly 0x8000 and schedules the
        // first pass. Only that bit gates the setTextWatcher calls, so this first pass is where
        // the thirteen inverse listeners get attached.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, leaving only bit 15 (0x8000) set. Every mask tested in
     * executeBindings contains 0x8000, so this single bit forces all fourteen LiveData reads, all
     * view writes and the reinstallation of every text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // requestRebind is called outside the lock. The pass it leads to takes the same lock
        // before reading the flags, so bits set after this line are still seen.
        requestRebind();
    }

    /**
     * Any nonzero bit means a pass is owed. executeBindings zeroes mDirtyFlags as its first step,
     * so this turns false once a pass has started, even before the views are written.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id. Id 2 is the only one accepted, and it routes to
     * setViewModel, the same id that setViewModel reports through notifyPropertyChanged. Any other
     * id returns false and changes nothing. An object under id 2 that is not a PengtanViewModel
     * throws ClassCastException, while null passes the cast and clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((galbevia.project.app.galbevia.viewmodels.PengtanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 14 (0x4000) is part of every per-slot mask, so the next pass fetches all fourteen
     * LiveData again from the new view model, moves each observer registration and rewrites every
     * view. Passing null leaves all LiveData references null on that pass: each slot's observer is
     * dropped, each text field receives null text (shown as empty by a TextView), and
     * ctBlmTerdaftar's visibility call receives null.
     */
    @Override
    public void setViewModel(@Nullable galbevia.project.app.galbevia.viewmodels.PengtanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing keeps bits already set by LiveData changes that have not yet been bound, so
            // those fields are still refreshed on the same pass.
            mDirtyFlags |= 0x4000L;
        }
        // Tells callbacks registered on this binding as an Observable that variable 2 changed.
        notifyPropertyChanged(2);
        // Unlike invalidateAll, this does not set 0x8000, so the text watchers are not
        // reinstalled. They need no reinstalling, because each listener reads mViewModel when text
        // changes and therefore follows the new view model on its own.
        super.requestRebind();
    }

    /**
     * Reached when an observed LiveData changes. localFieldId is the slot number that
     * executeBindings passed to updateLiveDataRegistration, so the case order must match those
     * calls. A true result makes the base class schedule a rebind, while an unknown slot returns
     * false and schedules nothing. Each cast relies on that slot holding the stated LiveData type,
     * and slot 13 is the only Boolean one.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlasPembuat((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTanahRT((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTanahLuas((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAlasKelas((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAlasNoPersil((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelAlasDesa((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTanahNUB((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTanahRW((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelTanahNIB((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelAlasLuas((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelAlasAlamat((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelAlasNomor((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelAlasTanggal((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelTidakTerdaftar((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value notification, marks anything. The bit is ORed in rather than
     * assigned, so several changes before one pass accumulate: alasPembuat then tanahRT give 0x1 |
     * 0x2 = 0x3, and the next pass refreshes both etPembuat and etNib2. Any other fieldId returns
     * false, and no rebind follows.
     */
    private boolean onChangeViewModelAlasPembuat(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAlasPembuat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks tanahRT with bit 0x2. The next pass then passes the 0xc002 test and rewrites etNib2.
     */
    private boolean onChangeViewModelTanahRT(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTanahRT, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks tanahLuas with bit 0x4, which leads to a rewrite of etLuas under mask 0xc004.
     */
    private boolean onChangeViewModelTanahLuas(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTanahLuas, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks alasKelas with bit 0x8, which leads to a rewrite of etKelas under mask 0xc008.
     */
    private boolean onChangeViewModelAlasKelas(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAlasKelas, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks alasNoPersil with bit 0x10, which leads to a rewrite of etNoPersil under mask 0xc010.
     */
    private boolean onChangeViewModelAlasNoPersil(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAlasNoPersil, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks alasDesa with bit 0x20, which leads to a rewrite of etDesaKelurahan under mask 0xc020.
     */
    private boolean onChangeViewModelAlasDesa(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAlasDesa, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks tanahNUB with bit 0x40, which leads to a rewrite of etNub under mask 0xc040.
     */
    private boolean onChangeViewModelTanahNUB(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTanahNUB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks tanahRW with bit 0x80, which leads to a rewrite of etNib3 under mask 0xc080.
     */
    private boolean onChangeViewModelTanahRW(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTanahRW, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks tanahNIB with bit 0x100, which leads to a rewrite of etNib under mask 0xc100.
     */
    private boolean onChangeViewModelTanahNIB(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTanahNIB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks alasLuas with bit 0x200, which leads to a rewrite of etLuasHak under mask 0xc200.
     */
    private boolean onChangeViewModelAlasLuas(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAlasLuas, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks alasAlamat with bit 0x400, which leads to a rewrite of etAlamat under mask 0xc400.
     */
    private boolean onChangeViewModelAlasAlamat(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAlasAlamat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks alasNomor with bit 0x800, which leads to a rewrite of etNomor under mask 0xc800.
     */
    private boolean onChangeViewModelAlasNomor(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAlasNomor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks alasTanggal with bit 0x1000. Its mask, 0xd000, is 0x8000 | 0x4000 | 0x1000, and the
     * pass under it rewrites etTanggalBuat.
     */
    private boolean onChangeViewModelAlasTanggal(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAlasTanggal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks tidakTerdaftar, the only Boolean slot, with bit 0x2000. Its mask, 0xe000, is 0x8000 |
     * 0x4000 | 0x2000, and the pass under it updates ctBlmTerdaftar's visibility rather than any
     * text.
     */
    private boolean onChangeViewModelTidakTerdaftar(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTidakTerdaftar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each slot whose mask matches, it fetches the LiveData from
     * the current view model, re-registers the observer and copies the value into a local. Then it
     * writes those locals into the views under the same masks. Each mask is 0xc000 plus the slot's
     * bit, so a slot is refreshed when its own LiveData fired, when the view model changed
     * (0x4000) or on a full invalidate (0x8000). For example, with dirtyFlags equal to 0x1000,
     * only the 0xd000 tests pass and only etTanggalBuat is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing under the lock means a change arriving while views are
        // being written sets a bit in the now-empty field. That change then gets its own next pass
        // instead of being lost or merged into this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        galbevia.project.app.galbevia.viewmodels.PengtanViewModel viewModel = mViewModel;
        // viewModel.alasPembuat
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasPembuat = null;
        // viewModel.alasPembuat.getValue()
        java.lang.String viewModelAlasPembuatGetValue = null;
        // Each ...JavaLangObjectString local ends up as the LiveData's value, or null when the
        // view model or the LiveData is null. It is the value that the write phase passes to
        // setText.
        java.lang.String viewModelAlasPembuatJavaLangObjectString = null;
        // viewModel.tanahRT
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahRT = null;
        // viewModel.tanahRT.getValue()
        java.lang.String viewModelTanahRTGetValue = null;
        java.lang.String viewModelTanahRTJavaLangObjectString = null;
        // viewModel.tanahLuas
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahLuas = null;
        // viewModel.tanahLuas.getValue()
        java.lang.String viewModelTanahLuasGetValue = null;
        java.lang.String viewModelTanahLuasJavaLangObjectString = null;
        // viewModel.alasKelas
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasKelas = null;
        // viewModel.alasKelas.getValue()
        java.lang.String viewModelAlasKelasGetValue = null;
        java.lang.String viewModelAlasKelasJavaLangObjectString = null;
        // viewModel.alasNoPersil
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasNoPersil = null;
        // viewModel.alasNoPersil.getValue()
        java.lang.String viewModelAlasNoPersilGetValue = null;
        java.lang.String viewModelAlasNoPersilJavaLangObjectString = null;
        // viewModel.alasDesa
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasDesa = null;
        // viewModel.alasDesa.getValue()
        java.lang.String viewModelAlasDesaGetValue = null;
        java.lang.String viewModelAlasDesaJavaLangObjectString = null;
        // viewModel.tanahNUB
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahNUB = null;
        // viewModel.tanahNUB.getValue()
        java.lang.String viewModelTanahNUBGetValue = null;
        java.lang.String viewModelTanahNUBJavaLangObjectString = null;
        // viewModel.tanahRW
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahRW = null;
        // viewModel.tanahRW.getValue()
        java.lang.String viewModelTanahRWGetValue = null;
        java.lang.String viewModelTanahRWJavaLangObjectString = null;
        // viewModel.tanahNIB
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTanahNIB = null;
        // viewModel.tanahNIB.getValue()
        java.lang.String viewModelTanahNIBGetValue = null;
        java.lang.String viewModelTanahNIBJavaLangObjectString = null;
        // viewModel.alasLuas
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasLuas = null;
        // viewModel.alasLuas.getValue()
        java.lang.String viewModelAlasLuasGetValue = null;
        java.lang.String viewModelAlasLuasJavaLangObjectString = null;
        // viewModel.alasAlamat
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasAlamat = null;
        // viewModel.alasAlamat.getValue()
        java.lang.String viewModelAlasAlamatGetValue = null;
        java.lang.String viewModelAlasAlamatJavaLangObjectString = null;
        // viewModel.alasNomor
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasNomor = null;
        // viewModel.alasNomor.getValue()
        java.lang.String viewModelAlasNomorGetValue = null;
        java.lang.String viewModelAlasNomorJavaLangObjectString = null;
        // viewModel.alasTanggal
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlasTanggal = null;
        // viewModel.alasTanggal.getValue()
        java.lang.String viewModelAlasTanggalGetValue = null;
        java.lang.String viewModelAlasTanggalJavaLangObjectString = null;
        // viewModel.tidakTerdaftar
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTidakTerdaftar = null;
        // viewModel.tidakTerdaftar.getValue()
        java.lang.Boolean viewModelTidakTerdaftarGetValue = null;
        // Stays null unless the slot-13 LiveData exists and holds a value, and is passed as a
        // possibly null Boolean to ExtKt.setVisibility.
        java.lang.Boolean viewModelTidakTerdaftarJavaLangObjectBoolean = null;

        // 0xffff covers all sixteen flag bits. When none is set, the read phase is skipped and
        // every local stays null, but the write phase tests the same bits, so none of those nulls
        // reach a view.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Slot 0 (alasPembuat) is refreshed when bit 0x1, 0x4000 or 0x8000 is set.
            if ((dirtyFlags & 0xc001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.alasPembuat
                        viewModelAlasPembuat = viewModel.getAlasPembuat();
                    }
                    // Called even when viewModel is null. A null LiveData drops the observer in
                    // slot 0, and a different instance moves the observer to it, so later changes
                    // to whatever the getter returns mark bit 0x1. LiveData is only observed once
                    // a lifecycle owner has been given to this binding. Without one, the views
                    // change only through setViewModel or invalidateAll.
                    updateLiveDataRegistration(0, viewModelAlasPembuat);


                    // A null LiveData leaves the value null, which later clears etPembuat's text
                    // instead of throwing.
                    if (viewModelAlasPembuat != null) {
                        // read viewModel.alasPembuat.getValue()
                        viewModelAlasPembuatGetValue = viewModelAlasPembuat.getValue();
                    }


                    // read (viewModel.alasPembuat != null) ? (viewModel.alasPembuat.getValue()) : (null)
                    viewModelAlasPembuatJavaLangObjectString = viewModelAlasPembuatGetValue;
            }
            // Slot 1: tanahRT is read under 0xc002 and its value goes to etNib2.
            if ((dirtyFlags & 0xc002L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tanahRT
                        viewModelTanahRT = viewModel.getTanahRT();
                    }
                    updateLiveDataRegistration(1, viewModelTanahRT);


                    if (viewModelTanahRT != null) {
                        // read viewModel.tanahRT.getValue()
                        viewModelTanahRTGetValue = viewModelTanahRT.getValue();
                    }


                    // read (viewModel.tanahRT != null) ? (viewModel.tanahRT.getValue()) : (null)
                    viewModelTanahRTJavaLangObjectString = viewModelTanahRTGetValue;
            }
            // Slot 2: tanahLuas is read under 0xc004 and its value goes to etLuas.
            if ((dirtyFlags & 0xc004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tanahLuas
                        viewModelTanahLuas = viewModel.getTanahLuas();
                    }
                    updateLiveDataRegistration(2, viewModelTanahLuas);


                    if (viewModelTanahLuas != null) {
                        // read viewModel.tanahLuas.getValue()
                        viewModelTanahLuasGetValue = viewModelTanahLuas.getValue();
                    }


                    // read (viewModel.tanahLuas != null) ? (viewModel.tanahLuas.getValue()) : (null)
                    viewModelTanahLuasJavaLangObjectString = viewModelTanahLuasGetValue;
            }
            // Slot 3: alasKelas is read under 0xc008 and its value goes to etKelas.
            if ((dirtyFlags & 0xc008L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.alasKelas
                        viewModelAlasKelas = viewModel.getAlasKelas();
                    }
                    updateLiveDataRegistration(3, viewModelAlasKelas);


                    if (viewModelAlasKelas != null) {
                        // read viewModel.alasKelas.getValue()
                        viewModelAlasKelasGetValue = viewModelAlasKelas.getValue();
                    }


                    // read (viewModel.alasKelas != null) ? (viewModel.alasKelas.getValue()) : (null)
                    viewModelAlasKelasJavaLangObjectString = viewModelAlasKelasGetValue;
            }
            // Slot 4: alasNoPersil is read under 0xc010 and its value goes to etNoPersil.
            if ((dirtyFlags & 0xc010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.alasNoPersil
                        viewModelAlasNoPersil = viewModel.getAlasNoPersil();
                    }
                    updateLiveDataRegistration(4, viewModelAlasNoPersil);


                    if (viewModelAlasNoPersil != null) {
                        // read viewModel.alasNoPersil.getValue()
                        viewModelAlasNoPersilGetValue = viewModelAlasNoPersil.getValue();
                    }


                    // read (viewModel.alasNoPersil != null) ? (viewModel.alasNoPersil.getValue()) : (null)
                    viewModelAlasNoPersilJavaLangObjectString = viewModelAlasNoPersilGetValue;
            }
            // Slot 5: alasDesa is read under 0xc020 and its value goes to etDesaKelurahan.
            if ((dirtyFlags & 0xc020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.alasDesa
                        viewModelAlasDesa = viewModel.getAlasDesa();
                    }
                    updateLiveDataRegistration(5, viewModelAlasDesa);


                    if (viewModelAlasDesa != null) {
                        // read viewModel.alasDesa.getValue()
                        viewModelAlasDesaGetValue = viewModelAlasDesa.getValue();
                    }


                    // read (viewModel.alasDesa != null) ? (viewModel.alasDesa.getValue()) : (null)
                    viewModelAlasDesaJavaLangObjectString = viewModelAlasDesaGetValue;
            }
            // Slot 6: tanahNUB is read under 0xc040 and its value goes to etNub.
            if ((dirtyFlags & 0xc040L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tanahNUB
                        viewModelTanahNUB = viewModel.getTanahNUB();
                    }
                    updateLiveDataRegistration(6, viewModelTanahNUB);


                    if (viewModelTanahNUB != null) {
                        // read viewModel.tanahNUB.getValue()
                        viewModelTanahNUBGetValue = viewModelTanahNUB.getValue();
                    }


                    // read (viewModel.tanahNUB != null) ? (viewModel.tanahNUB.getValue()) : (null)
                    viewModelTanahNUBJavaLangObjectString = viewModelTanahNUBGetValue;
            }
            // Slot 7: tanahRW is read under 0xc080 and its value goes to etNib3.
            if ((dirtyFlags & 0xc080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tanahRW
                        viewModelTanahRW = viewModel.getTanahRW();
                    }
                    updateLiveDataRegistration(7, viewModelTanahRW);


                    if (viewModelTanahRW != null) {
                        // read viewModel.tanahRW.getValue()
                        viewModelTanahRWGetValue = viewModelTanahRW.getValue();
                    }


                    // read (viewModel.tanahRW != null) ? (viewModel.tanahRW.getValue()) : (null)
                    viewModelTanahRWJavaLangObjectString = viewModelTanahRWGetValue;
            }
            // Slot 8: tanahNIB is read under 0xc100 and its value goes to etNib.
            if ((dirtyFlags & 0xc100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tanahNIB
                        viewModelTanahNIB = viewModel.getTanahNIB();
                    }
                    updateLiveDataRegistration(8, viewModelTanahNIB);


                    if (viewModelTanahNIB != null) {
                        // read viewModel.tanahNIB.getValue()
                        viewModelTanahNIBGetValue = viewModelTanahNIB.getValue();
                    }


                    // read (viewModel.tanahNIB != null) ? (viewModel.tanahNIB.getValue()) : (null)
                    viewModelTanahNIBJavaLangObjectString = viewModelTanahNIBGetValue;
            }
            // Slot 9: alasLuas is read under 0xc200 and its value goes to etLuasHak.
            if ((dirtyFlags & 0xc200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.alasLuas
                        viewModelAlasLuas = viewModel.getAlasLuas();
                    }
                    updateLiveDataRegistration(9, viewModelAlasLuas);


                    if (viewModelAlasLuas != null) {
                        // read viewModel.alasLuas.getValue()
                        viewModelAlasLuasGetValue = viewModelAlasLuas.getValue();
                    }


                    // read (viewModel.alasLuas != null) ? (viewModel.alasLuas.getValue()) : (null)
                    viewModelAlasLuasJavaLangObjectString = viewModelAlasLuasGetValue;
            }
            // Slot 10: alasAlamat is read under 0xc400 and its value goes to etAlamat.
            if ((dirtyFlags & 0xc400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.alasAlamat
                        viewModelAlasAlamat = viewModel.getAlasAlamat();
                    }
                    updateLiveDataRegistration(10, viewModelAlasAlamat);


                    if (viewModelAlasAlamat != null) {
                        // read viewModel.alasAlamat.getValue()
                        viewModelAlasAlamatGetValue = viewModelAlasAlamat.getValue();
                    }


                    // read (viewModel.alasAlamat != null) ? (viewModel.alasAlamat.getValue()) : (null)
                    viewModelAlasAlamatJavaLangObjectString = viewModelAlasAlamatGetValue;
            }
            // Slot 11: alasNomor is read under 0xc800 and its value goes to etNomor.
            if ((dirtyFlags & 0xc800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.alasNomor
                        viewModelAlasNomor = viewModel.getAlasNomor();
                    }
                    updateLiveDataRegistration(11, viewModelAlasNomor);


                    if (viewModelAlasNomor != null) {
                        // read viewModel.alasNomor.getValue()
                        viewModelAlasNomorGetValue = viewModelAlasNomor.getValue();
                    }


                    // read (viewModel.alasNomor != null) ? (viewModel.alasNomor.getValue()) : (null)
                    viewModelAlasNomorJavaLangObjectString = viewModelAlasNomorGetValue;
            }
            // Slot 12: alasTanggal's bit 0x1000 lies in the fourth hex digit, so the mask reads
            // 0xd000 rather than the 0xc0.. form of the slots above.
            if ((dirtyFlags & 0xd000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.alasTanggal
                        viewModelAlasTanggal = viewModel.getAlasTanggal();
                    }
                    updateLiveDataRegistration(12, viewModelAlasTanggal);


                    if (viewModelAlasTanggal != null) {
                        // read viewModel.alasTanggal.getValue()
                        viewModelAlasTanggalGetValue = viewModelAlasTanggal.getValue();
                    }


                    // read (viewModel.alasTanggal != null) ? (viewModel.alasTanggal.getValue()) : (null)
                    viewModelAlasTanggalJavaLangObjectString = viewModelAlasTanggalGetValue;
            }
            // Slot 13: tidakTerdaftar is read under 0xe000. Its slot index passed to
            // updateLiveDataRegistration must stay 13 to match the Boolean case in onFieldChange.
            if ((dirtyFlags & 0xe000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tidakTerdaftar
                        viewModelTidakTerdaftar = viewModel.getTidakTerdaftar();
                    }
                    updateLiveDataRegistration(13, viewModelTidakTerdaftar);


                    if (viewModelTidakTerdaftar != null) {
                        // read viewModel.tidakTerdaftar.getValue()
                        viewModelTidakTerdaftarGetValue = viewModelTidakTerdaftar.getValue();
                    }


                    // read (viewModel.tidakTerdaftar != null) ? (viewModel.tidakTerdaftar.getValue()) : (null)
                    viewModelTidakTerdaftarJavaLangObjectBoolean = viewModelTidakTerdaftarGetValue;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xe000L) != 0) {

            // ctBlmTerdaftar's visibility follows viewModel.tidakTerdaftar through
            // ExtKt.setVisibility, which receives the Boolean unchanged, including null when there
            // is no view model or value.
            ExtKt.setVisibility(this.ctBlmTerdaftar, viewModelTidakTerdaftarJavaLangObjectBoolean);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            // On the first pass etAlamat is written before its watcher exists below. The other
            // twelve fields are written after their watchers are attached, so a first write that
            // changes their text passes through their inverse listeners. Those listeners put the
            // same string back into the LiveData, and the resulting pass finds the text already
            // equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAlamat, viewModelAlasAlamatJavaLangObjectString);
        }
        // Only a full invalidate (bit 0x8000) installs watchers. A change of view model alone does
        // not need new ones, because each listener reads mViewModel when it runs.
        if ((dirtyFlags & 0x8000L) != 0) {

            // The three plain callbacks are null, so only the InverseBindingListener reacts to
            // edits. setTextWatcher replaces the watcher it previously added to the same view, so
            // repeated full passes do not stack watchers on a field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAlamat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAlamatandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDesaKelurahan, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDesaKelurahanandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etKelas, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etKelasandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLuas, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLuasandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLuasHak, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLuasHakandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNib, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNibandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNib2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNib2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNib3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNib3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNoPersil, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNoPersilandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNomor, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNomorandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNub, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNubandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPembuat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPembuatandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTanggalBuat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTanggalBuatandroidTextAttrChanged);
        }
        // Each text write below uses the same mask as the read that filled its local, so a view is
        // written only when that local was actually computed on this pass.
        if ((dirtyFlags & 0xc020L) != 0) {

            // etDesaKelurahan shows alasDesa. setText skips the view when the text is unchanged,
            // which keeps typing from being overwritten when the value just came from this field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDesaKelurahan, viewModelAlasDesaJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            // etKelas shows alasKelas.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etKelas, viewModelAlasKelasJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            // etLuas shows tanahLuas.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLuas, viewModelTanahLuasJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // etLuasHak shows alasLuas.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLuasHak, viewModelAlasLuasJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            // etNib shows tanahNIB.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNib, viewModelTanahNIBJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            // etNib2 shows tanahRT, matching the pairing in etNib2androidTextAttrChanged so both
            // directions use the same LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNib2, viewModelTanahRTJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            // etNib3 shows tanahRW, matching its inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNib3, viewModelTanahRWJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            // etNoPersil shows alasNoPersil.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNoPersil, viewModelAlasNoPersilJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            // etNomor shows alasNomor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNomor, viewModelAlasNomorJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            // etNub shows tanahNUB.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNub, viewModelTanahNUBJavaLangObjectString);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            // etPembuat shows alasPembuat, the slot-0 value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPembuat, viewModelAlasPembuatJavaLangObjectString);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // etTanggalBuat shows alasTanggal as stored, with no date formatting applied here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTanggalBuat, viewModelAlasTanggalJavaLangObjectString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.alasPembuat
        flag 1 (0x2L): viewModel.tanahRT
        flag 2 (0x4L): viewModel.tanahLuas
        flag 3 (0x8L): viewModel.alasKelas
        flag 4 (0x10L): viewModel.alasNoPersil
        flag 5 (0x20L): viewModel.alasDesa
        flag 6 (0x40L): viewModel.tanahNUB
        flag 7 (0x80L): viewModel.tanahRW
        flag 8 (0x100L): viewModel.tanahNIB
        flag 9 (0x200L): viewModel.alasLuas
        flag 10 (0x400L): viewModel.alasAlamat
        flag 11 (0x800L): viewModel.alasNomor
        flag 12 (0x1000L): viewModel.alasTanggal
        flag 13 (0x2000L): viewModel.tidakTerdaftar
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
    flag mapping end*/
}
