/*
 * Lets the component build the ApiClient lazily. get() takes a Gson from its provider at call time
 * and passes it to the module's provideApiClient, whose result must not be null. The static
 * create() and provideApiClient() give the component both a Factory and a direct call.
 */
package com.sytenex.mas24.di;

import com.google.gson.Gson;
import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the ApiClient that NetworkModule provides; each get() builds a new client unless a
 * scope caches it.
 */
public final class NetworkModule_ProvideApiClientFactory implements Factory<ApiClient> {
  private final Provider<Gson> gsonProvider;

  private NetworkModule_ProvideApiClientFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiClient get() {
    // The Gson is fetched on every get(), so the Gson provider's own scoping decides whether
    // clients share one Gson.
    return provideApiClient(gsonProvider.get());
  }

  public static NetworkModule_ProvideApiClientFactory create(Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideApiClientFactory(gsonProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null, because the binding is not
   * marked nullable.
   */
  public static ApiClient provideApiClient(Gson gson) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiClient(gson));
  }
}
