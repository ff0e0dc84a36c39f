/*
 * Gson model of one side-menu entry, read from a Menu's elementos list. Besides the parsed keys it
 * has setters for titulo, tipo and tituloSeccion, so the app can also build or relabel entries in
 * code. apartados carries the entry's Apartados sub-sections when the feed sends them.
 */
package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One side-menu entry; tipo is one of the Constants.ELEMENT_TYPE_* values.
 */
public class Elementos
{
    @SerializedName("orden")
    @Expose
    private int orden;
    @SerializedName("icono")
    @Expose
    private String icono;
    @SerializedName("titulo")
    @Expose
    private String titulo;
    @SerializedName("tipo")
    @Expose
    private String tipo;
    /**
     * This class gives it a setter but no getter. It is filled from the tituloSeccion key or by
     * setTituloSeccion.
     */
    @SerializedName("tituloSeccion")
    @Expose
    private String tituloSeccion;
    @SerializedName("feed")
    @Expose
    private String feed;
    @SerializedName("apartados")
    @Expose
    private List<Apartados> apartados;

    public int getOrden()
    {
        return orden;
    }

    public String getIcono()
    {
        return icono;
    }

    public String getTitulo()
    {
        return titulo;
    }

    public void setTitulo(String titulo)
    {
        this.titulo = titulo;
    }

    public String getTipo()
    {
        return tipo;
    }

    public void setTipo(String tipo)
    {
        this.tipo = tipo;
    }

    public void setTituloSeccion(String tituloSeccion)
    {
        this.tituloSeccion = tituloSeccion;
    }

    public String getFeed()
    {
        return feed;
    }

    public List<Apartados> getApartados()
    {
        return apartados;
    }
}
