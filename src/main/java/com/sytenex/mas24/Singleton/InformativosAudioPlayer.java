/*
 * Keeps one app-wide MediaPlayer and the metadata of what it plays, all in static fields shared by
 * every screen and service. Callers set the URI, title, subtitle and image, and optionally an
 * Item, Season or DirectoRadio, then drive the player. The service calls the notify methods so
 * each registered IOnAudioPlayerStatusListener hears of play, pause or destroy. The
 * isAudioDestroyed flag records whether the last of those events was a destroy. The nested
 * IntentService turns each intent it receives into a play/pause toggle on the service.
 */
package com.sytenex.mas24.Singleton;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaPlayer;

import com.sytenex.mas24.Interfaces.IOnAudioPlayerStatusListener;
import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.Season;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Utils.AudioNotificationUtils;

import java.util.ArrayList;
import java.util.List;

//Clase que implementa la reproduccion de un audio en toda la aplicación.
public class InformativosAudioPlayer
{
    private static MediaPlayer mAudioPlayer;
    private static List<IOnAudioPlayerStatusListener> mListenersRegistered;
    private static String mAudioUri;
    private static String mAudioImageUri;
    private static String mAudioTitle;
    private static String mAudioSubtitle;

    private static Item mItem;
    private static Season mSeason;
    private static DirectoRadio mDirectoRadio;
    /**
     * Starts true, before anything has played. Play and pause notifications set it to false and
     * destroy sets it to true.
     */
    private static boolean isAudioDestroyed = true;

    public static MediaPlayer getInstance()
    {
        // Created lazily and never cleared here, so every caller shares the same player and this
        // never returns null.
        if(mAudioPlayer == null)
            mAudioPlayer = new MediaPlayer();

        return mAudioPlayer;
    }

    public static void registerListener(IOnAudioPlayerStatusListener listener)
    {
        // The list is created on first use. contains relies on equals, so registering the same
        // listener twice keeps a single entry.
        if(mListenersRegistered == null)
            mListenersRegistered = new ArrayList<>();

        //Solo se registran una vez cada listeners.
        if(!mListenersRegistered.contains(listener))
            mListenersRegistered.add(listener);
    }

    public static void unregisterListener(IOnAudioPlayerStatusListener listener)
    {
        // Creating the list here lets unregister run before any register without a
        // NullPointerException.
        if(mListenersRegistered == null)
            mListenersRegistered = new ArrayList<>();

        mListenersRegistered.remove(listener);
    }

    public static void notifyPlayListeners()
    {
        // The flag changes even when no listener is registered.
        isAudioDestroyed = false;

        if(mListenersRegistered != null && !mListenersRegistered.isEmpty())
        {
            for(IOnAudioPlayerStatusListener listener : mListenersRegistered)
            {
                listener.listenerPlay();
            }
        }
    }

    public static void notifyPauseListeners()
    {
        isAudioDestroyed = false;

        if(mListenersRegistered != null && !mListenersRegistered.isEmpty())
        {
            for(IOnAudioPlayerStatusListener listener : mListenersRegistered)
            {
                listener.listenerPause();
            }
        }
    }

    public static void notifyDestroyListeners()
    {
        isAudioDestroyed = true;

        if(mListenersRegistered != null && !mListenersRegistered.isEmpty())
        {
            for(IOnAudioPlayerStatusListener listener : mListenersRegistered)
            {
                listener.listenerDestroy();
            }
        }
    }

    public static String getAudioUri()
    {
        return mAudioUri;
    }

    public static void setAudioUri(String uri)
    {
        mAudioUri = uri;
        // A new URI clears any radio, so getDirectoRadio reports a radio only if setDirectoRadio
        // is called after setAudioUri.
        mDirectoRadio = null;
    }

    public static String getAudioImageUri()
    {
        return mAudioImageUri;
    }

    public static void setAudioImageUri(String uri)
    {
        mAudioImageUri = uri;
    }

    public static String getAudioTitle()
    {
        return mAudioTitle;
    }

    public static void setAudioTitle(String audioTitle)
    {
        InformativosAudioPlayer.mAudioTitle = audioTitle;
    }

    public static String getAudioSubtitle()
    {
        return mAudioSubtitle;
    }

    public static void setAudioSubtitle(String audioSubtitle)
    {
        InformativosAudioPlayer.mAudioSubtitle = audioSubtitle;
    }

    public static Item getItem()
    {
        return mItem;
    }

    public static void setItem(Item item)
    {
        mItem = item;
    }

    public static void setSeason(Season season)
    {
        mSeason = season;
    }

    public static Season getSeason()
    {
        return mSeason;
    }

    public static DirectoRadio getDirectoRadio()
    {
        return mDirectoRadio;
    }

    public static void setDirectoRadio(DirectoRadio directoRadio)
    {
        mDirectoRadio = directoRadio;
    }

    public static boolean isAudioDestroyed()
    {
        return isAudioDestroyed;
    }

    /**
     * Runs each intent on the IntentService worker thread and toggles playback.
     */
    public static class InformativosPlayPauseNotificationReceiver extends IntentService
    {
        public InformativosPlayPauseNotificationReceiver()
        {
            super("InformativosPlayPauseNotificationReceiver");
        }

        @Override
        protected void onHandleIntent(Intent intent)
        {
            // The notification is set to the opposite of the current state before toggling. For
            // example, while playing, it is switched to not playing and then the service pauses.
            AudioNotificationUtils.updateAudioNotificationPlayStatus(!InformativosAudioPlayer.getInstance().isPlaying());

            // Without the service held by MediaScreen, only the notification changes.
            if(MediaScreen.PLAY_SERVICE != null)
            {
                if(InformativosAudioPlayer.getInstance().isPlaying())
                {
                    MediaScreen.PLAY_SERVICE.pause();
                }
                else
                {
                    MediaScreen.PLAY_SERVICE.play();
                }
            }
        }
    }
}
