package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A featured carousel of a section, listed in the structure's "seccionesDestacadas"; seccion is
 * the title of the section that shows it.
 */
public class SeccionDestacada
{
    @SerializedName("seccion")
    @Expose
    private String seccion;
    @SerializedName("tituloDestacados")
    @Expose
    private String tituloDestacados;
    @SerializedName("feedDestacados")
    @Expose
    private String feedDestacados;

    public String getSeccion()
    {
        return seccion;
    }

    public String getTituloDestacados()
    {
        return tituloDestacados;
    }

    public String getFeedDestacados()
    {
        return feedDestacados;
    }

    public boolean hasTitle()
    {
        return tituloDestacados != null && !tituloDestacados.isEmpty();
    }

    public boolean hasFeed()
    {
        return feedDestacados != null && !feedDestacados.isEmpty();
    }
}
