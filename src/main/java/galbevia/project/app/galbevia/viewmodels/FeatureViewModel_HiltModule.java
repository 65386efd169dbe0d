/*
 * Binds the feature view model factory into Hilt's multibound map in the activity-retained
 * component, which outlives configuration changes.
 */
package galbevia.project.app.galbevia.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts FeatureViewModel's factory into the map that HiltViewModelFactory reads, under the class's
 * canonical name.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = FeatureViewModel.class
)
public interface FeatureViewModel_HiltModule {
  /**
   * The string key must equal FeatureViewModel's fully qualified name, because the lookup uses
   * that name. Renaming or moving the class without changing this key leaves it with no factory.
   */
  @Binds
  @IntoMap
  @StringKey("galbevia.project.app.galbevia.viewmodels.FeatureViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(FeatureViewModel_AssistedFactory factory);
}
