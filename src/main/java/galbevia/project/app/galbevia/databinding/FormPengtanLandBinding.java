/*
 * Declares the binding for the land form layout. It holds references to that layout's views
 * (EditTexts, two Spinners, a LinearLayout, two ImageViews and several labels) plus the
 * PengtanViewModel they display. Instances are obtained through the static inflate and bind
 * methods, which pass the form_pengtan_land layout to ViewDataBinding. setViewModel is left for a
 * subclass to implement.
 */
package galbevia.project.app.galbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel;

public abstract class FormPengtanLandBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ctBlmTerdaftar;

  @NonNull
  public final EditText etAlamat;

  @NonNull
  public final Spinner etAlasHak;

  @NonNull
  public final EditText etDesaKelurahan;

  @NonNull
  public final EditText etKelas;

  @NonNull
  public final EditText etLuas;

  @NonNull
  public final EditText etLuasHak;

  @NonNull
  public final EditText etNib;

  @NonNull
  public final EditText etNib2;

  @NonNull
  public final EditText etNib3;

  @NonNull
  public final EditText etNoPersil;

  @NonNull
  public final EditText etNomor;

  @NonNull
  public final EditText etNub;

  @NonNull
  public final EditText etPembuat;

  @NonNull
  public final Spinner etStatusTanah;

  @NonNull
  public final EditText etTanggalBuat;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName4;

  @NonNull
  public final TextView tvName5;

  @NonNull
  public final TextView tvNik;

  @NonNull
  public final TextView tvNik3;

  @NonNull
  public final TextView tvNik4;

  @Bindable
  protected PengtanViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register;
   * the views are stored exactly as passed.
   */
  protected FormPengtanLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ctBlmTerdaftar, EditText etAlamat, Spinner etAlasHak, EditText etDesaKelurahan,
      EditText etKelas, EditText etLuas, EditText etLuasHak, EditText etNib, EditText etNib2,
      EditText etNib3, EditText etNoPersil, EditText etNomor, EditText etNub, EditText etPembuat,
      Spinner etStatusTanah, EditText etTanggalBuat, ImageView imageView5, ImageView imageView6,
      TextView tvName, TextView tvName2, TextView tvName4, TextView tvName5, TextView tvNik,
      TextView tvNik3, TextView tvNik4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctBlmTerdaftar = ctBlmTerdaftar;
    this.etAlamat = etAlamat;
    this.etAlasHak = etAlasHak;
    this.etDesaKelurahan = etDesaKelurahan;
    this.etKelas = etKelas;
    this.etLuas = etLuas;
    this.etLuasHak = etLuasHak;
    this.etNib = etNib;
    this.etNib2 = etNib2;
    this.etNib3 = etNib3;
    this.etNoPersil = etNoPersil;
    this.etNomor = etNomor;
    this.etNub = etNub;
    this.etPembuat = etPembuat;
    this.etStatusTanah = etStatusTanah;
    this.etTanggalBuat = etTanggalBuat;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvName4 = tvName4;
    this.tvName5 = tvName5;
    this.tvNik = tvNik;
    this.tvNik3 = tvNik3;
    this.tvNik4 = tvNik4;
  }

  /**
   * Implementations are expected to store the view model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable PengtanViewModel viewModel);

  @Nullable
  public PengtanViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FormPengtanLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which DataBindingUtil returns as null unless one was set
    // there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Deprecated.
   */
  @Deprecated
  @NonNull
  public static FormPengtanLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FormPengtanLandBinding>inflateInternal(inflater, R.layout.form_pengtan_land, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FormPengtanLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Deprecated.
   */
  @Deprecated
  @NonNull
  public static FormPengtanLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<FormPengtanLandBinding>inflateInternal(inflater, R.layout.form_pengtan_land, null, false, bindingComponent);
  }

  @NonNull
  public static FormPengtanLandBinding bind(@NonNull View view) {
    // Goes through the overload below with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Deprecated.
   */
  @Deprecated
  @NonNull
  public static FormPengtanLandBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an already inflated view tree using this layout's id and casts the result to this
    // type.
    return (FormPengtanLandBinding)bind(bindingComponent, view, R.layout.form_pengtan_land);
  }
}
