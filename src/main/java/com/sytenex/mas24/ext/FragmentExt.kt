/*
 * Builds and shows an AlertDialog from optional parts, using the passed context rather than the
 * fragment's own. Each button appears only when its text is non-null, and its action, if given,
 * runs when that button is clicked.
 */
package com.sytenex.mas24.ext

import android.content.Context

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun Fragment.showAlertDialog(
    context: Context,
    title: String? = null,
    message: String,
    positiveText: String? = null,
    positiveAction: (() -> Unit)? = null,
    negativeText: String? = null,
    negativeAction: (() -> Unit)? = null,
    icon: Int? = null,
    cancelable: Boolean = false
) {
    try {
        val builder = AlertDialog.Builder(context)
        // A null or empty title is skipped entirely, so no title area appears.
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        if (positiveText != null) {
            builder.setPositiveButton(positiveText) { _, _ -> positiveAction?.invoke() }
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText) { _, _ -> negativeAction?.invoke() }
        }
        if (icon != null) {
            builder.setIcon(icon)
        }
        // With cancelable at its default of false, the back key and outside taps do not close the
        // dialog.
        builder.setCancelable(cancelable)
        // Any exception while building or showing the dialog is swallowed, and no dialog appears.
        builder.show()
    } catch (e: Exception) {}
}
