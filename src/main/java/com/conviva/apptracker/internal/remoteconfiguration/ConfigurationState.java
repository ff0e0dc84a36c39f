package com.conviva.apptracker.internal.remoteconfiguration;

/**
 * Remote configuration states. DEFAULT is declared first and has no documented meaning of its own.
 */
public enum ConfigurationState {
    DEFAULT,

    /**
     * Indicates that remote configuration is no longer valid, new one should be ready to fetch.
     */
    INVALID,

    /**
     * Indicates that new configuration is already fetched.
     */
    FETCHED,

    /**
     * Indicates that a valid remote configuration is available to apply.
     */
    CACHED
}
