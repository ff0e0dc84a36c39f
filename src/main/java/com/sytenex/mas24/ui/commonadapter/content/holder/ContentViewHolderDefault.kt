/*
 * Plain view holder with no binding logic; it only wraps the view.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ContentViewHolderDefault(view: View) : RecyclerView.ViewHolder(view) {
    //Default Holder
}
