/*
 * Filters categories down to those with tipo, feed and id set and a supported tipo.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.domain.enums.ApiDataType

fun Categorias?.isValid(): Boolean {
    // tipo must also match one of four ApiDataType types.
    return !(this?.tipo.isNullOrEmpty() || this?.feed.isNullOrEmpty() || this?.id.isNullOrEmpty() ||
            (this?.tipo.orEmpty() != ApiDataType.SCRAPER_PORTADA.type && this?.tipo.orEmpty() != ApiDataType.API_NOTICIAS.type
                    && this?.tipo.orEmpty() != ApiDataType.API_VIDEOS.type && this?.tipo.orEmpty() != ApiDataType.API_AUDIOS.type))
}
fun ArrayList<Categorias>?.returnOnlyValid(): ArrayList<Categorias>? {
    // A null list stays null; otherwise valid entries are copied in order into a new list.
    var newCategoriasList: ArrayList<Categorias>? = if (this == null) null else ArrayList()
    this?.forEach {
        if(it.isValid())
            newCategoriasList?.add(it)
    }
    return newCategoriasList
}
