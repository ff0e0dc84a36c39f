/*
 * Gson and Java-serializable model of one front-page section.
 * Estructura.getFeaturedContentForSection matches its titulo, ignoring case, against each
 * SeccionDestacada.seccion. Its apartados lists the section's Apartados sub-sections.
 */
package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A front-page tab of the structure's "seccionesPortada" list.
 */
public class Seccion implements Serializable
{
    private static final long serialVersionUID = 1L;

    @SerializedName("titulo")
    @Expose
    private String titulo;
    @SerializedName("tipo")
    @Expose
    private String tipo;
    @SerializedName("feed")
    @Expose
    private String feed;
    @SerializedName("parrilla")
    @Expose
    private String parrilla;
    @SerializedName("assetAudio")
    @Expose
    private String assetAudio;
    /**
     * Here elementos is a number, unlike the entry list that Menu reads from its own elementos
     * key. It is 0 when the key is absent.
     */
    @SerializedName("elementos")
    @Expose
    private int elementos;
    /**
     * This is null when the key is absent, so check it before iterating.
     */
    @SerializedName("apartados")
    @Expose
    private List<Apartados> apartados;

    public String getTitulo()
    {
        return titulo;
    }

    public String getTipo()
    {
        return tipo;
    }

    public String getFeed()
    {
        return feed;
    }

    public String getParrilla()
    {
        return parrilla;
    }

    public String getAssetAudio()
    {
        return assetAudio;
    }

    public int getElementos()
    {
        return elementos;
    }

    public List<Apartados> getApartados()
    {
        return apartados;
    }
}
