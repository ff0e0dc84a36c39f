/*
 * Tells the Cast framework which receiver app to launch and which activity to show as the
 * full-screen controller. The framework creates this class itself and asks it for options when its
 * Cast context is first set up.
 */
package com.sytenex.mas24.ui.view.castcontroller

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

/**
 * The Cast options the framework reads (named in the manifest): the default media receiver, with
 * ExpandedControlsActivity as the expanded controller.
 */
class CastOptionsProvider : OptionsProvider {

    /**
     * The default media receiver plays standard media without a custom receiver app; the expanded
     * controller is looked up by the class name passed here.
     */
    override fun getCastOptions(context: Context): CastOptions =
        CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .setCastMediaOptions(
                CastMediaOptions.Builder()
                    .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
                    .build()
            )
            .build()

    /**
     * Returning null adds no session types beyond Cast's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
