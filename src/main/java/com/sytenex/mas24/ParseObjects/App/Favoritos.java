/*
 * Keeps a list of favourite Items with no two entries sharing a non-null id. addItem calls
 * containsItem before adding, and removeItem and containsItem both compare through sameId.
 */
package com.sytenex.mas24.ParseObjects.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite programmes, persisted by Storo. Items are matched by id.
 */
public class Favoritos
{
    @SerializedName("favoritos")
    @Expose
    private List<Item> favoritos = new ArrayList<>();

    /**
     * Returns the list itself, so adding through it skips addItem's id check.
     */
    public List<Item> getFavoritos()
    {
        return favoritos;
    }

    public void addItem(Item item)
    {
        if (item != null && !containsItem(item))
        {
            favoritos.add(item);
        }
    }

    public void removeItem(Item item)
    {
        if (item == null)
        {
            return;
        }

        // Walks backwards so that removing index i does not shift an entry not yet visited. With
        // ids [1,2,1] and an item of id 1, index 2 and then index 0 are removed, leaving [2].
        for (int i = favoritos.size() - 1; i >= 0; i--)
        {
            if (sameId(favoritos.get(i), item))
            {
                favoritos.remove(i);
            }
        }
    }

    public boolean containsItem(Item item)
    {
        if (item != null)
        {
            for (Item favorito : favoritos)
            {
                if (sameId(favorito, item))
                {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean sameId(Item a, Item b)
    {
        return a != null && a.getId() != null && a.getId().equals(b.getId());
    }
}
