/*
 * Exposes global-context management through the controller interface. Each call is forwarded to
 * the tracker that the service provider returns at the time of the call. The controller therefore
 * holds no context state of its own.
 */
package com.conviva.apptracker.internal.globalcontexts;

import com.conviva.apptracker.controller.GlobalContextsController;
import com.conviva.apptracker.globalcontexts.GlobalContext;
import com.conviva.apptracker.internal.Controller;
import com.conviva.apptracker.internal.tracker.ServiceProviderInterface;
import com.conviva.apptracker.internal.tracker.Tracker;

import java.util.Set;

public class GlobalContextsControllerImpl extends Controller implements GlobalContextsController {

    public GlobalContextsControllerImpl(final ServiceProviderInterface serviceProvider) {
        super(serviceProvider);
    }

    // --- GlobalContextController functions

    @Override
    public Set<String> getTags() {
        return getTracker().getGlobalContextTags();
    }

    @Override
    public boolean add(final String tag, final GlobalContext generator) {
        // The tracker method takes the generator first and the tag second, the reverse of this
        // method's parameters, and its boolean result is returned unchanged.
        return getTracker().addGlobalContext(generator, tag);
    }

    @Override
    public GlobalContext remove(final String tag) {
        return getTracker().removeGlobalContext(tag);
    }

    // --- Get Services

    private Tracker getTracker() {
        return serviceProvider.getTracker();
    }
}
