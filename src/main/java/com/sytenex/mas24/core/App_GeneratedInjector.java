/*
 * Contract through which the singleton component fills the injected fields of an App instance.
 */
package com.sytenex.mas24.core;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
