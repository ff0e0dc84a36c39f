/*
 * Holds a row view with no binding or data logic.
 */
package com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.subholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ScraperViewHolderDefault(view: View) : RecyclerView.ViewHolder(view)
