/*
 * Gson-mapped block of a scraper page holding a title, a link and its items. ListObjectUtils also
 * builds one by hand from a saved category through the two setters, which leaves design and items
 * null.
 */
package com.sytenex.mas24.ParseObjects.Scraper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One block of a scraper page: {"title","htmlUrl","design","items":[...]}. It travels in extras and
 * fragment arguments.
 */
public class Section implements Serializable
{
    private static final long serialVersionUID = 1L;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("htmlUrl")
    @Expose
    private String htmlUrl;
    @SerializedName("design")
    @Expose
    private Design design;
    /**
     * Stays null when the key is absent, so every caller checks it before iterating.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getHtmlUrl()
    {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl)
    {
        this.htmlUrl = htmlUrl;
    }

    public List<Item> getItems()
    {
        return items;
    }
}
