package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.model.api.Sections
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.domain.enums.ApiContentType

fun Sections?.isValid(): Boolean = !this?.sections.isNullOrEmpty()

/**
 * Flattens the sections into one list: a "seccion" header item (title, url = feed, customType =
 * tipo) followed by that section's items. A section without a feed or tipo takes them from the
 * scraper category of the same title. Sections without items are left out.
 */
fun Sections.convertToItems(estructura: Estructura?): ArrayList<Item> {
    val items = arrayListOf<Item>()
    sections?.forEach { section ->
        val sectionItems = section.items
        if (!sectionItems.isNullOrEmpty()) {
            val categoria = estructura?.categoriasScraper?.firstOrNull {
                it.titulo.equals(section.title, ignoreCase = true)
            }
            items.add(
                Item(
                    title = section.title,
                    contentType = ApiContentType.SECCION.type,
                    url = if (section.feed.isNullOrEmpty()) categoria?.feed else section.feed,
                    customType = if (section.tipo.isNullOrEmpty()) categoria?.tipo else section.tipo
                )
            )
            items.addAll(sectionItems)
        }
    }
    return items
}
