/*
 * Gson target for a scraper page; ListObjectUtils walks getSections() and skips a null list or
 * null sections.
 */
package com.sytenex.mas24.ParseObjects.Scraper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of a scraper page: {"sections":[...]}.
 */
public class Scraper
{
    @SerializedName("sections")
    @Expose
    private List<Section> sections;

    public List<Section> getSections()
    {
        return sections;
    }
}
