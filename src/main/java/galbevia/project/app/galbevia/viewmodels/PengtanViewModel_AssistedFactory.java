/*
 * Lets Hilt build PengtanViewModel through its ViewModel factory. The injected constructor stores
 * a provider of the repository, and each create call takes one repository from that provider for
 * the new view model.
 */
package galbevia.project.app.galbevia.viewmodels;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import galbevia.project.app.galbevia.repository.base.IFeatureRepository;

/**
 * Builds PengtanViewModel with the repository from the graph; the saved state is not used.
 */
public final class PengtanViewModel_AssistedFactory implements ViewModelAssistedFactory<PengtanViewModel> {
  private final Provider<IFeatureRepository> repository;

  @Inject
  PengtanViewModel_AssistedFactory(Provider<IFeatureRepository> repository) {
    this.repository = repository;
  }

  @Override
  @NonNull
  public PengtanViewModel create(@NonNull SavedStateHandle arg0) {
    // get() runs on every create, so each view model receives whatever the provider yields at that
    // moment rather than an instance fixed at injection.
    return new PengtanViewModel(repository.get());
  }
}
