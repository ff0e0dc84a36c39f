package com.sytenex.mas24.Services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.ServiceCompat;

import com.sytenex.mas24.Utils.AudioNotificationUtils;

/**
 * Keeps the app in the foreground, under the audio notification, while that notification exists,
 * so the audio goes on playing in the background. AudioNotificationUtils starts it once the
 * notification is built and stops it when the notification is cancelled.
 */
public class InformativosBackgroundAudioService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (AudioNotificationUtils.mAudioNotification == null)
        {
            // Nothing to show: the notification was cancelled before the service started.
            stopSelf();
            return START_NOT_STICKY;
        }

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK : 0;
        ServiceCompat.startForeground(this, AudioNotificationUtils.mNotificationId, AudioNotificationUtils.mAudioNotification, type);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        // Removes the notification with the foreground state.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }
}
