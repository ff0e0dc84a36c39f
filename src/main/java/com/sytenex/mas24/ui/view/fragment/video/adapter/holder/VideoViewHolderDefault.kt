/*
 * A plain holder that binds nothing and shows its inflated view unchanged.
 */
package com.sytenex.mas24.ui.view.fragment.video.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VideoViewHolderDefault(view: View) : RecyclerView.ViewHolder(view)
