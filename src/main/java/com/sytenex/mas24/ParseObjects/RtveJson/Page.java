package com.sytenex.mas24.ParseObjects.RtveJson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "page" object of an api response. items is an ArrayList because callers cast it to one.
 */
public class Page
{
    @SerializedName("items")
    @Expose
    private ArrayList<Item> items;
    @SerializedName("size")
    @Expose
    private int size;
    @SerializedName("totalPages")
    @Expose
    private int totalPages;

    public ArrayList<Item> getItems()
    {
        return items;
    }

    public int getSize()
    {
        return size;
    }

    public int getTotalPages()
    {
        return totalPages;
    }
}
