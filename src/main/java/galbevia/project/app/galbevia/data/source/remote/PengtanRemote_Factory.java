/*
 * Dagger factory for PengtanRemote, which takes no dependencies; each get() constructs a new
 * instance.
 */
package galbevia.project.app.galbevia.data.source.remote;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PengtanRemote_Factory implements Factory<PengtanRemote> {
  @Override
  public PengtanRemote get() {
    return newInstance();
  }

  // All callers share one factory instance, created lazily the first time InstanceHolder is
  // loaded.
  public static PengtanRemote_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PengtanRemote newInstance() {
    return new PengtanRemote();
  }

  private static final class InstanceHolder {
    private static final PengtanRemote_Factory INSTANCE = new PengtanRemote_Factory();
  }
}
