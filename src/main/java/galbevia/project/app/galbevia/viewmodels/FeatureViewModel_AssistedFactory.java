/*
 * Hilt's view model factory looks this class up by its key and calls create to build the feature
 * view model.
 */
package galbevia.project.app.galbevia.viewmodels;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import galbevia.project.app.galbevia.repository.base.IFeatureRepository;

/**
 * Builds FeatureViewModel with the repository from the graph; the saved state is not used.
 */
public final class FeatureViewModel_AssistedFactory implements ViewModelAssistedFactory<FeatureViewModel> {
  private final Provider<IFeatureRepository> repository;

  @Inject
  FeatureViewModel_AssistedFactory(Provider<IFeatureRepository> repository) {
    this.repository = repository;
  }

  @Override
  @NonNull
  public FeatureViewModel create(@NonNull SavedStateHandle arg0) {
    // The repository is taken from the provider at creation time rather than at injection, so its
    // binding's scope decides whether view models share one.
    return new FeatureViewModel(repository.get());
  }
}
