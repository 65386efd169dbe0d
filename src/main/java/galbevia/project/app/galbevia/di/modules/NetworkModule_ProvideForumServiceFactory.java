/*
 * Supplies a WMSService to the dependency graph by taking a Retrofit from its provider and passing
 * it to NetworkModule.provideForumService. get() goes through the static provideForumService,
 * which throws with a message if the module returns null, while create and the constructor only
 * store the module and provider.
 */
package galbevia.project.app.galbevia.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import galbevia.project.app.galbevia.data.repositories.service.WMSService;

public final class NetworkModule_ProvideForumServiceFactory implements Factory<WMSService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideForumServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WMSService get() {
    // A Retrofit is requested from the provider on every call; whether it is shared depends on
    // that provider.
    return provideForumService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideForumServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideForumServiceFactory(module, retrofitProvider);
  }

  public static WMSService provideForumService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideForumService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
