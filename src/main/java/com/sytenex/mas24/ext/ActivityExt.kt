/*
 * Activity helpers for showing an alert dialog built from optional parts and for checking whether
 * a Cast session is live.
 */
package com.sytenex.mas24.ext

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.sytenex.mas24.ui.view.base.BaseCastActivity

fun Activity.showAlertDialog(
    title: String? = null,
    message: String,
    positiveText: String? = null,
    positiveAction: (() -> Unit)? = null,
    negativeText: String? = null,
    negativeAction: (() -> Unit)? = null,
    icon: Int? = null,
    cancelable: Boolean = false
) {
    // Any exception while building or showing the dialog is swallowed, so the caller gets no
    // dialog and no crash.
    try {
        val builder = AlertDialog.Builder(this)
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        // A button is added only when its text is non-null, and a null action still gives a button
        // that just closes the dialog.
        positiveText?.let {
            builder.setPositiveButton(positiveText) { _, _ ->
                positiveAction?.invoke()
            }
        }
        negativeText?.let {
            builder.setNegativeButton(negativeText) { _, _ ->
                negativeAction?.invoke()
            }
        }
        icon?.let {
            builder.setIcon(icon)
        }
        builder.setCancelable(cancelable)
        builder.show()
    } catch (e: Exception) {
        //ignore
    }
}

fun BaseCastActivity.isCastConnected(): Boolean {
    val session = castSession
    return session != null && session.isConnected && (session.castDevice != null)
}
