/*
 * Binds the map view model factory into Hilt's multibound factory map in the activity-retained
 * component.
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
 * Puts MainViewModel's factory into the map that HiltViewModelFactory reads, under the class's
 * canonical name.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = MainViewModel.class
)
public interface MainViewModel_HiltModule {
  /**
   * This key has to stay the fully qualified name of MainViewModel. A key that no longer matches
   * leaves the view model with no factory to build it.
   */
  @Binds
  @IntoMap
  @StringKey("galbevia.project.app.galbevia.viewmodels.MainViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(MainViewModel_AssistedFactory factory);
}
