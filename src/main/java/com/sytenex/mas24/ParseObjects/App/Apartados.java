package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sub-section of a section: its id and tipo fill the tematicas api URL; titulo is the section
 * title it stands for.
 */
public class Apartados implements Serializable
{
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tipo")
    @Expose
    private String tipo;
    @SerializedName("titulo")
    @Expose
    private String titulo;

    public String getId()
    {
        return id;
    }

    public String getTipo()
    {
        return tipo;
    }

    public String getTitulo()
    {
        return titulo;
    }
}
