/*
 * Stand-in for the tracker controller of Conviva's app tracker SDK, which no registry here serves
 * (placed in com.conviva.apptracker so that it shares no name with the tree's SDK fragments): it
 * holds the tracker's subject.
 */
package com.conviva.apptracker;

public class TrackerController {

    private final SubjectController mSubject = new SubjectController();

    /** The user the tracker's events are about. */
    public SubjectController getSubject() {
        return mSubject;
    }
}
