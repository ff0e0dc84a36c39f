/*
 * Carries a list of section list objects as one Serializable value; with no constructor argument,
 * the list stays null until the setter runs.
 */
package com.sytenex.mas24.Wrapper;

import com.sytenex.mas24.Utils.ListObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionListObjectWrapper implements Serializable {

    /**
     * Writing this wrapper fails unless each SectionListObject in the list is Serializable.
     */
    private ArrayList<ListObjectUtils.SectionListObject> mSectionListObjectArray;

    /*Getter y Setter*/
    public ArrayList<ListObjectUtils.SectionListObject> getSectionListObjectArray() {
        return mSectionListObjectArray;
    }

    public void setSectionListObjectArray(ArrayList<ListObjectUtils.SectionListObject> sectionListObjectArray) {
        mSectionListObjectArray = sectionListObjectArray;
    }

    //region SerializVersionUid
    private static final long serialVersionUID = 6368139326540396486L;
    //endregion
}
