/*
 * Stand-in for com.twitter.sdk.android.core.TwitterSession of the Twitter SDK, which no registry
 * here serves. Twitter sign-in is a sign-in service that is not available here, so no session is
 * ever made; the class only types the sign-in callback.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
}
