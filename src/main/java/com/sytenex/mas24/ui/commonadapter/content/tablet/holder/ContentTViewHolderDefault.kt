/*
 * Holds the default layout for unmapped content types and binds no data.
 */
package com.sytenex.mas24.ui.commonadapter.content.tablet.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ContentTViewHolderDefault(view: View) : RecyclerView.ViewHolder(view)
