package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The app structure: menu, front-page sections, categories, survey, live settings and the featured
 * carousels of each section. Persisted by Storo.
 */
public class Estructura
{
    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("tiempoExpiracion")
    @Expose
    private int tiempoExpiracion;
    @SerializedName("categorias")
    @Expose
    private List<Categorias> categorias;
    @SerializedName("menu")
    @Expose
    private List<Menu> menu;
    @SerializedName("seccionesPortada")
    @Expose
    private List<Seccion> seccionesPortada;
    @SerializedName("encuesta")
    @Expose
    private Encuesta encuesta;
    @SerializedName("directos")
    @Expose
    private Directos directos;
    @SerializedName("seccionesDestacadas")
    @Expose
    private List<SeccionDestacada> seccionesDestacadas;

    public int getVersion()
    {
        return version;
    }

    /**
     * Seconds until the structure is fetched again.
     */
    public int getTiempoExpiracion()
    {
        return tiempoExpiracion;
    }

    public List<Categorias> getCategorias()
    {
        return categorias;
    }

    public List<Menu> getMenu()
    {
        return menu;
    }

    public List<Seccion> getSeccionesPortada()
    {
        return seccionesPortada;
    }

    public Encuesta getEncuesta()
    {
        return encuesta;
    }

    public Directos getDirectos()
    {
        return directos;
    }

    /**
     * The featured carousels whose seccion is the given section title (case ignored), in structure
     * order; empty when there are none.
     */
    public List<SeccionDestacada> getFeaturedContentForSection(String sectionTitle)
    {
        List<SeccionDestacada> result = new ArrayList<>();

        if (seccionesDestacadas != null && sectionTitle != null)
        {
            for (SeccionDestacada seccionDestacada : seccionesDestacadas)
            {
                if (seccionDestacada != null && sectionTitle.equalsIgnoreCase(seccionDestacada.getSeccion()))
                {
                    result.add(seccionDestacada);
                }
            }
        }

        return result;
    }

    /**
     * Live settings: the base URL of the start-over (DVR) streams.
     */
    public static class Directos
    {
        @SerializedName("urlbasestartover")
        @Expose
        private String urlbasestartover;

        public String getUrlbasestartover()
        {
            return urlbasestartover;
        }
    }
}
