/*
 * Declares the one call through which a StoriesPlayerActivity receives its injected dependencies.
 */
package com.sytenex.mas24.ui.view.storiesplayer;

public interface StoriesPlayerActivity_GeneratedInjector {
  void injectStoriesPlayerActivity(StoriesPlayerActivity storiesPlayerActivity);
}
