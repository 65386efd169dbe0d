/*
 * Supplies an IPengtanRemote that needs no inputs, built by RemotesModule.INSTANCE and
 * null-checked on each get(). The factory holds no state, so create returns one shared instance
 * kept in a nested holder class that is initialised on first use.
 */
package galbevia.project.app.galbevia.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import galbevia.project.app.galbevia.data.repositories.remote.IPengtanRemote;

public final class RemotesModule_ProvidePengtanRemoteFactory implements Factory<IPengtanRemote> {
  @Override
  public IPengtanRemote get() {
    return providePengtanRemote();
  }

  public static RemotesModule_ProvidePengtanRemoteFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IPengtanRemote providePengtanRemote() {
    return Preconditions.checkNotNull(RemotesModule.INSTANCE.providePengtanRemote(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final RemotesModule_ProvidePengtanRemoteFactory INSTANCE = new RemotesModule_ProvidePengtanRemoteFactory();
  }
}
