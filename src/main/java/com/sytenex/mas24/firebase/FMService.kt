/*
 * Turns incoming Firebase data messages into local notifications that open NotificationActivity.
 * onMessageReceived reads the data map and checks the notification permission. It then continues
 * in a main-thread coroutine: it reads a stored preference, fetches the image on the IO dispatcher
 * through getBitmapFromUrl, and passes everything to buildNotification. buildNotification
 * registers the channel, attaches a NotificationData extra and posts the notification under a
 * random id. onNewToken refreshes the topic subscription whenever the token changes.
 */
package com.sytenex.mas24.firebase

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.notification.NotificationData
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.ui.view.notification.NotificationActivity
import com.sytenex.mas24.util.TopicUtil
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FMService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Each missing key becomes an empty string, so later code never sees null. An empty image
        // value makes the URL parse fail, which yields no bitmap.
        val title = remoteMessage.data["title"] ?: ""
        val body = remoteMessage.data["body"] ?: ""
        val message = remoteMessage.data["message"] ?: ""
        val image = remoteMessage.data["image"] ?: ""
        val source = remoteMessage.data["source"] ?: ""
        val type = remoteMessage.data["type"] ?: ""

        val notificationNotificationId = remoteMessage.data["NotificationId"] ?: ""
        val notificationBackendSendDate = remoteMessage.data["BackendSendDate"] ?: ""
  
        // From Android 13 (TIRAMISU) POST_NOTIFICATIONS must be granted at runtime, while older
        // versions post without it. If it is denied, the message is dropped without any notice.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            
            GlobalScope.launch(Dispatchers.Main) {
                // The preference defaults to false, so nothing is shown until true has been stored
                // under this key.
                val notifyPref = AppPreferencesSingleton.getInstance().getBoolean(this@FMService, "NOTIFY_PREFERENCE_KEY", false)
                if(!notifyPref) return@launch
                val bitmap = withContext(Dispatchers.IO) { getBitmapFromUrl(image) }
                // A non-empty message takes priority over body. For example, body "A" with message
                // "" yields "A".
                val bigText: String = if(message.isEmpty()) body else message
                buildNotification(notificationNotificationId, notificationBackendSendDate, title, bigText, source, image, type, bitmap)
            }
        }
    }

    private fun buildNotification(notificationId: String, backendSendDate: String, title: String, message: String, source: String, image: String, type: String, bitmap: Bitmap?) {
        try {
            // One random int serves as the PendingIntent request code, the intent action and the
            // notification id. Each notification is therefore posted alongside earlier ones
            // instead of replacing them, unless two draws collide.
            val requestCode = Random.nextInt()
            val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationManager = NotificationManagerCompat.from(this)

            val mNotifyBuilder = NotificationCompat.Builder(this, "COM.RTVE.MAS24.NOTIFICATION_CHANNEL_ID")
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setSound(alarmSound)

            val mNotificationActivity = Intent(this, NotificationActivity::class.java)
            mNotificationActivity.also {
                it.putExtra(
                    "com.sytenex.mas24.ui.view.notification.notification_activity_notification_parcelable_key",
                    NotificationData(notificationId, backendSendDate, title, message, source, image, type)
                )
                // A distinct action makes each Intent unequal under filterEquals, so getActivity
                // creates a new PendingIntent rather than matching an earlier one.
                it.action = requestCode.toString()
            }
            // From Android 12 (S) a mutability flag is mandatory, so FLAG_IMMUTABLE is used there
            // and FLAG_UPDATE_CURRENT on older versions.
            val pendingIntent = PendingIntent.getActivity(this, requestCode, mNotificationActivity, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
            mNotifyBuilder.setContentIntent(pendingIntent)

            // The channel id must match the one given to the builder, otherwise the notification
            // is not shown in this channel.
            val mChannel = NotificationChannel("COM.RTVE.MAS24.NOTIFICATION_CHANNEL_ID", "Noticias", NotificationManager.IMPORTANCE_HIGH)
            mChannel.enableLights(true)
            mChannel.enableVibration(true)
            mChannel.lightColor = ContextCompat.getColor(this, R.color.colorAccent)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(mChannel)

            // A downloaded image is used both as the expanded picture and as the large icon.
            // Without one, the expanded view shows the full text under the title.
            if (bitmap != null) {
                // Sets a big image
                mNotifyBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                mNotifyBuilder.setLargeIcon(bitmap)
            }
            else {
                // Sets a big text
                mNotifyBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title))
            }

            notificationManager.notify(requestCode, mNotifyBuilder.build())
        }
        catch (e: Exception) { }
    }

    /**
     * Opens a connection to url, decodes the response body into a Bitmap and disconnects in the
     * finally block. Any exception, such as a malformed or empty url or a network error, returns
     * null. It performs blocking network I/O, so it must run off the main thread, as
     * onMessageReceived does.
     */
    internal fun getBitmapFromUrl(url: String): Bitmap? {
        return try {
            val urlConnection = URL(url)
            // Schemes that do not produce an HttpURLConnection throw ClassCastException here,
            // which the outer catch turns into null.
            val connection = urlConnection.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                val input = connection.inputStream
                input.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun onNewToken(token: String) {
        // The topic subscription is renewed before delegating to the superclass.
        TopicUtil.subscribeToFirebaseTopic()
        super.onNewToken(token)
    }
}
