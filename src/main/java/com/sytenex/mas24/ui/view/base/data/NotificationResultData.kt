/*
 * Holds a notification's type with an optional item and the source URI it came from.
 */
package com.sytenex.mas24.ui.view.base.data

import android.net.Uri
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.NotificationType

data class NotificationResultData(
   val notificationType: NotificationType,
   val item: Item? = null,
   val notificationTypeUriSource: Uri? = null
)
