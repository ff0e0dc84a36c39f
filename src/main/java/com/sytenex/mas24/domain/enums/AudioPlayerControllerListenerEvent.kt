/*
 * Player controller events, numbered zero to four in declaration order.
 */
package com.sytenex.mas24.domain.enums

enum class AudioPlayerControllerListenerEvent(val type: Int) {
  ON_SET_DATA(0),
  PLAY(1),
  PAUSE(2),
  DESTROY(3),
  PROGRESS_CHANGED(4),
}
