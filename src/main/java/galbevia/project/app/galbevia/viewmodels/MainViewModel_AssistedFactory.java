/*
 * Hilt's view model factory finds this class by its key and calls create to build the map's view
 * model.
 */
package galbevia.project.app.galbevia.viewmodels;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import galbevia.project.app.galbevia.repository.base.IFeatureRepository;

/**
 * Builds MainViewModel with the repository from the graph; the saved state is not used.
 */
public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
  private final Provider<IFeatureRepository> repository;

  @Inject
  MainViewModel_AssistedFactory(Provider<IFeatureRepository> repository) {
    this.repository = repository;
  }

  @Override
  @NonNull
  public MainViewModel create(@NonNull SavedStateHandle arg0) {
    // The provider is asked on each create, so whether view models share a repository depends on
    // that binding's scope.
    return new MainViewModel(repository.get());
  }
}
