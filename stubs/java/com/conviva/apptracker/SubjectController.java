/*
 * Stand-in for the subject controller of Conviva's app tracker SDK, which no registry here serves
 * (placed in com.conviva.apptracker so that it shares no name with the tree's SDK fragments): the
 * user id of a tracker.
 */
package com.conviva.apptracker;

public class SubjectController {

    private String mUserId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
