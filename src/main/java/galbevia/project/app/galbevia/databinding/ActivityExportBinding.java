/*
 * Abstract data binding for the activity_export layout. It keeps a non-null reference to each
 * bound view and a bindable FeatureViewModel, and leaves setProViewModel to a subclass that writes
 * the bindings. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_export; the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). bind instead wraps a view tree that is already inflated.
 */
package galbevia.project.app.galbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.viewmodels.FeatureViewModel;

public abstract class ActivityExportBinding extends ViewDataBinding {
  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnPro;

  @NonNull
  public final CardView container;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final TextView llDescContainer;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExportLocation;

  @NonNull
  public final View view;

  /**
   * getProViewModel returns this field as is, so it stays null until a view model is set.
   */
  @Bindable
  protected FeatureViewModel mProViewModel;

  /**
   * The view arguments arrive already cast by the subclass from its mapped bindings.
   * _localFieldCount sets how many observed fields the base class tracks.
   */
  protected ActivityExportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnExport, Button btnPro, CardView container, GifImageView gifImageView,
      TextView llDescContainer, LinearLayout loadingContainer, LinearLayout rootLayout,
      TextView textView3, Toolbar toolbar, TextView tvExportLocation, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExport = btnExport;
    this.btnPro = btnPro;
    this.container = container;
    this.gifImageView = gifImageView;
    this.llDescContainer = llDescContainer;
    this.loadingContainer = loadingContainer;
    this.rootLayout = rootLayout;
    this.textView3 = textView3;
    this.toolbar = toolbar;
    this.tvExportLocation = tvExportLocation;
    this.view = view;
  }

  public abstract void setProViewModel(@Nullable FeatureViewModel proViewModel);

  @Nullable
  public FeatureViewModel getProViewModel() {
    return mProViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated views are added to
   * root.
   */
  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExportBinding>inflateInternal(inflater, R.layout.activity_export, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout is inflated detached, as the null root and false passed
   * below show.
   */
  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityExportBinding>inflateInternal(inflater, R.layout.activity_export, null, false, component);
  }

  /**
   * Binds an existing activity_export view tree instead of inflating a new one.
   */
  public static ActivityExportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExportBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityExportBinding)bind(component, view, R.layout.activity_export);
  }
}
