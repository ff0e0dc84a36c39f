/*
 * Read-only view of a GDPR document's id, version and description, and of the basis for
 * processing.
 */
package com.conviva.apptracker.internal.gdpr;

import com.conviva.apptracker.util.Basis;

public interface GdprConfigurationInterface {
    String getDocumentId();
    String getDocumentVersion();
    String getDocumentDescription();
    Basis getBasisForProcessing();
}
