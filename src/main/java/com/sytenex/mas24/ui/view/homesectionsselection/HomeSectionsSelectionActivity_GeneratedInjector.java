/*
 * Declares the single method through which Dagger injects a HomeSectionsSelectionActivity.
 */
package com.sytenex.mas24.ui.view.homesectionsselection;

public interface HomeSectionsSelectionActivity_GeneratedInjector {
  void injectHomeSectionsSelectionActivity(HomeSectionsSelectionActivity homeSectionsSelectionActivity);
}
