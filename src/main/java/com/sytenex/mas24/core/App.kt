package com.sytenex.mas24.core

import com.adobe.mobile.Config
import com.sytenex.mas24.Storage.PreferencesManager
import com.sytenex.mas24.Utils.StatsManagerUtils
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.singleton.ConvivaSingleton
import com.sytenex.mas24.ui.view.liveplayer.LivePlayerActivity
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.view.storiesplayer.StoriesPlayerActivity
import com.sytenex.mas24.ui.view.vodplayer.VodPlayerActivity
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import st.lowlevel.storo.Storo

/**
 * Holds the app-wide singletons (injected by Hilt_App before onCreate) and the screens that are
 * open now, so other parts can reach or finish them.
 */
@HiltAndroidApp
class App : Hilt_App() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var audioPlayerController: AudioPlayerController

    @JvmField
    var mainActivity: MainActivity? = null

    var vodPlayerActivity: VodPlayerActivity? = null
    var livePlayerActivity: LivePlayerActivity? = null
    var storiesPlayerActivity: StoriesPlayerActivity? = null

    fun getMainActivity(): MainActivity? = mainActivity

    override fun onCreate() {
        super.onCreate()
        // Adobe's SDK needs the context before any screen view; Conviva's tracker starts here.
        Config.setContext(applicationContext)
        ConvivaSingleton.getInstance().initTracker(this)
        // The older screens' preferences, storage and stats.
        PreferencesManager.init(this)
        Storo.init(this)
        StatsManagerUtils.initStatsLib(this, this)
    }
}
