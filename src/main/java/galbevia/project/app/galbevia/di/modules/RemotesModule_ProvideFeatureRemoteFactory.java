/*
 * Supplies an IFeatureRemote by fetching a WMSService from its provider and passing it to the
 * singleton RemotesModule.INSTANCE. get() delegates to the static provideFeatureRemote, which
 * throws with a message if the module returns null, so callers never receive null.
 */
package galbevia.project.app.galbevia.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote;
import galbevia.project.app.galbevia.data.repositories.service.WMSService;

public final class RemotesModule_ProvideFeatureRemoteFactory implements Factory<IFeatureRemote> {
  private final Provider<WMSService> wmsServiceProvider;

  public RemotesModule_ProvideFeatureRemoteFactory(Provider<WMSService> wmsServiceProvider) {
    this.wmsServiceProvider = wmsServiceProvider;
  }

  @Override
  public IFeatureRemote get() {
    // The service is resolved only here, at each get(), not when the factory is created.
    return provideFeatureRemote(wmsServiceProvider.get());
  }

  public static RemotesModule_ProvideFeatureRemoteFactory create(
      Provider<WMSService> wmsServiceProvider) {
    return new RemotesModule_ProvideFeatureRemoteFactory(wmsServiceProvider);
  }

  public static IFeatureRemote provideFeatureRemote(WMSService wmsService) {
    return Preconditions.checkNotNull(RemotesModule.INSTANCE.provideFeatureRemote(wmsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
