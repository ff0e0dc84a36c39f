package com.sytenex.mas24.ParseObjects.RtveJson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Root of an api response: {"page":{"items":[...],"size":n,"totalPages":n}}.
 */
public class RtveJson
{
    @SerializedName("page")
    @Expose
    private Page page;

    public Page getPage()
    {
        return page;
    }

    /**
     * True when the response holds a page with at least one item.
     */
    public boolean hasItems()
    {
        return page != null && page.getItems() != null && !page.getItems().isEmpty();
    }
}
