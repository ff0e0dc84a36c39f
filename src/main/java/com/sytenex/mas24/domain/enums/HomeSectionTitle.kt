/*
 * Holds the lowercase title string that identifies the home cover section.
 */
package com.sytenex.mas24.domain.enums

enum class HomeSectionTitle(val title: String) {
  PORTADA("portada"),
}
