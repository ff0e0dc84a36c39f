/*
 * Holds NotificationViewModel's qualified name for the BindsModule lazy class key, plus a static
 * field typed to that class.
 */
package com.sytenex.mas24.ui.view.notification.viewmodel;

public final class NotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.notification.viewmodel.NotificationViewModel";

  @SuppressWarnings("unused")
  static NotificationViewModel keepFieldType;
}
