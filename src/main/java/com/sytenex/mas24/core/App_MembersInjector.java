/*
 * Fills App's apiClient and audioPlayerController fields from two providers. create builds the
 * injector; each injectMembers call takes one value from each provider and assigns it through the
 * static setters.
 */
package com.sytenex.mas24.core;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<AudioPlayerController> audioPlayerControllerProvider;

  private App_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<AudioPlayerController> audioPlayerControllerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.audioPlayerControllerProvider = audioPlayerControllerProvider;
  }

  @Override
  public void injectMembers(App instance) {
    // The values are fetched at injection time, so the providers' scoping decides whether
    // instances are shared; this class keeps no copy.
    injectApiClient(instance, apiClientProvider.get());
    injectAudioPlayerController(instance, audioPlayerControllerProvider.get());
  }

  public static MembersInjector<App> create(Provider<ApiClient> apiClientProvider,
      Provider<AudioPlayerController> audioPlayerControllerProvider) {
    return new App_MembersInjector(apiClientProvider, audioPlayerControllerProvider);
  }

  /**
   * The setters assign the fields directly, so those App fields must be visible within this
   * package.
   */
  public static void injectApiClient(App instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAudioPlayerController(App instance,
      AudioPlayerController audioPlayerController) {
    instance.audioPlayerController = audioPlayerController;
  }
}
