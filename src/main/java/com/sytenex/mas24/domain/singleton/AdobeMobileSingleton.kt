/*
 * Sends screen-view analytics through the Adobe Mobile Analytics SDK, but only when the boolean
 * preference ADOBE_PREFERENCE_KEY is true. A caller gets the shared instance from getInstance and
 * calls sendScreenView. That method moves to an IO coroutine and has putBaseParameters fill an
 * ordered map with fixed app, content, time, device and user fields. It then passes the map
 * through normalizeFields and hands it to Analytics.trackState under a state name built from the
 * screen name. Exceptions thrown inside the coroutine are caught there, so tracking problems never
 * reach the caller.
 */
package com.sytenex.mas24.domain.singleton

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.adobe.mobile.Analytics
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.LogUtil
import com.sytenex.mas24.util.TextUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdobeMobileSingleton {

    companion object {
        @Volatile
        private var INSTANCE: AdobeMobileSingleton? = null
        /**
         * The %s slot takes the normalized screen name, giving both the tracked state name and the
         * pageName field.
         */
        private const val ADOBE_MOBILE_SCREEN_COMPOSE = "RTVE:APP:%s_NoticiasAPP"

        @Synchronized
        fun getInstance(): AdobeMobileSingleton {
            return INSTANCE ?: AdobeMobileSingleton().also { INSTANCE = it }
        }
    }

    private var lastScreenNameSend = ""

    /**
     * Enviar evento de analitica: cambio de Screen
     */
    fun sendScreenView(
        context: Context,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        screenName: String,
        apiItem: Item?
    ) {
        // The preference is read on the calling thread, and when it is false no coroutine is
        // launched.
        if (AppPreferencesSingleton.getInstance()
                .getBoolean(context, "ADOBE_PREFERENCE_KEY", false)
        ) {
            // Launching in the lifecycle scope ties the send to that lifecycle, so a send still
            // pending when the lifecycle is destroyed is cancelled.
            lifecycleCoroutineScope.launch(Dispatchers.IO) {
                try {
                    val hashScreen = LinkedHashMap<String, Any?>()

                    putBaseParameters(
                        context = context,
                        hash = hashScreen,
                        screenName = screenName,
                        apiItem = apiItem
                    )

                    // Normalize all non-empty string fields
                    normalizeFields(hashScreen)

                    val value =
                        String.format(ADOBE_MOBILE_SCREEN_COMPOSE, TextUtils.normalize(screenName))

                    Analytics.trackState(
                        value,
                        hashScreen
                    )

                    // Reached only when trackState returned without throwing.
                    lastScreenNameSend = screenName

                    LogUtil.logInfo("Adobe Mobile", "Send Screen View -> $screenName -> $hashScreen")

                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Parametros enviados a todas las analiticas
     */
    @Suppress("UNCHECKED_CAST")
    private fun putBaseParameters(
        context: Context,
        hash: LinkedHashMap<String, Any?>,
        screenName: String,
        apiItem: Item?
    ) {
        // A failing statement skips everything after it, but keys already put stay in the map and
        // are still sent by sendScreenView.
        try {
            hash["appId"] = context.getString(R.string.app_name) + " 3.5.0"
            hash["appName"] = context.getString(R.string.app_name)
            hash["appVersion"] = "3.5.0"
            hash["screenName"] = TextUtils.normalize(screenName)
            hash["canal"] = "Television"

            hash["activoNombre"] = "RTVE"
            hash["activoTipo"] = "APP"

            // Contenido
            hash["contenidoNivel1"] = "Television"

            var arrayTopic: List<String>? = null

            // Level 1 is fixed above, so topic parts start at level 2: mainTopic
            // "Noticias/Televisión/España" drops "Televisión" and sets contenidoNivel2 =
            // "Noticias" and contenidoNivel3 = "España".
            if(apiItem?.mainTopic != null) {
                try {
                    arrayTopic = apiItem?.mainTopic?.split("/")

                    if (null != arrayTopic && arrayTopic.isNotEmpty()) {
                        val arrayTopicNew = arrayListOf<String>()
                        for (i in arrayTopic.indices) {
                            // The match is exact, so both the accented and unaccented forms are
                            // dropped, while differently cased variants are kept.
                            if (arrayTopic[i] != "Televisión" && arrayTopic[i] != "Radio" && arrayTopic[i] != "Television") {
                                arrayTopicNew.add(arrayTopic[i])
                            }
                        }
                        for (i in arrayTopicNew.indices) {
                            hash["contenidoNivel${i + 2}"] = arrayTopicNew[i]
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }

            val mDate = DateTimeUtil.madridDateTime()

            // The weekday name comes out in Spanish because of the es-ES locale.
            hash["diaSemana"] = mDate.dayOfWeek().getAsText(Locale("es", "ES"))
            // At 09:05 Madrid time, hora is "09" and horaCompleta is "09:05".
            hash["hora"] = mDate.toString("HH")
            hash["horaCompleta"] = mDate.toString("HH:mm")

            // Paginador
            hash["pageName"] = String.format(ADOBE_MOBILE_SCREEN_COMPOSE, TextUtils.normalize(screenName))

            // Usuario
            hash["tipoUsuario"] = "no logado"

            // Plataforma
            hash["plataformaDispositivo"] =
                if (context.isTablet()) "Android Tablet" else "Android Movil"

            // ID Usuario
            hash["IDUsuario"] = "anonimo"

        } catch (e: Exception) {
        }
    }

    /**
     * Normalize all non-empty string fields
     */
    private fun normalizeFields(hashScreen: HashMap<String, Any?>) {
        try {
            // Replacing the value of an existing key is not a structural change to the map, so the
            // loop can keep iterating while values are rewritten.
            for ((key, value) in hashScreen) {
                if (value is String && value.isNotEmpty()) {
                    val newValue = TextUtils.normalize(value)
                    hashScreen[key] = newValue
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }
}
