/*
 * Gson-mapped author block of a news item. Each of the three strings is filled from its JSON key
 * and read through a plain getter, and the class is Serializable so it can travel with the object
 * that holds it.
 */
package com.sytenex.mas24.ParseObjects.RtveJson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Author block of a news item. Some feeds name the signature "firmaApps".
 */
public class Sign implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Gson fills this field from either key, so callers need not know which name a feed used.
     */
    @SerializedName(value = "firma", alternate = {"firmaApps"})
    @Expose
    private String firma;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getFirma()
    {
        return firma;
    }

    public String getName()
    {
        return name;
    }

    public String getPhoto()
    {
        return photo;
    }
}
