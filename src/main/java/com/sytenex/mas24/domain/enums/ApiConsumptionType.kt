/*
 * Holds the single consumption mode string for API requests: live.
 */
package com.sytenex.mas24.domain.enums

enum class ApiConsumptionType(val consumption: String) {
  LIVE("live"),
}
