package com.sytenex.ztnr.model;

/**
 * A stream to resolve: its id, what it is, who asks for it and, if not the default one, the
 * endpoint to ask.
 */
public class Asset {

    /** The content's language in the token: the app's content is Spanish. */
    private static final String DEFAULT_LANGUAGE = "es";

    private final String id;
    private final ContentType contentType;
    private final Consumer consumer;
    private final String endpoint;

    public Asset(String id, ContentType contentType, Consumer consumer, String endpoint) {
        this.id = id;
        this.contentType = contentType;
        this.consumer = consumer;
        this.endpoint = endpoint;
    }

    public String getId() {
        return id;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public Consumer getConsumer() {
        return consumer;
    }

    /** Null means the default endpoint. */
    public String getEndpoint() {
        return endpoint;
    }

    public String getLanguage() {
        return DEFAULT_LANGUAGE;
    }
}
