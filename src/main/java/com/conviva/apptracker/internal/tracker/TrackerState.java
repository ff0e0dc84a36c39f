/*
 * Keeps a name-keyed map of StateFuture entries that callers add, look up and remove. getSnapshot
 * hands out a copy of the map, so later put or remove calls on the original don't change the
 * snapshot. getState resolves the future for a name, or returns null when no entry exists.
 */
package com.conviva.apptracker.internal.tracker;

import java.util.HashMap;

import javax.annotation.Nonnull;

public class TrackerState implements TrackerStateSnapshot {
    private HashMap<String, StateFuture> trackerState;

    public TrackerState() {
        this.trackerState = new HashMap<>();
    }

    public void put(@Nonnull final String name, @Nonnull final StateFuture future) {
        trackerState.put(name, future);
    }

    public StateFuture getStateFuture(@Nonnull final String name) {
        return trackerState.get(name);
    }

    public void removeState(@Nonnull final String name) {
        trackerState.remove(name);
    }

    public TrackerStateSnapshot getSnapshot() {
        final TrackerState stateCopy = new TrackerState();
        // Only the map is copied, so the StateFuture objects stay shared with the original.
        stateCopy.trackerState = new HashMap<>(this.trackerState);
        return stateCopy;
    }

    @Override
    public State getState(@Nonnull final String name) {
        final StateFuture stateFuture = getStateFuture(name);
        if (stateFuture == null) {
            return null;
        }
        return stateFuture.getState();
    }
}
