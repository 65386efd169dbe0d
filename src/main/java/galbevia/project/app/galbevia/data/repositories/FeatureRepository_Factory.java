/*
 * Dagger factory that builds a FeatureRepository from an IFeatureRemote and an IPengtanRemote.
 * Each get() call pulls one value from each provider and hands both to newInstance, so every call
 * constructs a new repository. create only wraps the two providers without fetching from them, and
 * newInstance lets callers construct a repository directly, without providers.
 */
package galbevia.project.app.galbevia.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote;
import galbevia.project.app.galbevia.data.repositories.remote.IPengtanRemote;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureRepository_Factory implements Factory<FeatureRepository> {
  private final Provider<IFeatureRemote> featureRemoteProvider;

  private final Provider<IPengtanRemote> pengatanRemoteProvider;

  public FeatureRepository_Factory(Provider<IFeatureRemote> featureRemoteProvider,
      Provider<IPengtanRemote> pengatanRemoteProvider) {
    this.featureRemoteProvider = featureRemoteProvider;
    this.pengatanRemoteProvider = pengatanRemoteProvider;
  }

  @Override
  public FeatureRepository get() {
    return newInstance(featureRemoteProvider.get(), pengatanRemoteProvider.get());
  }

  public static FeatureRepository_Factory create(
      Provider<IFeatureRemote> featureRemoteProvider,
      Provider<IPengtanRemote> pengatanRemoteProvider) {
    return new FeatureRepository_Factory(featureRemoteProvider, pengatanRemoteProvider);
  }

  public static FeatureRepository newInstance(IFeatureRemote featureRemote,
      IPengtanRemote pengatanRemote) {
    return new FeatureRepository(featureRemote, pengatanRemote);
  }
}
