/*
 * Gson root model of a rows document. getRows returns the parsed rows in feed order, or null when
 * the key is absent.
 */
package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A rows document: {"rows":[...]}.
 */
public class PortadaPlay
{
    @SerializedName("rows")
    @Expose
    private List<PortadaPlayObj> rows;

    public List<PortadaPlayObj> getRows()
    {
        return rows;
    }
}
