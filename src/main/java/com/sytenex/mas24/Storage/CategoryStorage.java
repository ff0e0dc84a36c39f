/*
 * Serializable holder for a saved list of categories. The fixed serialVersionUID keeps instances
 * serialized earlier readable for as long as the class stays compatible.
 */
package com.sytenex.mas24.Storage;

import com.sytenex.mas24.ParseObjects.App.Categorias;

import java.io.Serializable;
import java.util.List;

public class CategoryStorage implements Serializable
{
    private List<Categorias> categoriasSaved;

    public List<Categorias> getCategoriasSaved()
    {
        return categoriasSaved;
    }

    public void setCategoriasSaved(List<Categorias> categoriasSaved)
    {
        this.categoriasSaved = categoriasSaved;
    }

    private static final long serialVersionUID = -7013975691468310157L;
}
