/*
 * Gson and Java-serializable model of the structure's survey. The parsed fields are read-only.
 * Only numIntentos, numVecesCerrada and colaborate have setters, and because they also carry
 * @SerializedName, Gson reads and writes them with the other keys.
 */
package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A survey of the structure ("encuesta"). The counters and the colaborate flag are kept by the app
 * in the stored copy.
 */
public class Encuesta implements Serializable
{
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * fechahoraIni and fechahoraFin stay as the raw strings from the feed. Nothing here parses
     * them, so comparing the survey window with the current time is up to the caller.
     */
    @SerializedName("fechahoraIni")
    @Expose
    private String fechahoraIni;
    @SerializedName("fechahoraFin")
    @Expose
    private String fechahoraFin;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("urlImagen")
    @Expose
    private String urlImagen;
    @SerializedName("urlImagenTablet")
    @Expose
    private String urlImagenTablet;
    @SerializedName("textoboton")
    @Expose
    private String textoboton;
    /**
     * This is 0 when the key is absent, so a freshly fetched survey starts its counters at 0
     * unless the feed sends values.
     */
    @SerializedName("numIntentos")
    @Expose
    private int numIntentos;
    @SerializedName("numVecesCerrada")
    @Expose
    private int numVecesCerrada;
    /**
     * This is false when the key is absent, and setColaborate is the only way it changes after
     * parsing.
     */
    @SerializedName("colaborate")
    @Expose
    private boolean colaborate;

    public int getId()
    {
        return id;
    }

    public String getFechahoraIni()
    {
        return fechahoraIni;
    }

    public String getFechahoraFin()
    {
        return fechahoraFin;
    }

    public String getUrl()
    {
        return url;
    }

    public String getUrlImagen()
    {
        return urlImagen;
    }

    public String getUrlImagenTablet()
    {
        return urlImagenTablet;
    }

    public String getTextoboton()
    {
        return textoboton;
    }

    public int getNumIntentos()
    {
        return numIntentos;
    }

    public void setNumIntentos(int numIntentos)
    {
        this.numIntentos = numIntentos;
    }

    public int getNumVecesCerrada()
    {
        return numVecesCerrada;
    }

    public void setNumVecesCerrada(int numVecesCerrada)
    {
        this.numVecesCerrada = numVecesCerrada;
    }

    public boolean isColaborate()
    {
        return colaborate;
    }

    public void setColaborate(boolean colaborate)
    {
        this.colaborate = colaborate;
    }
}
