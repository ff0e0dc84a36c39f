/*
 * Stand-in for com.twitter.sdk.android.core.SessionManager of the Twitter SDK, which no registry
 * here serves. Sign-in always fails here, so there is never an active session to clear.
 */
package com.twitter.sdk.android.core;

public class SessionManager {

    public void clearActiveSession() {
    }
}
