/*
 * Concrete binding for activity_export that shows or hides btnPro from the view model's
 * isFeaturePro LiveData. Setting the view model sets a dirty bit and requests a rebind.
 * executeBindings then reads isFeaturePro and registers it as observed field 0, so its later
 * changes come back through onFieldChange. It then passes the negated value to
 * ExtKt.setVisibility. mDirtyFlags is shared by the setters, the field-change callback and
 * executeBindings, and each access to it is synchronized on this.
 */
package galbevia.project.app.galbevia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import pl.droidsonroids.gif.GifImageView;

import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.utils.ExtKt;
import galbevia.project.app.galbevia.viewmodels.FeatureViewModel;

public class ActivityExportBindingImpl extends ActivityExportBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. Slots 0 and 1 (rootLayout and btnPro) are not
   * listed because they are located by tag, which is why the constructor clears their tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.tvExportLocation, 4);
    sViewsWithIds.put(R.id.textView3, 5);
    sViewsWithIds.put(R.id.llDescContainer, 6);
    sViewsWithIds.put(R.id.view, 7);
    sViewsWithIds.put(R.id.btnExport, 8);
    sViewsWithIds.put(R.id.loadingContainer, 9);
    sViewsWithIds.put(R.id.gifImageView, 10);
  }

  /**
   * Bits are 0x1 for an isFeaturePro change, 0x2 for a view model set and 0x4 for a full
   * invalidation. The field starts with every bit set until the constructor's invalidateAll
   * narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public ActivityExportBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 slots cover the indexes 0 through 10 cast below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityExportBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (Button) bindings[8]
        , (Button) bindings[1]
        , (CardView) bindings[3]
        , (GifImageView) bindings[10]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[5]
        , (Toolbar) bindings[2]
        , (TextView) bindings[4]
        , (View) bindings[7]
        );
    this.btnPro.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so earlier bits are replaced by the full-refresh bit.
        // executeBindings tests all three bits with one mask, so nothing is lost.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the only variable this layout accepts; any other id returns false so the caller
    // knows nothing was set.
    if (1 == variableId) {
      setProViewModel((FeatureViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProViewModel(@Nullable FeatureViewModel ProViewModel) {
    this.mProViewModel = ProViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeProViewModelIsFeaturePro((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  /**
   * Only fieldId 0 raises the 0x1 bit; any other id returns false and triggers no rebind.
   */
  private boolean onChangeProViewModelIsFeaturePro(LiveData<Boolean> ProViewModelIsFeaturePro, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A change that arrives during this pass
      // sets new bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Boolean> proViewModelIsFeaturePro = null;
    Boolean proViewModelIsFeatureProGetValue = null;
    boolean notProViewModelIsFeaturePro = false;
    FeatureViewModel proViewModel = mProViewModel;

    if ((dirtyFlags & 0x7L) != 0) {
        if (proViewModel != null) {
            // read ProViewModel.isFeaturePro()
            proViewModelIsFeaturePro = proViewModel.isFeaturePro();
        }
        // With no view model this registers null in slot 0, so a LiveData from an earlier view
        // model no longer triggers rebinds.
        updateLiveDataRegistration(0, proViewModelIsFeaturePro);

        if (proViewModelIsFeaturePro != null) {
            // read ProViewModel.isFeaturePro().getValue()
            proViewModelIsFeatureProGetValue = proViewModelIsFeaturePro.getValue();
        }

        // the upgrade button is shown only while the feature is not pro
        notProViewModelIsFeaturePro = !ViewDataBinding.safeUnbox(proViewModelIsFeatureProGetValue);
    }
    // Example: a value of null or false unboxes to false, giving true here, while a value of true
    // gives false. Any of the three dirty bits leads here, so every change reapplies btnPro's
    // visibility.
    if ((dirtyFlags & 0x7L) != 0) {
        ExtKt.setVisibility(this.btnPro, notProViewModelIsFeaturePro);
    }
  }
}
