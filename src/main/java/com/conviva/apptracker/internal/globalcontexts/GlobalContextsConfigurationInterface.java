/*
 * Contract for global contexts keyed by tag: add one under a tag, remove one by tag, and list the
 * tags.
 */
package com.conviva.apptracker.internal.globalcontexts;

import com.conviva.apptracker.globalcontexts.GlobalContext;

import java.util.Set;

public interface GlobalContextsConfigurationInterface {

    boolean add(String tag, GlobalContext contexts);

    GlobalContext remove(String tag);

    Set<String> getTags();
}
