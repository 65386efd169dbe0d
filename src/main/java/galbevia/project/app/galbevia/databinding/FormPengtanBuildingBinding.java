/*
 * Abstract data binding for the form_pengtan_building layout. It holds non-null references to its
 * button, two EditTexts, the item RecyclerView and two labels, plus a bindable PengtanViewModel. A
 * subclass implements setViewModel and does the binding work. The static inflate overloads route
 * to ViewDataBinding.inflateInternal with R.layout.form_pengtan_building and use the default
 * component when none is passed. bind wraps an existing view tree.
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

public abstract class FormPengtanBuildingBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final EditText etDate2;

  @NonNull
  public final EditText etName;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  /**
   * Stays null until setViewModel is called; getViewModel returns it as is.
   */
  @Bindable
  protected PengtanViewModel mViewModel;

  /**
   * The views are passed in already cast by the subclass. _localFieldCount tells the base class
   * how many observed fields to track.
   */
  protected FormPengtanBuildingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, EditText etDate2, EditText etName, RecyclerView rvItem, TextView tvDate,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.etDate2 = etDate2;
    this.etName = etName;
    this.rvItem = rvItem;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable PengtanViewModel viewModel);

  @Nullable
  public PengtanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience form that supplies DataBindingUtil's default component.
   */
  @NonNull
  public static FormPengtanBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FormPengtanBuildingBinding>inflateInternal(inflater, R.layout.form_pengtan_building, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FormPengtanBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FormPengtanBuildingBinding>inflateInternal(inflater, R.layout.form_pengtan_building, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from form_pengtan_building.
   */
  public static FormPengtanBuildingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view tree came from this layout.
   */
  @Deprecated
  public static FormPengtanBuildingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FormPengtanBuildingBinding)bind(component, view, R.layout.form_pengtan_building);
  }
}
