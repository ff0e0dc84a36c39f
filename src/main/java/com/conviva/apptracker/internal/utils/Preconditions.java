/*
 * Argument and null checks that throw unchecked exceptions on failure. A false condition throws
 * IllegalArgumentException and a null reference throws NullPointerException, with any message
 * turned into text by String.valueOf.
 */
package com.conviva.apptracker.internal.utils;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public final class Preconditions {
    private Preconditions() {}

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" rather than throwing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void fail(@Nullable Object errorMessage) {
        throw new IllegalArgumentException(String.valueOf(errorMessage));
    }

    /**
     * Returns the checked reference so a caller can validate and assign in one expression.
     */
    public static @NotNull <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static @NotNull <T> T checkNotNull(@Nullable T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
