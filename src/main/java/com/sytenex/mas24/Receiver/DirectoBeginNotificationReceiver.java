/*
 * Posts a ready-built Notification that arrives inside the broadcast Intent. Senders must put the
 * Notification under the NOTIFICATION extra and an int id under NOTIFICATION_ID. On Android 8.0
 * and above it first registers a high-importance channel, then posts the notification under the
 * given id.
 */
package com.sytenex.mas24.Receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sytenex.mas24.R;

public class DirectoBeginNotificationReceiver extends BroadcastReceiver
{
    public static final String NOTIFICATION_ID = "DirectoNotificationReceiver.NOTIFICATION_ID";
    public static final String NOTIFICATION = "DirectoNotificationReceiver.NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any exception thrown while posting is swallowed, so a failed broadcast posts nothing and
        // reports nothing.
        try
        {
            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = intent.getParcelableExtra(DirectoBeginNotificationReceiver.NOTIFICATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // Creating a channel that already exists does not add a second one, so this runs
                // on every broadcast. On Android 8.0+ the notification must have been built with
                // this same channel id to be shown.
                NotificationChannel channel = new NotificationChannel("COM.RTVE.MAS24.LIVE_BEGIN_NOTIFICATION_ID", context.getString(R.string.live_begin_channel_name), NotificationManager.IMPORTANCE_HIGH);
                nm.createNotificationChannel(channel);
            }

            // The id defaults to 0 when the extra is missing, so notifications sent without an id
            // replace one another.
            int id = intent.getIntExtra(DirectoBeginNotificationReceiver.NOTIFICATION_ID, 0);
            nm.notify(id, notification);
        }
        catch (Exception e) {}
    }
}
