/*
 * Declares the binding for the "other" form layout: a button, two EditTexts, a RecyclerView and
 * two labels, plus the PengtanViewModel they display. Its static inflate and bind methods pass the
 * form_pengtan_other layout to ViewDataBinding, and setViewModel is left for a subclass.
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

public abstract class FormPengtanOtherBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final EditText etJenis;

  @NonNull
  public final EditText etJumlah;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvDate3;

  @NonNull
  public final TextView tvName;

  /**
   * Shared with the subclass, which writes it in setViewModel; getViewModel returns null until
   * then.
   */
  @Bindable
  protected PengtanViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the views are
   * stored as passed.
   */
  protected FormPengtanOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, EditText etJenis, EditText etJumlah, RecyclerView rvItem, TextView tvDate3,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.etJenis = etJenis;
    this.etJumlah = etJumlah;
    this.rvItem = rvItem;
    this.tvDate3 = tvDate3;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable PengtanViewModel viewModel);

  @Nullable
  public PengtanViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FormPengtanOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Deprecated.
   */
  @Deprecated
  @NonNull
  public static FormPengtanOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FormPengtanOtherBinding>inflateInternal(inflater, R.layout.form_pengtan_other, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FormPengtanOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Deprecated.
   */
  @Deprecated
  @NonNull
  public static FormPengtanOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent, so the root view gets no parent layout parameters.
    return ViewDataBinding.<FormPengtanOtherBinding>inflateInternal(inflater, R.layout.form_pengtan_other, null, false, bindingComponent);
  }

  @NonNull
  public static FormPengtanOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Deprecated.
   */
  @Deprecated
  @NonNull
  public static FormPengtanOtherBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an existing view tree using this layout's id and casts the result.
    return (FormPengtanOtherBinding)bind(bindingComponent, view, R.layout.form_pengtan_other);
  }
}
