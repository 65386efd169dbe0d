/*
 * Gives typed access to the views of the form_pengtan_room layout: a Spinner, two EditTexts, an
 * ImageView and three TextViews. It also holds one PengtanViewModel variable. The static inflate
 * and bind methods pass the layout id to ViewDataBinding, which returns the concrete subclass.
 * That subclass passes its views to the protected constructor and implements setViewModel.
 */
package galbevia.project.app.galbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Abstract so that the layout-specific subclass supplies setViewModel and the binding logic.
 */
public abstract class FormPengtanRoomBinding extends ViewDataBinding {

  /**
   * A Spinner even though it shares the et prefix of the EditText fields, so it holds a selection
   * rather than text.
   */
  @NonNull
  public final Spinner etJenis;

  @NonNull
  public final EditText etLuas;

  @NonNull
  public final EditText etNik;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvNik;

  /**
   * The bound model; it is null until setViewModel runs, and getViewModel returns it unchanged.
   */
  @Bindable
  protected PengtanViewModel mViewModel;

  /**
   * The views must arrive in declaration order, because each parameter is copied into the field of
   * the same name.
   */
  protected FormPengtanRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner etJenis, EditText etLuas, EditText etNik, ImageView imageView2, TextView tvName,
      TextView tvName2, TextView tvNik) {
    // The superclass is set up first with the root and the observed-field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.etJenis = etJenis;
    this.etLuas = etLuas;
    this.etNik = etNik;
    this.imageView2 = imageView2;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvNik = tvNik;
  }

  public abstract void setViewModel(@Nullable PengtanViewModel viewModel);

  @Nullable
  public PengtanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates form_pengtan_room under root with the default component; when attachToRoot is false,
   * the view is not added to root.
   */
  @NonNull
  public static FormPengtanRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FormPengtanRoomBinding>inflateInternal(inflater, R.layout.form_pengtan_room, root, attachToRoot, component);
  }

  @NonNull
  public static FormPengtanRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated variant inflates with no parent and an explicit component, so the root comes
   * back detached.
   */
  @NonNull
  @Deprecated
  public static FormPengtanRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FormPengtanRoomBinding>inflateInternal(inflater, R.layout.form_pengtan_room, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  @NonNull
  public static FormPengtanRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormPengtanRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from form_pengtan_room, because that layout id
    // picks the binding class.
    return (FormPengtanRoomBinding)bind(component, view, R.layout.form_pengtan_room);
  }
}
