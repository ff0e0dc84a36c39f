/*
 * Holder with no binding logic; it only wraps the given view.
 */
package com.sytenex.mas24.ui.view.fragment.lives.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LiveViewHolderDefault(view: View) : RecyclerView.ViewHolder(view)
