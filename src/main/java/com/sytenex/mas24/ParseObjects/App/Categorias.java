/*
 * Gson and Java-serializable model of one category node. Its subcategorias list holds more nodes
 * of the same type, so a category tree of any depth parses in one pass. The getters return the
 * parsed values unchanged.
 */
package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A news category of the structure ("categorias"); saved by the user in CategoryStorage.
 */
public class Categorias implements Serializable
{
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * This is 0 when the key is absent, and nothing in this class sorts by it.
     */
    @SerializedName("orden")
    @Expose
    private int orden;
    @SerializedName("titulo")
    @Expose
    private String titulo;
    @SerializedName("feed")
    @Expose
    private String feed;
    /**
     * This is null when the key is absent, so code that walks the tree must check it before
     * iterating.
     */
    @SerializedName("subcategorias")
    @Expose
    private List<Categorias> subcategorias;

    public String getId()
    {
        return id;
    }

    public int getOrden()
    {
        return orden;
    }

    public String getTitulo()
    {
        return titulo;
    }

    public String getFeed()
    {
        return feed;
    }

    public List<Categorias> getSubcategorias()
    {
        return subcategorias;
    }
}
