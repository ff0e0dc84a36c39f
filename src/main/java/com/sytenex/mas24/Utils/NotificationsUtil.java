/*
 * Subscribes the device to a Firebase Cloud Messaging topic, logs at info level when the
 * subscription succeeds, and logs an error only if the subscribe call itself throws.
 */
package com.sytenex.mas24.Utils;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationsUtil {

    public static void subscribeToTopic(String topic){
        try{
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnSuccessListener(aVoid -> Log.i("SUBSCRIBE_TOPIC", "Se ha suscrito al topic: " + topic));
        }
        catch (Exception ex){
            LogUtils.e("SUBSCRIBE_TOPIC", "Ha ocurrido un error al suscribirse al topic: " + topic);
        }
    }
}
