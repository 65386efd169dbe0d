/*
 * Gives typed access to the views of the form_pengtan_owner layout and holds one PengtanViewModel
 * variable. The static inflate and bind methods pass the layout id to ViewDataBinding, which
 * builds or wraps the view tree and returns the concrete subclass. That subclass hands the views
 * to the protected constructor, which stores each one in a final field. Callers then supply the
 * model through the abstract setViewModel, and getViewModel reads the stored mViewModel back.
 */
package galbevia.project.app.galbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel;

/**
 * Abstract because the concrete subclass supplies setViewModel and the binding logic; the
 * constructor is protected, so callers get instances through inflate or bind.
 */
public abstract class FormPengtanOwnerBinding extends ViewDataBinding {

  /**
   * Each view field is final and is assigned exactly once, in the constructor, from the view
   * passed for it.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etAddress2;

  @NonNull
  public final EditText etDate;

  @NonNull
  public final EditText etDate2;

  /**
   * etJob and etJob2 are Spinners even though they share the et prefix of the EditText fields, so
   * they hold a selection rather than editable text.
   */
  @NonNull
  public final Spinner etJob;

  @NonNull
  public final Spinner etJob2;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etName1;

  @NonNull
  public final EditText etNik;

  @NonNull
  public final EditText etNik2;

  @NonNull
  public final EditText etTempat;

  @NonNull
  public final EditText etTempat2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddress2;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDate2;

  @NonNull
  public final TextView tvDate4;

  @NonNull
  public final TextView tvDate5;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvJob2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvNik;

  @NonNull
  public final TextView tvNik2;

  /**
   * The current bound model, written by the subclass's setViewModel; it is null until a model is
   * set, and getViewModel then returns null.
   */
  @Bindable
  protected PengtanViewModel mViewModel;

  /**
   * Takes the binding component, the root view and the number of observed fields for
   * ViewDataBinding, then one view per field in declaration order. The subclass must pass views in
   * this order, or they land in the wrong fields.
   */
  protected FormPengtanOwnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, EditText etAddress, EditText etAddress2, EditText etDate,
      EditText etDate2, Spinner etJob, Spinner etJob2, EditText etName, EditText etName1,
      EditText etNik, EditText etNik2, EditText etTempat, EditText etTempat2, ImageView imageView3,
      ImageView imageView4, TextView tvAddress, TextView tvAddress2, TextView tvDate,
      TextView tvDate2, TextView tvDate4, TextView tvDate5, TextView tvJob, TextView tvJob2,
      TextView tvName, TextView tvName1, TextView tvNik, TextView tvNik2) {
    // The superclass is initialised first because it keeps the root and sizes its tracking of
    // observed fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.etAddress = etAddress;
    this.etAddress2 = etAddress2;
    this.etDate = etDate;
    this.etDate2 = etDate2;
    this.etJob = etJob;
    this.etJob2 = etJob2;
    this.etName = etName;
    this.etName1 = etName1;
    this.etNik = etNik;
    this.etNik2 = etNik2;
    this.etTempat = etTempat;
    this.etTempat2 = etTempat2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.tvAddress = tvAddress;
    this.tvAddress2 = tvAddress2;
    this.tvDate = tvDate;
    this.tvDate2 = tvDate2;
    this.tvDate4 = tvDate4;
    this.tvDate5 = tvDate5;
    this.tvJob = tvJob;
    this.tvJob2 = tvJob2;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvNik = tvNik;
    this.tvNik2 = tvNik2;
  }

  /**
   * The concrete subclass implements this; a null model is accepted.
   */
  public abstract void setViewModel(@Nullable PengtanViewModel viewModel);

  @Nullable
  public PengtanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * This is the usual entry point. It inflates form_pengtan_owner under root with the default
   * component; when attachToRoot is false, the returned root view is not added to root.
   */
  @NonNull
  public static FormPengtanOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated variant takes an explicit component. inflateInternal inflates the layout id
   * and returns the binding, typed by the type argument.
   */
  @NonNull
  @Deprecated
  public static FormPengtanOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FormPengtanOwnerBinding>inflateInternal(inflater, R.layout.form_pengtan_owner, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is detached.
   */
  @NonNull
  public static FormPengtanOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FormPengtanOwnerBinding>inflateInternal(inflater, R.layout.form_pengtan_owner, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, using the default component.
   */
  @NonNull
  public static FormPengtanOwnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanOwnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from form_pengtan_owner, because that layout id is what
    // the base bind uses to pick the binding class.
    return (FormPengtanOwnerBinding)bind(component, view, R.layout.form_pengtan_owner);
  }
}
