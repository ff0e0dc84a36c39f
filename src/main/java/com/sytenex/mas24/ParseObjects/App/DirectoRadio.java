package com.sytenex.mas24.ParseObjects.App;

/**
 * A live radio built by the app from a section: its title, logo and ZTNR asset id.
 */
public class DirectoRadio
{
    private String titulo;
    private String logo;
    private String asset;

    public String getTitulo()
    {
        return titulo;
    }

    public void setTitulo(String titulo)
    {
        this.titulo = titulo;
    }

    public String getLogo()
    {
        return logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public String getAsset()
    {
        return asset;
    }

    public void setAsset(String asset)
    {
        this.asset = asset;
    }
}
