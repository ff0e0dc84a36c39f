package com.sytenex.ztnr.custom;

/**
 * A failure while resolving a stream URL, with the step that failed.
 */
public class MediaClientError extends Exception {

    public enum Type {
        TIMEZONE,
        ENCRYPT,
        URL
    }

    private final Type type;

    public MediaClientError(String message, Type type) {
        super(message);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
