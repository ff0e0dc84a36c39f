package com.sytenex.mas24.constants

import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * DataStore keys. Each value is the Gson JSON of the type named beside it.
 */
object AppConstants {
    // Estructura
    val ESTRUCTURA_PREFERENCE_KEY = stringPreferencesKey("ESTRUCTURA_PREFERENCE_KEY")

    // StoreCategories
    val CATEGORIES_PREFERENCE_KEY = stringPreferencesKey("CATEGORIES_PREFERENCE_KEY")

    // StoreHomeSections
    val HOME_SECTIONS_PREFERENCE_KEY = stringPreferencesKey("HOME_SECTIONS_PREFERENCE_KEY")
}
