/*
 * Read-only lookup of a state by name, as TrackerState snapshots expose.
 */
package com.conviva.apptracker.internal.tracker;

import javax.annotation.Nonnull;

public interface TrackerStateSnapshot {
    State getState(@Nonnull final String name);
}
