/*
 * Registers NotificationViewModel twice under the same lazy class key: BindsModule adds the view
 * model to a map of ViewModel bindings, and KeyModule adds an entry of true to a map of booleans.
 */
package com.sytenex.mas24.ui.view.notification.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationViewModel_HiltModules {
  private NotificationViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(NotificationViewModel.class)
    public abstract ViewModel binds(NotificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(NotificationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
