/*
 * Validates a section config: title and tipo must be non-empty, obligatorio and visible must be
 * set, and tipo must be one of the listed kinds. Feed must be non-empty unless tipo is
 * scraperComunidad, which may omit it.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.domain.enums.ApiDataType

fun Section?.isValid() = (!this?.title.isNullOrEmpty() && this?.obligatorio != null
        && !this?.tipo.isNullOrEmpty() && this?.visible != null
        && (this.tipo.orEmpty() == ApiDataType.SCRAPER_PORTADA.type
            || this.tipo.orEmpty() == ApiDataType.API_NOTICIAS.type
            || this.tipo.orEmpty() == ApiDataType.API_VIDEOS.type
            || this.tipo.orEmpty() == ApiDataType.API_AUDIOS.type
            || this.tipo.orEmpty() == ApiDataType.BESOCY.type
            || this.tipo.orEmpty() == "scraperComunidad"
            || this.tipo.orEmpty() == ApiDataType.WEBVIEW.type)
        && (!this.feed.isNullOrEmpty() || (this.feed.isNullOrEmpty() && this.tipo.orEmpty() == "scraperComunidad")))
