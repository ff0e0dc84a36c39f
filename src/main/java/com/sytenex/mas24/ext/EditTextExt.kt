/*
 * EditText helpers that either raise the input method and request focus, or forward the final text
 * after each edit to a callback.
 */
package com.sytenex.mas24.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun EditText.showKeyboardAndFocus() {
    // The controller is null when the view has no window yet; then only focus is requested and the
    // keyboard is not shown.
    val windowInsetController: WindowInsetsControllerCompat? = ViewCompat.getWindowInsetsController(this)
    windowInsetController?.show(WindowInsetsCompat.Type.ime())
    this.requestFocus()
}

fun EditText.afterTextChanged(afterTextChanged: (String?) -> Unit) {
    // Each call adds another watcher, so calling it twice on one field runs both callbacks on
    // every edit.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // The callback gets null only when the Editable itself is null.
            afterTextChanged.invoke(editable?.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
