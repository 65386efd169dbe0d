/*
 * Abstract data binding for the form_pengtan_description layout. It keeps non-null references to
 * two EditTexts and their two TextView labels, plus a bindable PengtanViewModel, and leaves
 * setViewModel to a subclass that applies the values. The inflate overloads route to
 * ViewDataBinding.inflateInternal with R.layout.form_pengtan_description and fill in the default
 * component when none is given. bind wraps a view tree that already exists.
 */
package galbevia.project.app.galbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel;

public abstract class FormPengtanDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etName2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  /**
   * Null until setViewModel is called; getViewModel returns it unchanged.
   */
  @Bindable
  protected PengtanViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the base class tracks for the subclass.
   */
  protected FormPengtanDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etName, EditText etName2, TextView tvName, TextView tvName2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.etName2 = etName2;
    this.tvName = tvName;
    this.tvName2 = tvName2;
  }

  public abstract void setViewModel(@Nullable PengtanViewModel viewModel);

  @Nullable
  public PengtanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Supplies DataBindingUtil's default component; with attachToRoot true the inflated views are
   * added to root.
   */
  @NonNull
  public static FormPengtanDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FormPengtanDescriptionBinding>inflateInternal(inflater, R.layout.form_pengtan_description, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static FormPengtanDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FormPengtanDescriptionBinding>inflateInternal(inflater, R.layout.form_pengtan_description, null, false, component);
  }

  /**
   * Binds an existing view tree; the cast in the overload assumes it came from
   * form_pengtan_description.
   */
  public static FormPengtanDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormPengtanDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FormPengtanDescriptionBinding)bind(component, view, R.layout.form_pengtan_description);
  }
}
