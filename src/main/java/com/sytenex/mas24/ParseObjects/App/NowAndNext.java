package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A radio schedule: the programme now on air.
 */
public class NowAndNext
{
    @SerializedName("programaActual")
    @Expose
    private SiguientesPrograma programaActual;

    public SiguientesPrograma getProgramaActual()
    {
        return programaActual;
    }
}
