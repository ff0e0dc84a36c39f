/*
 * Carries a deeplink's type, with an optional item or stories URL.
 */
package com.sytenex.mas24.ui.view.base.data

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.DeeplinkType

data class DeeplinkData(
   val deeplinkType: DeeplinkType,
   val item: Item? = null,
   val storiesUrlContent: String? = null
)
