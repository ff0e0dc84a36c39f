/*
 * Registers MyNewsViewModel in class-keyed lazy multibinding maps. BindsModule maps the class key
 * to the ViewModel instance, and KeyModule puts a true value under the same key in a boolean map.
 */
package com.sytenex.mas24.ui.view.fragment.mynews.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyNewsViewModel_HiltModules {
  /**
   * The private constructor leaves this outer class as a namespace for the two modules only.
   */
  private MyNewsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyNewsViewModel.class)
    public abstract ViewModel binds(MyNewsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyNewsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
