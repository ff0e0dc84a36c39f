/*
 * Gson model of one programme, the kind NowAndNext holds in programaActual. Both strings are null
 * when their keys are absent, and nothing here sets them.
 */
package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One programme of a radio schedule.
 */
public class SiguientesPrograma
{
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("descripcionCorta")
    @Expose
    private String descripcionCorta;

    public String getNombre()
    {
        return nombre;
    }

    public String getDescripcionCorta()
    {
        return descripcionCorta;
    }
}
