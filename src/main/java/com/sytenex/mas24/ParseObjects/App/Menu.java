/*
 * Gson model of one menu group. Its elementos holds the group's Elementos entries and is null when
 * the key is absent.
 */
package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of side-menu entries in the structure's "menu" list.
 */
public class Menu
{
    /**
     * This is 0 when the key is absent, and nothing in this class sorts by it.
     */
    @SerializedName("orden")
    @Expose
    private int orden;
    /**
     * This is false when the key is absent.
     */
    @SerializedName("requiereRegistro")
    @Expose
    private boolean requiereRegistro;
    @SerializedName("elementos")
    @Expose
    private List<Elementos> elementos;

    public int getOrden()
    {
        return orden;
    }

    public boolean isRequiereRegistro()
    {
        return requiereRegistro;
    }

    public List<Elementos> getElementos()
    {
        return elementos;
    }
}
