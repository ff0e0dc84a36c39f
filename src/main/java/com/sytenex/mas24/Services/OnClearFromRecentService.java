/*
 * Started service whose only work is cleanup when the app's task is removed. It resets audio that
 * is playing and tells the listeners, marks the app as closed, removes the audio notification and
 * stops itself.
 */
package com.sytenex.mas24.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sytenex.mas24.Singleton.InformativosAudioPlayer;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Utils.AudioNotificationUtils;

public class OnClearFromRecentService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Not sticky, so the system does not recreate it after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        //Checamos si se esta ejecutando algún audio y lo deshabilitamos.
        if(InformativosAudioPlayer.getInstance().isPlaying())
        {
            // getInstance creates the player if absent, so this never sees null. A paused player
            // reports not playing and is left as it is.
            InformativosAudioPlayer.getInstance().reset();

            InformativosAudioPlayer.notifyDestroyListeners();
        }

        //Marcamos la aplicación como cerrada.
        Constants.IS_APP_OPEN = false;

        // Runs whether or not audio was playing.
        AudioNotificationUtils.cancelAudioNotification(this);

        stopSelf();
    }
}
