package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a rows document; tipo names its layout and urlContent its items feed.
 */
public class PortadaPlayObj
{
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("urlContent")
    @Expose
    private String urlContent;
    @SerializedName("tipo")
    @Expose
    private String tipo;

    public String getTitle()
    {
        return title;
    }

    public String getUrlContent()
    {
        return urlContent;
    }

    public String getTipo()
    {
        return tipo;
    }
}
