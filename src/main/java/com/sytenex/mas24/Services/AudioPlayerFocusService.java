/*
 * Bound Android service that ties the shared media player to system audio focus and to the
 * playback notification. Intents carrying one of the three action strings drive play, pause or
 * focus release through onStartCommand. In-process clients reach the same methods through
 * LocalBinder. Play only starts once focus is granted, and pause and focus loss give focus back.
 * Each playback change is also reported to the player's registered listeners, so screens stay in
 * step with the notification.
 */
package com.sytenex.mas24.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;

import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Singleton.InformativosAudioPlayer;
import com.sytenex.mas24.Utils.AudioNotificationUtils;

public class AudioPlayerFocusService extends Service implements AudioManager.OnAudioFocusChangeListener
{
    /**
     * Action strings are matched exactly against the intent action; any other action is ignored.
     */
    public final static String PLAY_ACTION = "com.sytenex.mas24.play_service.play";
    public static final String PAUSE_ACTION = "com.sytenex.mas24.play_service.pause";
    public static final String STOP_ACTION = "com.sytenex.mas24.play_service.stop";
    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // With START_STICKY the system may restart the service with a null intent, so both the
        // intent and its action are checked before dispatch.
        if(intent != null && intent.getAction() != null)
        {
            if(intent.getAction().equals(PLAY_ACTION))
            {
                play();
            }
            else if(intent.getAction().equals(PAUSE_ACTION))
            {
                pause();
            }
            else if(intent.getAction().equals(STOP_ACTION))
            {
                // This action only releases focus; it does not touch the player or the
                // notification.
                abandonAudioFocus();
            }
        }

        return START_STICKY;
    }

    public int requestAudioFocus()
    {
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting focus on the music stream with this service as the listener, so later
        // losses arrive in onAudioFocusChange.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public int abandonAudioFocus()
    {
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        return audioManager.abandonAudioFocus(this);
    }

    public void play()
    {
        // Nothing happens unless focus is granted. On grant, the notification is posted before the
        // player starts, and notifyPlayListeners also marks the audio as not destroyed.
        if(InformativosAudioPlayer.getInstance() != null && requestAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {
            AudioNotificationUtils.createAudioNotification(this, InformativosAudioPlayer.getAudioTitle(),
                    InformativosAudioPlayer.getAudioSubtitle(), InformativosAudioPlayer.getAudioImageUri());

            InformativosAudioPlayer.getInstance().start();

            InformativosAudioPlayer.notifyPlayListeners();
        }
    }

    public void pause()
    {
        if(InformativosAudioPlayer.getInstance() != null)
        {
            InformativosAudioPlayer.getInstance().pause();

            InformativosAudioPlayer.notifyPauseListeners();

            AudioNotificationUtils.updateAudioNotificationPlayStatus(false);

            // Focus is released last, so other apps can play while this audio is paused.
            abandonAudioFocus();
        }
    }

    public void stop(boolean notifyDestroyListeners)
    {
        if(InformativosAudioPlayer.getInstance() != null)
        {
            if(notifyDestroyListeners)
                InformativosAudioPlayer.notifyDestroyListeners();

            // reset returns the player to its idle state, so a new source must be set and prepared
            // before it can play again.
            InformativosAudioPlayer.getInstance().reset();

            AudioNotificationUtils.cancelAudioNotification(this);
        }
    }

    @Override
    public void onDestroy()
    {
        abandonAudioFocus();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    public class LocalBinder extends Binder
    {
        public AudioPlayerFocusService getService()
        {
            return AudioPlayerFocusService.this;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        // Only full and transient losses act here. Ducking losses and regained focus are ignored,
        // and playback is never resumed automatically.
        if(focusChange == AudioManager.AUDIOFOCUS_LOSS                  //Se ha perdido el foco del audio de forma permanente.
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) //Se ha perdido el foco del audio de forma temporal.
        {
            pauseAudioByFocusChange();
        }
    }

    private void pauseAudioByFocusChange()
    {
        if(MediaScreen.PLAY_SERVICE != null)
        {
            // A live radio is reset through stop(false), so no destroy event is sent and listeners
            // are told it paused. Focus is not released on this path.
            if(InformativosAudioPlayer.getDirectoRadio() != null) //Es una radio, en vez de pausar debemos detener su reproducción.
            {
                stop(false);

                InformativosAudioPlayer.notifyPauseListeners(); //Notifica a los listeners registrados su estado
            }
            else
            {
                pause();
            }
        }
    }
}
