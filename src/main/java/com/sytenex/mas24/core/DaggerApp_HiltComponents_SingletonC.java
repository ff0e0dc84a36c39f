/*
 * Builds the app's dependency graph as a chain of components, each made by a small builder that
 * takes its seed object, checks it and hands down references to every ancestor component. Control
 * runs from Builder.build into SingletonCImpl, whose initialize wires the root providers. The root
 * hands out retained builders, a retained component hands out activity builders, and an activity
 * hands out fragment, view and view model builders. Children that need bindings read the provider
 * fields of SingletonCImpl directly, so the root must be fully initialised before any child
 * exists.
 */
package com.sytenex.mas24.core;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.sytenex.mas24.data.network.ApiClient;
import com.sytenex.mas24.di.AudioPlayerControllerModule_ProvideControllerFactory;
import com.sytenex.mas24.di.DataStoreModule_ProvideDataStoreFactory;
import com.sytenex.mas24.di.NetworkModule_ProvideApiClientFactory;
import com.sytenex.mas24.di.NetworkModule_ProvideGsonFactory;
import com.sytenex.mas24.ui.view.apptheme.AppThemeActivity;
import com.sytenex.mas24.ui.view.base.viewmodel.BaseViewModel;
import com.sytenex.mas24.ui.view.base.viewmodel.BaseViewModel_Factory;
import com.sytenex.mas24.ui.view.base.viewmodel.BaseViewModel_HiltModules;
import com.sytenex.mas24.ui.view.base.viewmodel.BaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.base.viewmodel.BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.config.ConfigActivity;
import com.sytenex.mas24.ui.view.configcomunidad.ConfigComunidadActivity;
import com.sytenex.mas24.ui.view.configcomunidad.viewmodel.ConfigComunidadViewModel;
import com.sytenex.mas24.ui.view.configcomunidad.viewmodel.ConfigComunidadViewModel_Factory;
import com.sytenex.mas24.ui.view.configcomunidad.viewmodel.ConfigComunidadViewModel_HiltModules;
import com.sytenex.mas24.ui.view.configcomunidad.viewmodel.ConfigComunidadViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.configcomunidad.viewmodel.ConfigComunidadViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.deeplink.DeeplinkActivity;
import com.sytenex.mas24.ui.view.fragment.audio.AudioFragment;
import com.sytenex.mas24.ui.view.fragment.audio.viewmodel.AudioViewModel;
import com.sytenex.mas24.ui.view.fragment.audio.viewmodel.AudioViewModel_Factory;
import com.sytenex.mas24.ui.view.fragment.audio.viewmodel.AudioViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.audio.viewmodel.AudioViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.audio.viewmodel.AudioViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.home.HomeFragment;
import com.sytenex.mas24.ui.view.fragment.home.viewmodel.HomeViewModel;
import com.sytenex.mas24.ui.view.fragment.home.viewmodel.HomeViewModel_Factory;
import com.sytenex.mas24.ui.view.fragment.home.viewmodel.HomeViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.home.viewmodel.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.home.viewmodel.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.lives.LivesFragment;
import com.sytenex.mas24.ui.view.fragment.lives.viewmodel.LivesViewModel;
import com.sytenex.mas24.ui.view.fragment.lives.viewmodel.LivesViewModel_Factory;
import com.sytenex.mas24.ui.view.fragment.lives.viewmodel.LivesViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.lives.viewmodel.LivesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.lives.viewmodel.LivesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.mynews.MyNewsFragment;
import com.sytenex.mas24.ui.view.fragment.mynews.viewmodel.MyNewsViewModel;
import com.sytenex.mas24.ui.view.fragment.mynews.viewmodel.MyNewsViewModel_Factory;
import com.sytenex.mas24.ui.view.fragment.mynews.viewmodel.MyNewsViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.mynews.viewmodel.MyNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.mynews.viewmodel.MyNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.programsearch.ProgramSearchFragment;
import com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel.ProgramSearchViewModel;
import com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel.ProgramSearchViewModel_Factory;
import com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel.ProgramSearchViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel.ProgramSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel.ProgramSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.search.SearchFragment;
import com.sytenex.mas24.ui.view.fragment.search.viewmodel.SearchViewModel;
import com.sytenex.mas24.ui.view.fragment.search.viewmodel.SearchViewModel_Factory;
import com.sytenex.mas24.ui.view.fragment.search.viewmodel.SearchViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.search.viewmodel.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.search.viewmodel.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.stories.StoriesFragment;
import com.sytenex.mas24.ui.view.fragment.stories.viewmodel.StoriesViewModel;
import com.sytenex.mas24.ui.view.fragment.stories.viewmodel.StoriesViewModel_Factory;
import com.sytenex.mas24.ui.view.fragment.stories.viewmodel.StoriesViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.stories.viewmodel.StoriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.stories.viewmodel.StoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.video.VideoFragment;
import com.sytenex.mas24.ui.view.fragment.video.viewmodel.VideoViewModel;
import com.sytenex.mas24.ui.view.fragment.video.viewmodel.VideoViewModel_Factory;
import com.sytenex.mas24.ui.view.fragment.video.viewmodel.VideoViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.video.viewmodel.VideoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.video.viewmodel.VideoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.viewmore.ViewMoreFragment;
import com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel.ViewMoreViewModel;
import com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel.ViewMoreViewModel_Factory;
import com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel.ViewMoreViewModel_HiltModules;
import com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel.ViewMoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel.ViewMoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.homesectionsselection.HomeSectionsSelectionActivity;
import com.sytenex.mas24.ui.view.homesectionsselection.viewmodel.HomeSectionsSelectionViewModel;
import com.sytenex.mas24.ui.view.homesectionsselection.viewmodel.HomeSectionsSelectionViewModel_Factory;
import com.sytenex.mas24.ui.view.homesectionsselection.viewmodel.HomeSectionsSelectionViewModel_HiltModules;
import com.sytenex.mas24.ui.view.homesectionsselection.viewmodel.HomeSectionsSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.homesectionsselection.viewmodel.HomeSectionsSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.liveplayer.LivePlayerActivity;
import com.sytenex.mas24.ui.view.liveplayer.viewmodel.LivePlayerViewModel;
import com.sytenex.mas24.ui.view.liveplayer.viewmodel.LivePlayerViewModel_Factory;
import com.sytenex.mas24.ui.view.liveplayer.viewmodel.LivePlayerViewModel_HiltModules;
import com.sytenex.mas24.ui.view.liveplayer.viewmodel.LivePlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.liveplayer.viewmodel.LivePlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.main.MainActivity;
import com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel;
import com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel_Factory;
import com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel_HiltModules;
import com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.mynewsselection.MyNewsSelectionActivity;
import com.sytenex.mas24.ui.view.mynewsselection.viewmodel.MyNewsSelectionViewModel;
import com.sytenex.mas24.ui.view.mynewsselection.viewmodel.MyNewsSelectionViewModel_Factory;
import com.sytenex.mas24.ui.view.mynewsselection.viewmodel.MyNewsSelectionViewModel_HiltModules;
import com.sytenex.mas24.ui.view.mynewsselection.viewmodel.MyNewsSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.mynewsselection.viewmodel.MyNewsSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.notification.NotificationActivity;
import com.sytenex.mas24.ui.view.notification.viewmodel.NotificationViewModel;
import com.sytenex.mas24.ui.view.notification.viewmodel.NotificationViewModel_Factory;
import com.sytenex.mas24.ui.view.notification.viewmodel.NotificationViewModel_HiltModules;
import com.sytenex.mas24.ui.view.notification.viewmodel.NotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.notification.viewmodel.NotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.privacy.PrivacyActivity;
import com.sytenex.mas24.ui.view.splash.SplashActivity;
import com.sytenex.mas24.ui.view.splash.viewmodel.SplashViewModel;
import com.sytenex.mas24.ui.view.splash.viewmodel.SplashViewModel_Factory;
import com.sytenex.mas24.ui.view.splash.viewmodel.SplashViewModel_HiltModules;
import com.sytenex.mas24.ui.view.splash.viewmodel.SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.splash.viewmodel.SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.storiesplayer.StoriesPlayerActivity;
import com.sytenex.mas24.ui.view.storiesplayer.viewmodel.StoriesPlayerViewModel;
import com.sytenex.mas24.ui.view.storiesplayer.viewmodel.StoriesPlayerViewModel_Factory;
import com.sytenex.mas24.ui.view.storiesplayer.viewmodel.StoriesPlayerViewModel_HiltModules;
import com.sytenex.mas24.ui.view.storiesplayer.viewmodel.StoriesPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.storiesplayer.viewmodel.StoriesPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.view.vodplayer.VodPlayerActivity;
import com.sytenex.mas24.ui.view.vodplayer.viewmodel.VodPlayerViewModel;
import com.sytenex.mas24.ui.view.vodplayer.viewmodel.VodPlayerViewModel_Factory;
import com.sytenex.mas24.ui.view.vodplayer.viewmodel.VodPlayerViewModel_HiltModules;
import com.sytenex.mas24.ui.view.vodplayer.viewmodel.VodPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.view.vodplayer.viewmodel.VodPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.MaxiAudioPlayerActivity;
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel.MaxiAudioPlayerViewModel;
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel.MaxiAudioPlayerViewModel_Factory;
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel.MaxiAudioPlayerViewModel_HiltModules;
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel.MaxiAudioPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel.MaxiAudioPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * The component tree declared in App_HiltComponents, implemented: SingletonC at the root, then
 * ActivityRetainedC, ActivityC, FragmentC and the view, view model and service components. Root
 * bindings (Gson, ApiClient, the DataStore and the AudioPlayerController) are made once and kept;
 * ActivityRetainedLifecycle is kept once per retained component. View models are made through
 * their _Factory classes, a new one on each request. None of the entry points declares @Inject
 * members, so their inject methods have nothing to assign; App's two fields go through
 * App_MembersInjector.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApp_HiltComponents_SingletonC {
  // No instance of the outer class is ever made; builder() is the only way in, and the graph
  // itself lives in the SingletonCImpl that build returns.
  private DaggerApp_HiltComponents_SingletonC() {
  }

  // Each call gives a new, empty builder with nothing shared, so two builds would make two
  // independent graphs, each with its own cached Gson, ApiClient, controller and DataStore.
  public static Builder builder() {
    return new Builder();
  }

  // Only ApplicationContextModule has to be supplied; every other root binding comes from a
  // factory that SingletonCImpl.initialize creates without any module instance.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails at once with a NullPointerException from checkNotNull, rather than
      // later inside build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      // If the module setter was never called this throws IllegalStateException, so a root without
      // a context can't be made; a second build call would make a second, separate root.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Makes one retained component per request; the SavedStateHandleHolder is required, and each
  // build yields a component with its own lifecycle provider.
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here with a NullPointerException, so build can only fail for a holder
      // that was never set.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException when savedStateHandleHolder was not called before build.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Reached only through ActivityRetainedCImpl.activityComponentBuilder with both ancestors fixed,
  // so every activity component it builds shares that retained component and its lifecycle.
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // The activity is checked for null here; build checks again that this setter was called at
      // all.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The activity is passed to the component, which keeps only its two ancestor references.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Made by ActivityCImpl.fragmentCommponentBuilder's counterpart, fragmentComponentBuilder, which
  // passes itself as the activity ancestor, so a fragment component always sits under the activity
  // that hosts the fragment.
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment was never set; a null fragment has already failed
      // in the setter.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Reached only from FragmentCImpl.viewWithFragmentComponentBuilder and carries all four
  // ancestors, so a view inside a fragment sits below fragment, activity, retained and root
  // components.
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // A view is required; without the setter call build throws IllegalStateException.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Unlike ViewWithFragmentCBuilder it has no fragment ancestor, so views built here sit only
  // below activity, retained and root components.
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Needs both a SavedStateHandle and a ViewModelLifecycle and is seeded only with root and
  // retained components, never with an activity.
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // The two checks run in this order, so when neither setter was called the
      // IllegalStateException names SavedStateHandle, and only after that is set does a missing
      // ViewModelLifecycle show up.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Services hang straight off the root, with no activity or retained component between, so a
  // service component sees only singleton bindings.
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service was not set before build.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Declares no bindings and no inject methods; it only holds its four ancestors.
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  // Holds the three ancestors and passes them on; its own reference goes down as the fragment
  // ancestor of view-with-fragment components.
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * The fragment argument is not touched; the nine fragment inject methods from here on differ
     * only in their parameter type and all have empty bodies.
     */
    @Override
    public void injectAudioFragment(AudioFragment audioFragment) {
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
    }

    @Override
    public void injectLivesFragment(LivesFragment livesFragment) {
    }

    @Override
    public void injectMyNewsFragment(MyNewsFragment myNewsFragment) {
    }

    @Override
    public void injectProgramSearchFragment(ProgramSearchFragment programSearchFragment) {
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
    }

    @Override
    public void injectStoriesFragment(StoriesFragment storiesFragment) {
    }

    @Override
    public void injectVideoFragment(VideoFragment videoFragment) {
    }

    @Override
    public void injectViewMoreFragment(ViewMoreFragment viewMoreFragment) {
    }

    /**
     * Fragments reuse their activity's factory instead of building their own, so a view model
     * requested from a fragment goes through the same key map and the same retained component as
     * its host activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes itself as the fragment ancestor, which is what the self-referencing fragmentCImpl
      // field is for.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Holds the root, retained and activity references only; it declares no bindings.
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Sits between one retained component and the fragments and views of one activity, and is the
  // place where view model lookups start.
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * The fourteen activity inject methods from here on all have empty bodies and leave their
     * argument untouched.
     */
    @Override
    public void injectAppThemeActivity(AppThemeActivity appThemeActivity) {
    }

    @Override
    public void injectConfigActivity(ConfigActivity configActivity) {
    }

    @Override
    public void injectConfigComunidadActivity(ConfigComunidadActivity configComunidadActivity) {
    }

    @Override
    public void injectDeeplinkActivity(DeeplinkActivity deeplinkActivity) {
    }

    @Override
    public void injectHomeSectionsSelectionActivity(HomeSectionsSelectionActivity homeSectionsSelectionActivity) {
    }

    @Override
    public void injectLivePlayerActivity(LivePlayerActivity livePlayerActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectMaxiAudioPlayerActivity(MaxiAudioPlayerActivity maxiAudioPlayerActivity) {
    }

    @Override
    public void injectMyNewsSelectionActivity(MyNewsSelectionActivity myNewsSelectionActivity) {
    }

    @Override
    public void injectNotificationActivity(NotificationActivity notificationActivity) {
    }

    @Override
    public void injectPrivacyActivity(PrivacyActivity privacyActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectStoriesPlayerActivity(StoriesPlayerActivity storiesPlayerActivity) {
    }

    @Override
    public void injectVodPlayerActivity(VodPlayerActivity vodPlayerActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new key map and a new ViewModelCBuilder on each call; the builder gets only the
      // root and retained components, so view models never depend on this activity component and
      // can outlive the activity instance.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Twenty entries, matching the expected size given to the builder, one per view model; each
      // value comes from that view model's KeyModule.provide. Keys are class-name strings and
      // LazyClassKeyMap matches a Class lookup by its name, so the map can be built without
      // loading the view model classes. A repeated key would make ImmutableMap.build throw
      // IllegalArgumentException.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(20)
          .put(AudioViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioViewModel_HiltModules.KeyModule.provide())
          .put(BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BaseViewModel_HiltModules.KeyModule.provide())
          .put(ConfigComunidadViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ConfigComunidadViewModel_HiltModules.KeyModule.provide())
          .put(HomeSectionsSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeSectionsSelectionViewModel_HiltModules.KeyModule.provide())
          .put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide())
          .put(LivePlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LivePlayerViewModel_HiltModules.KeyModule.provide())
          .put(LivesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LivesViewModel_HiltModules.KeyModule.provide())
          .put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainViewModel_HiltModules.KeyModule.provide())
          .put(MaxiAudioPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MaxiAudioPlayerViewModel_HiltModules.KeyModule.provide())
          .put(MyNewsSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyNewsSelectionViewModel_HiltModules.KeyModule.provide())
          .put(MyNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyNewsViewModel_HiltModules.KeyModule.provide())
          .put(NotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationViewModel_HiltModules.KeyModule.provide())
          .put(ProgramSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProgramSearchViewModel_HiltModules.KeyModule.provide())
          .put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchViewModel_HiltModules.KeyModule.provide())
          .put(SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SplashViewModel_HiltModules.KeyModule.provide())
          .put(StoriesPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StoriesPlayerViewModel_HiltModules.KeyModule.provide())
          .put(StoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StoriesViewModel_HiltModules.KeyModule.provide())
          .put(VideoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoViewModel_HiltModules.KeyModule.provide())
          .put(ViewMoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ViewMoreViewModel_HiltModules.KeyModule.provide())
          .put(VodPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VodPlayerViewModel_HiltModules.KeyModule.provide())
          .build());
    }

    /**
     * A fresh builder per call, seeded the same way as the one built inside
     * getHiltInternalFactoryFactory.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component built from this builder gets this activity component as its
      // parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built here have no fragment ancestor; views inside fragments go through
      // FragmentCImpl instead.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // One of these is made per view model request through ViewModelCBuilder, and it holds one
  // Provider per view model, each wired to the root's providers.
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The provider fields are set only in initialize, called from the constructor, and read by
     * getHiltViewModelMap; they are package-private, not final.
     */
    Provider<AudioViewModel> audioViewModelProvider;

    Provider<BaseViewModel> baseViewModelProvider;

    Provider<ConfigComunidadViewModel> configComunidadViewModelProvider;

    Provider<HomeSectionsSelectionViewModel> homeSectionsSelectionViewModelProvider;

    Provider<HomeViewModel> homeViewModelProvider;

    Provider<LivePlayerViewModel> livePlayerViewModelProvider;

    Provider<LivesViewModel> livesViewModelProvider;

    Provider<MainViewModel> mainViewModelProvider;

    Provider<MaxiAudioPlayerViewModel> maxiAudioPlayerViewModelProvider;

    Provider<MyNewsSelectionViewModel> myNewsSelectionViewModelProvider;

    Provider<MyNewsViewModel> myNewsViewModelProvider;

    Provider<NotificationViewModel> notificationViewModelProvider;

    Provider<ProgramSearchViewModel> programSearchViewModelProvider;

    Provider<SearchViewModel> searchViewModelProvider;

    Provider<SplashViewModel> splashViewModelProvider;

    Provider<StoriesPlayerViewModel> storiesPlayerViewModelProvider;

    Provider<StoriesViewModel> storiesViewModelProvider;

    Provider<VideoViewModel> videoViewModelProvider;

    Provider<ViewMoreViewModel> viewMoreViewModelProvider;

    Provider<VodPlayerViewModel> vodPlayerViewModelProvider;

    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // initialize has to run in the constructor because getHiltViewModelMap reads every provider
      // field and would put nulls in the map otherwise.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each factory receives the root's provider objects, not values, so Context, ApiClient, Gson
      // or the DataStore are pulled only when a view model is made; since the root wraps the last
      // three in DoubleCheck, all view models share one instance of each.
      this.audioViewModelProvider = AudioViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      this.baseViewModelProvider = BaseViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      this.configComunidadViewModelProvider = ConfigComunidadViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideGsonProvider, singletonCImpl.provideDataStoreProvider);
      this.homeSectionsSelectionViewModelProvider = HomeSectionsSelectionViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideGsonProvider, singletonCImpl.provideApiClientProvider, singletonCImpl.provideDataStoreProvider);
      // The argument order of each create call must match its factory's parameter list:
      // HomeViewModel takes ApiClient before Gson, while HomeSectionsSelectionViewModel on the
      // line above takes Gson before ApiClient.
      this.homeViewModelProvider = HomeViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider, singletonCImpl.provideGsonProvider, singletonCImpl.provideDataStoreProvider);
      this.livePlayerViewModelProvider = LivePlayerViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      this.livesViewModelProvider = LivesViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      // MainViewModel takes no Context and no ApiClient, only Gson and the DataStore.
      this.mainViewModelProvider = MainViewModel_Factory.create(singletonCImpl.provideGsonProvider, singletonCImpl.provideDataStoreProvider);
      this.maxiAudioPlayerViewModelProvider = MaxiAudioPlayerViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      this.myNewsSelectionViewModelProvider = MyNewsSelectionViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideGsonProvider, singletonCImpl.provideDataStoreProvider);
      this.myNewsViewModelProvider = MyNewsViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider, singletonCImpl.provideGsonProvider, singletonCImpl.provideDataStoreProvider);
      // This factory takes no providers, so NotificationViewModel depends on none of the root
      // bindings.
      this.notificationViewModelProvider = NotificationViewModel_Factory.create();
      this.programSearchViewModelProvider = ProgramSearchViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      this.searchViewModelProvider = SearchViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      this.splashViewModelProvider = SplashViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideGsonProvider, singletonCImpl.provideApiClientProvider, singletonCImpl.provideDataStoreProvider);
      this.storiesPlayerViewModelProvider = StoriesPlayerViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      this.storiesViewModelProvider = StoriesViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      this.videoViewModelProvider = VideoViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
      this.viewMoreViewModelProvider = ViewMoreViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider, singletonCImpl.provideGsonProvider, singletonCImpl.provideDataStoreProvider);
      this.vodPlayerViewModelProvider = VodPlayerViewModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideApiClientProvider);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Lists the same twenty view models as getViewModelKeys, but under the Binds map keys and
      // with the providers as values. The raw (Provider) cast widens each typed Provider to a
      // Provider of ViewModel; the class-level unchecked and rawtypes suppression covers it. The
      // expected size 20 again matches the number of put calls.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(20)
          .put(AudioViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) audioViewModelProvider)
          .put(BaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) baseViewModelProvider)
          .put(ConfigComunidadViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) configComunidadViewModelProvider)
          .put(HomeSectionsSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) homeSectionsSelectionViewModelProvider)
          .put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) homeViewModelProvider)
          .put(LivePlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) livePlayerViewModelProvider)
          .put(LivesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) livesViewModelProvider)
          .put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) mainViewModelProvider)
          .put(MaxiAudioPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) maxiAudioPlayerViewModelProvider)
          .put(MyNewsSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) myNewsSelectionViewModelProvider)
          .put(MyNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) myNewsViewModelProvider)
          .put(NotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) notificationViewModelProvider)
          .put(ProgramSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) programSearchViewModelProvider)
          .put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) searchViewModelProvider)
          .put(SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) splashViewModelProvider)
          .put(StoriesPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) storiesPlayerViewModelProvider)
          .put(StoriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) storiesViewModelProvider)
          .put(VideoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) videoViewModelProvider)
          .put(ViewMoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) viewMoreViewModelProvider)
          .put(VodPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) vodPlayerViewModelProvider)
          .build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty: no view model here is built with assisted injection, so this map has nothing to
      // offer any lookup.
      return ImmutableMap.<Class<?>, Object>of();
    }
  }

  // One per retained activity scope; Hilt keeps this scope across configuration changes, so the
  // activity components built from it over time share it.
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolderParam);
    }

    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck runs the lifecycle factory at most once, so every getActivityRetainedLifecycle
      // call on this component returns the same object, while another retained component gets its
      // own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Every activity component built here shares this retained component and, through it, the
      // same lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle; later calls return the cached one.
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  // Holds only the root reference; it declares no inject methods, and the service argument is
  // passed in but not kept.
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  // The root of the graph, created once per Builder.build; its provider fields are read directly
  // by ViewModelCImpl.
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * The one root provider not wrapped in DoubleCheck, so each get goes back to the factory and
     * the module; the other four root providers cache their first result.
     */
    Provider<Context> provideContextProvider;

    Provider<Gson> provideGsonProvider;

    Provider<ApiClient> provideApiClientProvider;

    Provider<AudioPlayerController> provideControllerProvider;

    Provider<DataStore<Preferences>> provideDataStoreProvider;

    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // The providers must be in place before any child component is built, since children read
      // these fields directly.
      initialize(applicationContextModuleParam);
    }

    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
      // Gson is set before ApiClient because the ApiClient factory is handed this field at
      // creation; swapping the two lines would hand it a null provider.
      this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create());
      this.provideApiClientProvider = DoubleCheck.provider(NetworkModule_ProvideApiClientFactory.create(provideGsonProvider));
      // Set after both the context and ApiClient providers, which it takes as arguments;
      // DoubleCheck means the controller is made at most once per root.
      this.provideControllerProvider = DoubleCheck.provider(AudioPlayerControllerModule_ProvideControllerFactory.create(provideContextProvider, provideApiClientProvider));
      // One DataStore per root, shared by every view model factory that is given this provider.
      this.provideDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideDataStoreFactory.create(provideContextProvider));
    }

    @Override
    public void injectApp(App app) {
      // Delegates to injectApp2, which does the field assignments.
      injectApp2(app);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set: nothing contributes to this flag set, so Hilt's default handling of fragment
      // getContext stays in place.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each retained component built here gets this root as its only ancestor.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service components get only the root, with no retained or activity component above them.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Assigns App's two fields, the ApiClient first and the controller second; get on each cached
     * provider creates the instance on first use, and the controller's factory was built on the
     * same cached ApiClient provider, so neither call makes a second client.
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectApiClient(instance, provideApiClientProvider.get());
      App_MembersInjector.injectAudioPlayerController(instance, provideControllerProvider.get());
      return instance;
    }
  }
}
