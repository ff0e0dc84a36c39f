/*
 * Keeps one favourites list shared across the app in a static field. It is loaded lazily from
 * Storo under a single key on first access, and written back only when putFavorites is called. The
 * add, remove and contains calls each go through getFavorites and keep its result, so changes stay
 * in memory until saved.
 */
package com.sytenex.mas24.Utils;

import com.sytenex.mas24.ParseObjects.App.Favoritos;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;

import st.lowlevel.storo.Storo;

public class FavoritesHelper {

    private static Favoritos mFavorites;

    public static Favoritos getFavorites() {
        if (mFavorites == null && Storo.contains("com.sytenex.mas24.favoritos"))
            mFavorites = Storo.get("com.sytenex.mas24.favoritos", Favoritos.class).execute();

        // Sin favoritos guardados se devuelve una lista vacía sin retenerla
        return mFavorites == null ? new Favoritos() : mFavorites;
    }

    public static void putFavorites() {
        if (mFavorites != null) {
            Storo.put("com.sytenex.mas24.favoritos", mFavorites).execute();
        }
    }

    public static void addItem(Item item) {
        // Assigning here keeps an empty list made by getFavorites, so a later putFavorites has a
        // list to save.
        mFavorites = getFavorites();
        mFavorites.addItem(item);
    }

    public static void removeItem(Item item) {
        mFavorites = getFavorites();
        mFavorites.removeItem(item);
    }

    public static boolean containsItem(Item item) {
        mFavorites = getFavorites();
        return mFavorites.containsItem(item);
    }

}
