/*
 * Wraps the Conviva SDKs for app-level tracking and for video playback reporting, keeping one
 * ConvivaVideoAnalytics instance on the singleton across calls. The expected order is initTracker
 * and initAnalytics at startup, then buildVideoAnalytics once a player exists. After that,
 * reportPlaybackRequested and reportPlaybackEnded bracket each playback, and release drops the
 * video instance. Every public method except initTracker re-reads the boolean preference
 * CONVIVA_PREFERENCE_KEY on each call and does nothing when it is false. Playback metadata is
 * built as an ordered map, by getLiveMetadata or getVodMetadata depending on whether the stream is
 * live.
 */
package com.sytenex.mas24.domain.singleton

import android.content.Context
import androidx.media3.common.Player
import com.conviva.apptracker.ConvivaAppAnalytics
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaVideoAnalytics
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ext.getLocalDeviceId

class ConvivaSingleton {

    companion object {
        @Volatile
        private var INSTANCE: ConvivaSingleton? = null
        /**
         * Used as the tracker name and as Conviva.playerName in both metadata maps.
         */
        private const val PLAYER_NAME = "RTVE Noticias Android"

        @Synchronized
        fun getInstance(): ConvivaSingleton {
            return INSTANCE ?: ConvivaSingleton().also { INSTANCE = it }
        }
    }

    /**
     * Stays null until buildVideoAnalytics succeeds and becomes null again after release; while it
     * is null, the playback report methods skip their call.
     */
    private var videoAnalytics: ConvivaVideoAnalytics? = null

    /**
     * Inicializacion del tracker de Conviva
     */
    fun initTracker(context: Context) {
        try {
            // Unlike the other public methods, this one does not check the preference, so the app
            // tracker is created whenever it is called.
            val appAnalytics = ConvivaAppAnalytics.createTracker(
                context,
                context.getString(R.string.conviva_pro_consumer_key),
                PLAYER_NAME
            )

            val clientMetadata = appAnalytics.subject

            // The tracker's subject takes the id from getLocalDeviceId as its user id.
            clientMetadata.userId = context.getLocalDeviceId()

        } catch (e: Exception) {
        }
    }

    /**
     * Inicializar Conviva
     */
    fun initAnalytics(context: Context) {
        try {
            if (AppPreferencesSingleton.getInstance()
                    .getBoolean(context, "CONVIVA_PREFERENCE_KEY", false)
            ) {
                ConvivaAnalytics.init(context, context.getString(R.string.conviva_pro_consumer_key))

                // Each of the three identifier keys is set to true in the map passed to
                // setUserPreferenceForDataDeletion right after init.
                val hashMapPreferences = hashMapOf<String, Boolean>()
                hashMapPreferences["androidId"] = true
                hashMapPreferences["gsfId"] = true
                hashMapPreferences["gaId"] = true

                ConvivaAnalytics.setUserPreferenceForDataDeletion(hashMapPreferences)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Construir la instancia de reporte de metricas de video
     */
    fun buildVideoAnalytics(context: Context, player: Player?) {
        try {
            // With a null player, videoAnalytics is left as it was, so an instance built earlier
            // stays in use.
            if (AppPreferencesSingleton.getInstance()
                    .getBoolean(context, "CONVIVA_PREFERENCE_KEY", false)
                && player != null
            ) {
                videoAnalytics = ConvivaAnalytics.buildVideoAnalytics(context)
                videoAnalytics?.setPlayer(player)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reportar inicio de playback
     */
    fun reportPlaybackRequested(
        context: Context,
        streamUrl: String,
        item: Item,
        live: Boolean,
        radio: Boolean
    ) {
        try {
            if (AppPreferencesSingleton.getInstance()
                    .getBoolean(context, "CONVIVA_PREFERENCE_KEY", false)
                && null != videoAnalytics
            ) {
                // The live flag picks the metadata builder; radio is only copied into the map.
                val metadata = if (live) {
                    getLiveMetadata(context, streamUrl, item, radio)
                } else {
                    getVodMetadata(context, streamUrl, item, radio)
                }
                videoAnalytics?.reportPlaybackRequested(metadata)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reportar final playback
     */
    fun reportPlaybackEnded(context: Context) {
        try {
            if (AppPreferencesSingleton.getInstance()
                    .getBoolean(context, "CONVIVA_PREFERENCE_KEY", false)
                && null != videoAnalytics
            ) {
                videoAnalytics?.reportPlaybackEnded()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reportar app en segundo plano
     */
    fun reportAppBackgrounded(context: Context) {
        try {
            if (AppPreferencesSingleton.getInstance()
                    .getBoolean(context, "CONVIVA_PREFERENCE_KEY", false)
            ) {
                ConvivaAnalytics.reportAppBackgrounded()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reportar app en primer plano
     */
    fun reportAppForegrounded(context: Context) {
        try {
            if (AppPreferencesSingleton.getInstance()
                    .getBoolean(context, "CONVIVA_PREFERENCE_KEY", false)
            ) {
                ConvivaAnalytics.reportAppForegrounded()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Limpiar variables Conviva
     */
    fun release(context: Context) {
        try {
            if (AppPreferencesSingleton.getInstance()
                    .getBoolean(context, "CONVIVA_PREFERENCE_KEY", false)
            ) {
                // The video instance is released before the SDK itself, and the field is then
                // cleared so later playback reports are skipped until buildVideoAnalytics runs
                // again.
                videoAnalytics?.release()
                ConvivaAnalytics.release()
                videoAnalytics = null
            }
        } catch (e: Exception) {

        }
    }

    private fun getVodMetadata(
        context: Context,
        streamUrl: String,
        item: Item,
        radio: Boolean
    ): LinkedHashMap<String, Any?> {
        // An exception stops filling, and the map is returned with the keys set so far instead of
        // failing the report.
        val valuesMap = LinkedHashMap<String, Any?>()

        try {
            valuesMap["Conviva.viewerId"] = context.getLocalDeviceId()

            // longTitle is used when it has text, otherwise title, which may itself be null.
            valuesMap["Conviva.assetName"] =
                if (item.longTitle.isNullOrEmpty()) item.title else item.longTitle

            valuesMap["Conviva.streamUrl"] = streamUrl

            valuesMap["Conviva.isLive"] = false

            valuesMap["Conviva.duration"] = item.duration

            valuesMap["Conviva.playerName"] = PLAYER_NAME

            valuesMap["c3.app.version"] = "3.5.0 - 130"

            valuesMap["c3.cm.contentType"] = "VOD"
            // Values read through programInfo become null entries when programInfo is null.
            valuesMap["c3.cm.channel"] = item.programInfo?.channelPermalink
            valuesMap["c3.cm.id"] = item.id
            valuesMap["c3.cm.seriesName"] = item.programInfo?.title
            valuesMap["c3.cm.seasonNumber"] = item.temporadaId
            valuesMap["c3.cm.showTitle"] = item.title
            valuesMap["c3.cm.episodeNumber"] = item.episode

            valuesMap["userAccess"] = "nonlogged"

            valuesMap["radio"] = radio

        } catch (e: Exception) {

        }

        return valuesMap
    }

    private fun getLiveMetadata(
        context: Context,
        streamUrl: String,
        item: Item,
        radio: Boolean
    ): LinkedHashMap<String, Any?> {
        val valuesMap = LinkedHashMap<String, Any?>()

        try {
            valuesMap["Conviva.viewerId"] = context.getLocalDeviceId()

            val stParsed = StringBuilder()

            // Example: idAsset "123", tipo "broadcast", canal "C1" and titulo "Noticias" give
            // "[123] C1 - Noticias". A null idAsset gives "[]", and a non-broadcast item with an
            // empty antetitulo gives "[123] Noticias".
            stParsed.append("[").append(item.idAsset ?: "").append("]")

            // Broadcast items take the channel as prefix, and other items take antetitulo; either
            // is skipped when empty.
            if (item.tipo == "broadcast") {
                if (!item.canal.isNullOrEmpty()) {
                    stParsed.append(" ").append(item.canal ?: "").append(" -")
                }
            } else if (!item.antetitulo.isNullOrEmpty()) {
                stParsed.append(" ").append(item.antetitulo ?: "").append(" -")
            }

            stParsed.append(" ").append(item.titulo ?: "")

            valuesMap["Conviva.assetName"] = stParsed.toString()

            valuesMap["Conviva.streamUrl"] = streamUrl

            valuesMap["Conviva.isLive"] = true

            valuesMap["Conviva.duration"] = item.duration

            valuesMap["Conviva.playerName"] = PLAYER_NAME

            valuesMap["c3.app.version"] = "3.5.0 - 130"

            valuesMap["c3.cm.contentType"] = "Live"
            // Unlike the VOD map, channel, id and titles here come from canal, idAsset, titulo and
            // descripcion, and no seasonNumber key is set.
            valuesMap["c3.cm.channel"] = item.canal
            valuesMap["c3.cm.id"] = item.idAsset
            valuesMap["c3.cm.seriesName"] = item.titulo
            valuesMap["c3.cm.showTitle"] = item.descripcion
            valuesMap["c3.cm.episodeNumber"] = item.episode

            valuesMap["userAccess"] = "nonlogged"

            valuesMap["radio"] = radio

        } catch (e: Exception) {

        }

        return valuesMap
    }

}
