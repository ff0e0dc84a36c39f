/*
 * Holds the app's origin string plus the path and query fragments that mark each deeplink type.
 */
package com.sytenex.mas24.domain.enums

enum class DeeplinkType(val type: String) {
  OPEN_APP("https://news.example"),
  NOTICIA("/noticias/"),
  VIDEO("/v/"),
  STORIES_VIDEO("?orientation=vertical")
}
