/*
 * Single-method contract through which dependencies are injected into a given StoriesFragment
 * instance.
 */
package com.sytenex.mas24.ui.view.fragment.stories;

public interface StoriesFragment_GeneratedInjector {
  void injectStoriesFragment(StoriesFragment storiesFragment);
}
