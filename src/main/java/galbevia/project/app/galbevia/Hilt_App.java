/*
 * Gives App its Hilt application component and injects App from it at startup. The manager's
 * supplier builds the component with the application itself as its context module, and
 * generatedComponent hands out that component. onCreate takes it, casts it to
 * App_GeneratedInjector and injects before the superclass's onCreate runs.
 */
package galbevia.project.app.galbevia;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import java.lang.Object;
import java.lang.Override;

/**
 * The base class of App: it builds the ApplicationC component of App_HiltComponents and injects
 * App from it.
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerApp_HiltComponents_ApplicationC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // App extends Hilt_App, so the cast holds.
    ((App_GeneratedInjector) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
    // Injection comes first, so App's injected fields are already set when App's own onCreate
    // continues past its call to super.
    super.onCreate();
  }
}
