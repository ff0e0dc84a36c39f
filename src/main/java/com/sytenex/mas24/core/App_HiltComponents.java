/*
 * Declares the Dagger component tree that Hilt uses: a singleton root with two direct children, an
 * activity-retained subcomponent and a service subcomponent. Under the activity-retained
 * subcomponent sit the activity and view-model subcomponents; the activity subcomponent has
 * fragment and view children, and the fragment subcomponent has a view-with-fragment child. Each
 * nested builder module does two jobs. It registers one subcomponent with whichever parent lists
 * it in its modules array, and it binds that subcomponent's concrete Builder to Hilt's generic
 * builder interface. Hilt's component managers can therefore create children without naming these
 * types. Android classes are attached by making a component implement their _GeneratedInjector
 * interfaces, so each activity or fragment is injected only through the component of its own
 * level.
 */
package com.sytenex.mas24.core;

import com.sytenex.mas24.di.AudioPlayerControllerModule;
import com.sytenex.mas24.di.DataStoreModule;
import com.sytenex.mas24.di.NetworkModule;
import com.sytenex.mas24.ui.view.apptheme.AppThemeActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.base.viewmodel.BaseViewModel_HiltModules;
import com.sytenex.mas24.ui.view.config.ConfigActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.configcomunidad.ConfigComunidadActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.configcomunidad.viewmodel.ConfigComunidadViewModel_HiltModules;
import com.sytenex.mas24.ui.view.deeplink.DeeplinkActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.audio.AudioFragment_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.audio.viewmodel.AudioViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.home.HomeFragment_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.home.viewmodel.HomeViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.lives.LivesFragment_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.lives.viewmodel.LivesViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.mynews.MyNewsFragment_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.mynews.viewmodel.MyNewsViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.programsearch.ProgramSearchFragment_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel.ProgramSearchViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.search.SearchFragment_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.search.viewmodel.SearchViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.stories.StoriesFragment_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.stories.viewmodel.StoriesViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.video.VideoFragment_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.video.viewmodel.VideoViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.viewmore.ViewMoreFragment_GeneratedInjector;
import com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel.ViewMoreViewModel_HiltModules;
import com.sytenex.mas24.ui.view.homesectionsselection.HomeSectionsSelectionActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.homesectionsselection.viewmodel.HomeSectionsSelectionViewModel_HiltModules;
import com.sytenex.mas24.ui.view.liveplayer.LivePlayerActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.liveplayer.viewmodel.LivePlayerViewModel_HiltModules;
import com.sytenex.mas24.ui.view.main.MainActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel_HiltModules;
import com.sytenex.mas24.ui.view.mynewsselection.MyNewsSelectionActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.mynewsselection.viewmodel.MyNewsSelectionViewModel_HiltModules;
import com.sytenex.mas24.ui.view.notification.NotificationActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.notification.viewmodel.NotificationViewModel_HiltModules;
import com.sytenex.mas24.ui.view.privacy.PrivacyActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.splash.SplashActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.splash.viewmodel.SplashViewModel_HiltModules;
import com.sytenex.mas24.ui.view.storiesplayer.StoriesPlayerActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.storiesplayer.viewmodel.StoriesPlayerViewModel_HiltModules;
import com.sytenex.mas24.ui.view.vodplayer.VodPlayerActivity_GeneratedInjector;
import com.sytenex.mas24.ui.view.vodplayer.viewmodel.VodPlayerViewModel_HiltModules;
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.MaxiAudioPlayerActivity_GeneratedInjector;
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel.MaxiAudioPlayerViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Pure holder for the nested component and module types; the private constructor below means it is
 * never instantiated.
 */
public final class App_HiltComponents {
  private App_HiltComponents() {
  }

  /**
   * SingletonC lists this module, which makes ServiceC a direct child of the application-level
   * component.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Aliases ServiceC.Builder to ServiceComponentBuilder, which is the type
     * ServiceComponentManager receives through SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Only ActivityRetainedC lists this module, so every view-model component hangs from the
   * activity-retained component rather than from an activity.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Lets Hilt's view-model factory ask for the generic ViewModelComponentBuilder while Dagger
     * supplies ViewModelC.Builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Listed by ActivityC, so view components built here sit under an activity and can see
   * activity-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Exposes ViewC.Builder as ViewComponentBuilder for ViewComponentManager, reached through
     * ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Listed only by FragmentC, so a view-with-fragment component can exist only beneath a fragment
   * component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes ViewWithFragmentC.Builder under the generic type that FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint hands out.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Listed by SingletonC, making the activity-retained component a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Binds the concrete builder to the interface requested through SingletonC's
     * ActivityRetainedComponentBuilderEntryPoint.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Listed by ActivityRetainedC rather than SingletonC, so activity components are grandchildren
   * of the root and can reach retained-level bindings such as the saved-state and lifecycle
   * modules.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Gives ActivityComponentManager a generic builder, obtained through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Listed by ActivityC, placing fragment components under the activity that hosts them.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC.Builder as FragmentComponentBuilder for FragmentComponentManager via
     * ActivityC's entry point.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Root component for the whole app. Its modules array combines the builder modules of its two
   * direct children with the app-wide modules: application context, network, data store, audio
   * player controller and the fragment-context flag. A module missing from this array adds no
   * bindings to the root graph. The component carries both the jakarta and the javax Singleton
   * annotation, so bindings scoped with either annotation can be installed here. Implementing
   * App_GeneratedInjector is what gives App its injectApp method.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          AudioPlayerControllerModule.class,
          DataStoreModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Activity-retained level, which holds the KeyModule of each view model. Each of the 20 view
   * models listed here by KeyModule also appears in ViewModelC by its BindsModule, so a view model
   * added to the app appears in both lists. The lifecycle and saved-state-handle modules also live
   * here, so anything below can use them.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AudioViewModel_HiltModules.KeyModule.class,
          BaseViewModel_HiltModules.KeyModule.class,
          ConfigComunidadViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeSectionsSelectionViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LivePlayerViewModel_HiltModules.KeyModule.class,
          LivesViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MaxiAudioPlayerViewModel_HiltModules.KeyModule.class,
          MyNewsSelectionViewModel_HiltModules.KeyModule.class,
          MyNewsViewModel_HiltModules.KeyModule.class,
          NotificationViewModel_HiltModules.KeyModule.class,
          ProgramSearchViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StoriesPlayerViewModel_HiltModules.KeyModule.class,
          StoriesViewModel_HiltModules.KeyModule.class,
          VideoViewModel_HiltModules.KeyModule.class,
          ViewMoreViewModel_HiltModules.KeyModule.class,
          VodPlayerViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Callers see only ActivityRetainedComponentBuilder; the @Binds in
    // ActivityRetainedCBuilderModule maps that interface onto this builder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * View-model level: each BindsModule contributes one view model's binding to this component.
   * HiltWrapper_HiltViewModelFactory_ViewModelModule and the ViewModelFactoriesEntryPoint let
   * Hilt's factory read those bindings back out of a built instance.
   */
  @Subcomponent(
      modules = {
          AudioViewModel_HiltModules.BindsModule.class,
          BaseViewModel_HiltModules.BindsModule.class,
          ConfigComunidadViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeSectionsSelectionViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LivePlayerViewModel_HiltModules.BindsModule.class,
          LivesViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MaxiAudioPlayerViewModel_HiltModules.BindsModule.class,
          MyNewsSelectionViewModel_HiltModules.BindsModule.class,
          MyNewsViewModel_HiltModules.BindsModule.class,
          NotificationViewModel_HiltModules.BindsModule.class,
          ProgramSearchViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StoriesPlayerViewModel_HiltModules.BindsModule.class,
          StoriesViewModel_HiltModules.BindsModule.class,
          VideoViewModel_HiltModules.BindsModule.class,
          ViewMoreViewModel_HiltModules.BindsModule.class,
          VodPlayerViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Reached only through ViewModelCBuilderModule, which is installed in ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity level, which implements one injector interface for each of 14 activities. An activity
   * without an interface here gets no injection method from this tree. The entry points expose the
   * default view-model factories and the fragment and view builders that the component managers
   * need once an activity component exists.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements AppThemeActivity_GeneratedInjector,
      ConfigActivity_GeneratedInjector,
      ConfigComunidadActivity_GeneratedInjector,
      DeeplinkActivity_GeneratedInjector,
      HomeSectionsSelectionActivity_GeneratedInjector,
      LivePlayerActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MyNewsSelectionActivity_GeneratedInjector,
      NotificationActivity_GeneratedInjector,
      PrivacyActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      StoriesPlayerActivity_GeneratedInjector,
      VodPlayerActivity_GeneratedInjector,
      MaxiAudioPlayerActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Mapped to ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
    // installs.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Fragment level, which implements injectors for 9 fragments. Its only module registers the
   * view-with-fragment child, so fragment-specific bindings come from the parents above. Its
   * FragmentEntryPoint supplies the default view-model factories for fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements AudioFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      LivesFragment_GeneratedInjector,
      MyNewsFragment_GeneratedInjector,
      ProgramSearchFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      StoriesFragment_GeneratedInjector,
      VideoFragment_GeneratedInjector,
      ViewMoreFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Mapped to FragmentComponentBuilder by FragmentCBuilderModule, installed in ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View level under an activity. It declares no modules, so it sees only what ActivityC and its
   * ancestors provide.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Mapped to ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View level under a fragment. It has no modules of its own and inherits bindings from FragmentC
   * and every component above it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Mapped to ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Service level, a direct child of SingletonC. Injection in a service therefore sees app-wide
   * bindings only, never activity or fragment ones.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Mapped to ServiceComponentBuilder by ServiceCBuilderModule, installed in SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
