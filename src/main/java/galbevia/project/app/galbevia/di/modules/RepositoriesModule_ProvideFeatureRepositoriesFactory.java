/*
 * Supplies an IFeatureRepository built from two remotes: each get() pulls an IFeatureRemote and
 * then an IPengtanRemote from their providers and passes both to
 * RepositoriesModule.INSTANCE.provideFeatureRepositories. The static method wraps the result in a
 * null check that throws with a message, so the graph never receives null. create and the
 * constructor only store the providers, so neither remote is resolved until get() is called.
 */
package galbevia.project.app.galbevia.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote;
import galbevia.project.app.galbevia.data.repositories.remote.IPengtanRemote;
import galbevia.project.app.galbevia.repository.base.IFeatureRepository;

public final class RepositoriesModule_ProvideFeatureRepositoriesFactory implements Factory<IFeatureRepository> {
  private final Provider<IFeatureRemote> featureRemoteProvider;

  private final Provider<IPengtanRemote> pengtanRemoteProvider;

  public RepositoriesModule_ProvideFeatureRepositoriesFactory(
      Provider<IFeatureRemote> featureRemoteProvider,
      Provider<IPengtanRemote> pengtanRemoteProvider) {
    this.featureRemoteProvider = featureRemoteProvider;
    this.pengtanRemoteProvider = pengtanRemoteProvider;
  }

  @Override
  public IFeatureRepository get() {
    return provideFeatureRepositories(featureRemoteProvider.get(), pengtanRemoteProvider.get());
  }

  public static RepositoriesModule_ProvideFeatureRepositoriesFactory create(
      Provider<IFeatureRemote> featureRemoteProvider,
      Provider<IPengtanRemote> pengtanRemoteProvider) {
    return new RepositoriesModule_ProvideFeatureRepositoriesFactory(featureRemoteProvider, pengtanRemoteProvider);
  }

  public static IFeatureRepository provideFeatureRepositories(IFeatureRemote featureRemote,
      IPengtanRemote pengtanRemote) {
    return Preconditions.checkNotNull(RepositoriesModule.INSTANCE.provideFeatureRepositories(featureRemote, pengtanRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
