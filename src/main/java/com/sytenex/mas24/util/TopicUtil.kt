package com.sytenex.mas24.util

import com.google.firebase.messaging.FirebaseMessaging

object TopicUtil {
    // The push topic this app's notifications are sent to
    private const val FIREBASE_TOPIC = "android"

    /**
     * Subscription completes asynchronously. Without Firebase (not initialised), nothing is
     * subscribed and the error is only logged.
     */
    fun subscribeToFirebaseTopic() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(FIREBASE_TOPIC)
                .addOnSuccessListener { LogUtil.logInfo("SUBSCRIBE_TOPIC", "Subscribed to topic: $FIREBASE_TOPIC") }
                .addOnFailureListener { LogUtil.logError("SUBSCRIBE_TOPIC", "Error subscribing to topic: $FIREBASE_TOPIC") }
        } catch (e: Exception) {
            LogUtil.logError("SUBSCRIBE_TOPIC", "Error subscribing to topic: $FIREBASE_TOPIC")
        }
    }
}
