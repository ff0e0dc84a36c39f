/*
 * Three card sizes, each paired with an integer code held in type.
 */
package com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.enums

enum class ScraperAdapterType(val type: Int) {

    BIG(type = 0),

    MEDIUM(type = 1),

    SMALL(type = 2),
}
