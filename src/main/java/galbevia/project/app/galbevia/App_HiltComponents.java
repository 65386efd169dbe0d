/*
 * Defines the Dagger component tree: one singleton root component and six nested subcomponents,
 * one per lifetime: retained activity, activity, fragment, view, view with fragment, and service.
 * Each small builder module names one child subcomponent and binds that child's Builder to the
 * matching Hilt builder interface, so a parent can hand out builders for its children. Bindings
 * flow downward, and a child sees everything its ancestors provide. The root installs the network,
 * remotes and repositories modules, and the retained-activity component installs the three
 * view-model modules. The entry-point interfaces each component implements are how Hilt's
 * component managers fetch child builders and injectors at runtime.
 */
package galbevia.project.app.galbevia;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import galbevia.project.app.galbevia.di.modules.NetworkModule;
import galbevia.project.app.galbevia.di.modules.RemotesModule;
import galbevia.project.app.galbevia.di.modules.RepositoriesModule;
import galbevia.project.app.galbevia.viewmodels.FeatureViewModel_HiltModule;
import galbevia.project.app.galbevia.viewmodels.MainViewModel_HiltModule;
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel_HiltModule;

/**
 * Serves only as a namespace for the nested component types, so the private constructor blocks any
 * instances.
 */
public final class App_HiltComponents {
    private App_HiltComponents() {
    }

    @dagger.Module(subcomponents = ActivityRetainedC.class)
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    @dagger.Module(subcomponents = ActivityC.class)
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    @dagger.Module(subcomponents = FragmentC.class)
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    @dagger.Module(subcomponents = ViewC.class)
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    @dagger.Module(subcomponents = ViewWithFragmentC.class)
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    @dagger.Module(subcomponents = ServiceC.class)
    interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    /**
     * Outlives configuration changes of one activity. It installs the three view-model modules
     * here, so view-model bindings can reach application bindings above it but nothing that is
     * activity-scoped.
     */
    @Subcomponent(modules = {
        ActivityCBuilderModule.class,
        FeatureViewModel_HiltModule.class,
        MainViewModel_HiltModule.class,
        PengtanViewModel_HiltModule.class
    })
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            GeneratedComponent
    {
        // Because this Builder extends Hilt's builder type, the @Binds in
        // ActivityRetainedCBuilderModule can bind one to the other.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Installing the fragment and view builder modules makes FragmentC and ViewC children of this
     * component. The default view-model factory modules supply the factory activities use to
     * create view models. The injector interface lets this component inject that activity type.
     */
    @Subcomponent(modules = {
            FragmentCBuilderModule.class,
            ViewCBuilderModule.class,
            DefaultViewModelFactories.ActivityModule.class,
            HiltWrapper_ActivityModule.class,
            ViewModelFactoryModules.ActivityModule.class
    })
    public abstract static class ActivityC implements ActivityComponent,
            DefaultViewModelFactories.ActivityEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            GeneratedComponent,
            LoginRequiredActivity_GeneratedInjector {
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC a child of each fragment
     * component rather than of the activity component. The fragment-level factory modules give
     * fragments their view-model factory.
     */
    @Subcomponent(modules = {
            ViewWithFragmentCBuilderModule.class,
            DefaultViewModelFactories.FragmentModule.class,
            ViewModelFactoryModules.FragmentModule.class
    })
    public abstract static class FragmentC implements FragmentComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Has no modules of its own, so a view can only receive bindings inherited from ActivityC and
     * its ancestors.
     */
    @Subcomponent
    public abstract static class ViewC implements ViewComponent,
            GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Also has no modules; its bindings come through FragmentC, so it can see fragment-level
     * bindings that ViewC cannot.
     */
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
            GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Sits directly under ApplicationC via ServiceCBuilderModule, so services see application
     * bindings but nothing activity-scoped.
     */
    @Subcomponent
    public abstract static class ServiceC implements ServiceComponent,
            GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    @Component(modules = {
            ActivityRetainedCBuilderModule.class,
            ServiceCBuilderModule.class,
            ApplicationContextModule.class,
            NetworkModule.class,
            RemotesModule.class,
            RepositoriesModule.class
    })
    @Singleton
    public abstract static class ApplicationC implements ApplicationComponent,
            HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            GeneratedComponent,
            App_GeneratedInjector {
    }
}
