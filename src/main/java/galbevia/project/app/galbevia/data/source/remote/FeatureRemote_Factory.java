/*
 * Dagger factory for FeatureRemote, whose only dependency is a WMSService. Each get() call takes a
 * service from the provider and constructs a new FeatureRemote through newInstance.
 */
package galbevia.project.app.galbevia.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import galbevia.project.app.galbevia.data.repositories.service.WMSService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureRemote_Factory implements Factory<FeatureRemote> {
  private final Provider<WMSService> wmsServiceProvider;

  public FeatureRemote_Factory(Provider<WMSService> wmsServiceProvider) {
    this.wmsServiceProvider = wmsServiceProvider;
  }

  @Override
  public FeatureRemote get() {
    return newInstance(wmsServiceProvider.get());
  }

  // Only wraps the provider; no service is requested until get() is called.
  public static FeatureRemote_Factory create(Provider<WMSService> wmsServiceProvider) {
    return new FeatureRemote_Factory(wmsServiceProvider);
  }

  public static FeatureRemote newInstance(WMSService wmsService) {
    return new FeatureRemote(wmsService);
  }
}
