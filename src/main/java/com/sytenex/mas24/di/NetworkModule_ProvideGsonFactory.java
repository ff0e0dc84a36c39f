package com.sytenex.mas24.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Gson that NetworkModule provides. It has no dependencies, so one shared instance
 * serves every caller; each get() builds a new Gson unless a scope caches it.
 */
public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static NetworkModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGson());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideGsonFactory INSTANCE = new NetworkModule_ProvideGsonFactory();
  }
}
