/*
 * Notification type codes; directo_radio uses an underscore, unlike ApiContentType's directoRadio.
 */
package com.sytenex.mas24.domain.enums

enum class NotificationType(val type: String) {
  AUDIO("audio"),
  DIRECTO("directo"),
  DIRECTO_RADIO("directo_radio"),
  NOTICIA("noticia"),
  TEXTO("texto"),
  VIDEO("video"),
  URL("url"),
}
