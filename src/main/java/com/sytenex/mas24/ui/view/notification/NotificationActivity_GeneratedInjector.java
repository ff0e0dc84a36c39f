/*
 * Declares the one call through which a NotificationActivity receives its injected dependencies.
 */
package com.sytenex.mas24.ui.view.notification;

public interface NotificationActivity_GeneratedInjector {
  void injectNotificationActivity(NotificationActivity notificationActivity);
}
