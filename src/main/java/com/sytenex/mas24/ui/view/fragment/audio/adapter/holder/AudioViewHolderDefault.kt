/*
 * Holder that only wraps its inflated view and binds no data.
 */
package com.sytenex.mas24.ui.view.fragment.audio.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AudioViewHolderDefault(view: View): RecyclerView.ViewHolder(view)
