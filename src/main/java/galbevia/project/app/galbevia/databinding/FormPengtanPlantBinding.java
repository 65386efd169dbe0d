/*
 * Gives typed access to the views of the form_pengtan_plant layout, including a RecyclerView and a
 * Button, and holds one PengtanViewModel variable. The static inflate and bind methods pass the
 * layout id to ViewDataBinding, which returns the concrete subclass. That subclass passes its
 * views to the protected constructor and implements setViewModel.
 */
package galbevia.project.app.galbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel;

/**
 * Abstract so that the layout-specific subclass supplies setViewModel and the binding logic.
 */
public abstract class FormPengtanPlantBinding extends ViewDataBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final EditText etDate2;

  @NonNull
  public final EditText etDate4;

  @NonNull
  public final EditText etName;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDate3;

  @NonNull
  public final TextView tvName;

  /**
   * The bound model; it stays null until setViewModel runs.
   */
  @Bindable
  protected PengtanViewModel mViewModel;

  /**
   * The views must arrive in this parameter order; the subclass passes bindings slots 4, 2, 3, 1,
   * 8, 6, 7, 5.
   */
  protected FormPengtanPlantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, EditText etDate2, EditText etDate4, EditText etName, RecyclerView rvItem,
      TextView tvDate, TextView tvDate3, TextView tvName) {
    // The superclass needs _localFieldCount (three observed LiveData values in the subclass)
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.etDate2 = etDate2;
    this.etDate4 = etDate4;
    this.etName = etName;
    this.rvItem = rvItem;
    this.tvDate = tvDate;
    this.tvDate3 = tvDate3;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable PengtanViewModel viewModel);

  @Nullable
  public PengtanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates form_pengtan_plant under root with the default component; when attachToRoot is false,
   * the root view is not added to root.
   */
  @NonNull
  public static FormPengtanPlantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanPlantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding for this layout id, and the type argument types the
    // result.
    return ViewDataBinding.<FormPengtanPlantBinding>inflateInternal(inflater, R.layout.form_pengtan_plant, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view comes back detached.
   */
  @NonNull
  public static FormPengtanPlantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanPlantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FormPengtanPlantBinding>inflateInternal(inflater, R.layout.form_pengtan_plant, null, false, component);
  }

  @NonNull
  public static FormPengtanPlantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanPlantBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from form_pengtan_plant.
    return (FormPengtanPlantBinding)bind(component, view, R.layout.form_pengtan_plant);
  }
}
