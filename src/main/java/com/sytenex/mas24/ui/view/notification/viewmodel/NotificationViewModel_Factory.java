package com.sytenex.mas24.ui.view.notification.viewmodel;

import dagger.internal.Factory;

/**
 * NotificationViewModel takes no dependencies, so this factory is stateless and one shared
 * instance serves every caller. Every get() returns a new NotificationViewModel.
 */
public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  @Override
  public NotificationViewModel get() {
    return newInstance();
  }

  public static NotificationViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationViewModel newInstance() {
    return new NotificationViewModel();
  }

  private static final class InstanceHolder {
    static final NotificationViewModel_Factory INSTANCE = new NotificationViewModel_Factory();
  }
}
