/*
 * In-memory store for the app structure and an accumulated list of programme items. getEstructura
 * falls back to the copy serialized with Storo under SERIALIZED_ESTRUCTURA_KEY but does not keep
 * it in the field. Each call therefore reads storage again until setEstructura is called.
 */
package com.sytenex.mas24.Storage;

import com.sytenex.mas24.ParseObjects.App.Estructura;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;

import java.util.ArrayList;
import java.util.List;

import st.lowlevel.storo.Storo;

public class MemoryStorage
{
    private static Estructura ESTRUCTURA;
    private static List<Item> mItemsProgramas = new ArrayList<>();

    public static Estructura getEstructura()
    {
        if(ESTRUCTURA == null && Storo.contains(Constants.SERIALIZED_ESTRUCTURA_KEY))
        {
            return Storo.get(Constants.SERIALIZED_ESTRUCTURA_KEY, Estructura.class).execute();
        }

        return ESTRUCTURA;
    }

    public static void setEstructura(Estructura estructura)
    {
        MemoryStorage.ESTRUCTURA = estructura;
    }

    public static List<Item> getItemsProgramas()
    {
        // Returns the live list, so changes a caller makes show up here.
        return mItemsProgramas;
    }

    public static void addItemsProgramas(List<Item> items)
    {
        // Any exception is swallowed. For example, a null argument makes addAll throw and leaves
        // the list unchanged.
        try
        {
            if(mItemsProgramas != null)
                mItemsProgramas.addAll(items);
        }
        catch(Exception e)
        {
        }
    }
}
