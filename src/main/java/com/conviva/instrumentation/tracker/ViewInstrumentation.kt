/*
 * Turns taps on Android views, and calls to labelled click callbacks, into "conviva_click"
 * unstructured events posted through NotificationCenter. Both paths first check that analytics
 * tracking and the shared button-click switch are on. They then build an attribute map and pass it
 * to isAllowedToTrack, which applies the collect or block conditions from the inherited
 * conditional-collection config. onClick reads the type, id, resource name, visible text and
 * enclosing fragment or activity name from a View, while wrappedOnClick reports only the label of
 * the callback it wraps. The click switch is an AtomicBoolean shared by all callers and set back
 * to true by resetViewTracking.
 */
package com.conviva.instrumentation.tracker

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.conviva.apptracker.ConvivaAppAnalytics
import com.conviva.apptracker.event.UnStructured
import com.conviva.apptracker.internal.tracker.Logger
import com.conviva.apptracker.internal.utils.NotificationCenter
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class ViewInstrumentation (){
    companion object : AbstractConditionalCollectionConfig() {
        val TAG: String = ViewInstrumentation::class.java.simpleName

        /**
         * Starts enabled and is read on each click, so turning it off affects the next click
         * without changing any conditions.
         */
        private var buttonClickTrackingEnabled = AtomicBoolean(true)
        @Suppress("unused")
        @JvmStatic
        fun setButtonClickTrackingEnabled(enabled: Boolean) {
            buttonClickTrackingEnabled.set(enabled)
        }

        @Suppress("unused")
        @JvmStatic
        fun isButtonClickTrackingEnabled(): Boolean {
            return buttonClickTrackingEnabled.get()
        }

        @JvmStatic
        override fun setCollectBlockConditions(attr: String) {
            super.setCollectBlockConditions(attr)
        }

        @JvmStatic
        fun resetViewTracking() {
            buttonClickTrackingEnabled.set(true)
            clearCache()
        }

        @JvmStatic
        fun onClick(view: View) {
            var text = ""
            try {
                if(!ConvivaAppAnalytics.isTrackingEnabled()) {
                    return
                } else if(!buttonClickTrackingEnabled.get()) {
                    return
                }
                val elementType = view.javaClass.simpleName
                // For a view without an id this is "-1" (View.NO_ID), and the resource lookup
                // below then throws NotFoundException, leaving name empty.
                val id = view.id.toString()
                var name = ""
                try {
                    name = view.resources.getResourceEntryName(view.id)
                } catch (e: Resources.NotFoundException) {
                    Logger.e(TAG, "Name not found for view id: $id")
                }

                // Button and EditText both extend TextView, so the order matters: the EditText
                // branch must come before the TextView branch to keep typed input out of
                // elementText. Any other view leaves text empty.
                if (view is Button) {
                    text = Utils.truncateString(view.getText().toString(), 1024)
                } else if(view is EditText) {
                    // EditText content is not collected
                } else if (view is TextView) {
                    text = Utils.truncateString(view.getText().toString(), 1024)
                }

                val parent = resolveParentName(view)
                // Conditions are checked against all four keys even when a value is empty, while
                // the bundle sent below drops empty values; elementParent is added only when a
                // parent name was found.
                val clickEventAttribute = hashMapOf("elementType" to elementType, "elementName" to name, "elementId" to id, "elementText" to text)
                if(!TextUtils.isEmpty(parent)) {
                    clickEventAttribute["elementParent"] = parent
                }

                if (!isAllowedToTrack(clickEventAttribute)) {
                    return
                }

                val elementBundle = HashMap<String,String>()
                try {
                    if (!TextUtils.isEmpty(elementType)) {
                        elementBundle.put("elementType", elementType)
                    }
                    // An Int's string form is never empty, so elementId is always in the bundle.
                    if (!TextUtils.isEmpty(id)) {
                        elementBundle.put("elementId", id)
                    }
                    if (!TextUtils.isEmpty(name)) {
                        elementBundle.put("elementName", name)
                    }
                    if (!TextUtils.isEmpty(text)) {
                        elementBundle.put("elementText", text)
                    }
                    if (!TextUtils.isEmpty(parent)) {
                        elementBundle.put("elementParent", parent)
                    }
                } catch (e: Exception) {
                    // A failure while filling the bundle is only logged, and whatever was already
                    // added is still sent.
                    Logger.e(TAG, "Exception in onClick HashMap :: ${e.localizedMessage}")
                }
                sendViewClickNotification(elementBundle)
            } catch (e: Exception) {
                Logger.e(TAG, "Exception in onClick sendBroadCast :: ${e.localizedMessage}" )
            }
        }

        private fun resolveParentName(view: View): String {
            try {
                // findFragment throws IllegalStateException when the view is not inside a
                // fragment, which moves the search to the context chain.
                val fragment = FragmentManager.findFragment<Fragment>(view)
                return fragment.javaClass.simpleName
            } catch (e: IllegalStateException) {
                try {
                    var context = view.context
                    // Unwraps ContextWrapper layers until an Activity is found; reaching a context
                    // that is not a wrapper ends the loop, and the name stays empty.
                    while (context is ContextWrapper) {
                        if (context is Activity) {
                            return context.javaClass.simpleName
                        }
                        context = context.baseContext
                    }
                } catch (e1: Exception) {
                    Logger.e(TAG, "Exception in resolveParentName :: ${e1.localizedMessage}")
                }
            }
            return ""
        }

        @JvmStatic
        fun wrappedOnClick(label: String?, onClick: (() -> Unit)): () -> Unit {
            return {
                // The app's callback runs first and outside the try, so its own exceptions
                // propagate, while tracking failures are only logged.
                onClick.invoke()
                try {
                    // A null label sends nothing; the event carries only elementText.
                    label?.let { text ->
                        val clickEventAttribute = mapOf("elementText" to text)
                        if(ConvivaAppAnalytics.isTrackingEnabled() && buttonClickTrackingEnabled.get()
                            && isAllowedToTrack(clickEventAttribute)) {
                            sendViewClickNotification(clickEventAttribute)
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "Exception in wrappedOnClick :: ${e.localizedMessage}")
                }
            }
        }

        @JvmStatic
        fun isAllowedToTrack(extras: Map<String, Any>) : Boolean {
            val response = extractMatchingOptionalConditions(extras)
            // When conditions were found and they are an empty BlockConditions, every click is
            // blocked without any matching.
            if (response.first && (response.second is Utils.BlockConditions) && (response.second as JSONObject).length() == 0) {
                //Block all
                return false
            }
            // In all other cases the second value must be a JSONObject: a collect set must match
            // to keep the click, a block set must not match, and a plain JSONObject always allows
            // it.
            val matchingBlockCollectConditions = response.second as JSONObject
            val blockOrCollect =
                Utils.isMatchingConditions(extras, matchingBlockCollectConditions)
            if ((matchingBlockCollectConditions is Utils.CollectConditions) && !blockOrCollect) {
                Logger.d(
                    TAG,
                    "Post collectConditions, Blocked : " + extras["elementType"]
                )
                return false
            }
            if (matchingBlockCollectConditions is Utils.BlockConditions && blockOrCollect) {
                Logger.d(
                    TAG,
                    "Post blockConditions, Blocked : " + extras["elementType"]
                )
                return false
            }
            return true
        }

        private fun sendViewClickNotification(dataMap: Map<String, Any>) {
           // The attribute map is serialised to a JSON string as the event payload, and the event
           // goes under the "event" key of the notification.
           val event = UnStructured("conviva_click",  JSONObject(dataMap as Map<*, *>).toString());
           NotificationCenter.postNotification("conviva_click", mapOf("event" to event))
        }

    }
}
