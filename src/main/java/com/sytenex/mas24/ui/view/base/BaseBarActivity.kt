package com.sytenex.mas24.ui.view.base

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/**
 * Full-screen dark screens: the content is drawn behind transparent system bars with light icons,
 * and each screen pads the views that must stay clear of the bars with applyInsets.
 */
abstract class BaseBarActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
    }
}
