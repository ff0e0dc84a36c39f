/*
 * Base activity for screens that play audio or video, holding the playback plumbing they share.
 * Static members keep one MediaPlayer and the bound AudioPlayerFocusService for every instance;
 * onCreate starts and binds the service only while no binding has arrived, and the connection
 * callbacks set or clear it. onCreate also reports a notification open when both notification
 * extras are non-empty. Snackbars go through mRoot, progress uses one reusable dialog, and
 * onChromeCastVideoResolved turns a resolved URL plus a VideoCore into Cast media loaded through
 * the Casty of MainScreen or DetailScreen.
 */
package com.sytenex.mas24.Screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.snackbar.Snackbar;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.Season;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.PlayerCore.VideoCore;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Services.AudioPlayerFocusService;
import com.sytenex.mas24.Utils.StatsManagerUtils;
import com.sytenex.mas24.Views.AudioPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaScreen extends AppCompatActivity implements ZtnerUtils.ZtnrListener{


    /**
     * Created once when the class loads and shared by every instance, so state left by one screen
     * is seen by the next.
     */
    public static MediaPlayer PLAYER = new MediaPlayer();
    public static AudioPlayerFocusService PLAY_SERVICE;
    /**
     * Static connection reused for every bind; its callbacks write the shared PLAY_SERVICE.
     */
    public static ServiceConnection PLAY_SERVICE_CONNECTION = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Any other binder type is ignored, leaving PLAY_SERVICE as it was.
            if(service instanceof AudioPlayerFocusService.LocalBinder){
                PLAY_SERVICE = ((AudioPlayerFocusService.LocalBinder) service).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Clearing it lets the next onCreate start and bind the service again.
            PLAY_SERVICE = null;
        }
    };

    /**
     * Player utilizado para reproducir audios o vídeos
     */
    public AudioPlayer mAudioPlayer;

    /**
     * Built lazily on first use, then reused for every show and dismiss.
     */
    private MaterialDialog mIndeterminateProgressDialog;

    /**
     * Vista padre, utilizada para mostrar snackbars
     */
    protected View mRoot;

    /**
     * Stays false until this instance's first onResume completes.
     */
    protected boolean DO_ON_RESUME = false;
    /**
     * Static and shared by all screens; onResume clears it only on a resume after that instance's
     * first.
     */
    protected static boolean APP_GOING_TO_BACKGROUND = false;

    public String mMessageIdNotification;

    public String mMessageBackendSendDate;

    public boolean mOpenedFromNotification;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getString returns null for a missing key, so an intent without these extras leaves both
        // fields null and nothing is sent.
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            mMessageIdNotification = getIntent().getExtras().getString("NotificationId");
            mMessageBackendSendDate = getIntent().getExtras().getString("BackendSendDate");
        }
        // Both values must be non-empty; for example, an id with an empty date sends nothing.
        if(mMessageIdNotification!=null && !mMessageIdNotification.isEmpty()){
            if(mMessageBackendSendDate!=null && !mMessageBackendSendDate.isEmpty()){
                sendOpenNotification(mMessageIdNotification, mMessageBackendSendDate);
            }
        }
        //Servicios
        if(PLAY_SERVICE == null){
            // Any exception from starting or binding is swallowed, leaving PLAY_SERVICE null so a
            // later onCreate tries again.
            try {
                // PLAY_SERVICE is filled asynchronously by the connection, so it is still null
                // right after this call, and screens created before the callback arrives each
                // start and bind again; starting the service as well keeps it running after it is
                // unbound.
                startService(new Intent(this, AudioPlayerFocusService.class));
                bindService(new Intent(this, AudioPlayerFocusService.class), PLAY_SERVICE_CONNECTION, Context.BIND_AUTO_CREATE);
            }catch (Exception e){}

        }
    }

    /**
     * Muestra un snackbar utilizando la vista padre. @see mRoot
     *
     * @param resId
     */
    public void showSnackMessage(int resId)
    {
        // Does nothing while mRoot is null, so a subclass must set it for messages to appear.
        if (mRoot != null)
        {
            Snackbar.make(mRoot, resId, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Muestra un snackbar utilizando la vista padre. @see mRoot
     *
     * @param str
     */
    public void showSnackMessage(String str)
    {
        if (mRoot != null)
        {
            Snackbar.make(mRoot, str, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Muestra un cuadro de progreso indeterminado.
     * @param show
     */
    public void showIndeterminateProgressDialog(final boolean show)
    {

        try
        {
            if (mIndeterminateProgressDialog == null)
            {
                mIndeterminateProgressDialog = new MaterialDialog.Builder(this).title(R.string.loading).content(R.string.please_wait).cancelable(false).progress(true, 0).build();
            }

            // Shows only when not already visible and dismisses only when visible and the activity
            // is not finishing, so repeated calls with the same flag do nothing.
            if (show && !mIndeterminateProgressDialog.isShowing())
            {
                mIndeterminateProgressDialog.show();
            }
            else if (!show && mIndeterminateProgressDialog.isShowing() && !isFinishing())
            {
                mIndeterminateProgressDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            // Ignoramos el error si la ventana ya se ha cerrado
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(DO_ON_RESUME && APP_GOING_TO_BACKGROUND){
            APP_GOING_TO_BACKGROUND = false;
        }
        // The player view is refreshed on every resume when one is bound.
        if(getAudioPlayer()!=null){
            getAudioPlayer().refreshState();
        }
        DO_ON_RESUME = true;
    }

    @Override
    protected void onDestroy() {
        if(mAudioPlayer!=null){
            // Unregisters this screen's player view from InformativosAudioPlayer and stops its
            // progress runnable before the activity goes away.
            mAudioPlayer.onDestroyView();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }

    @Override
    public void onVideoResolved(String url) {
    }

    @Override
    public void onAudioResolved(DirectoRadio programaRadio, String url) {
    }

    @Override
    public void onAudioResolved(Item item, String url) {
    }

    @Override
    public void onChromeCastVideoResolved(String videoUrl, VideoCore core, boolean moveToStart) {
        // A null core makes the call do nothing: no Cast load and no stats.
        if(core != null) {
            MediaMetadata mediaMetadata = new MediaMetadata();
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, core.getTitle());
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, core.getSubtitle());
            if(core.getImageVideoUrl() != null){
                mediaMetadata.addImage(new WebImage(Uri.parse(core.getImageVideoUrl())));
            }

            // With a non-empty subtitles URL, one Spanish text track with id 0 is attached;
            // otherwise the media is built without tracks.
            if(core.getSubtitlesUrl() != null && !core.getSubtitlesUrl().isEmpty()){
                MediaTrack spanishSubtitle =
                        new MediaTrack.Builder(0, MediaTrack.TYPE_TEXT)
                                .setContentId(core.getSubtitlesUrl())
                                .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                                .setContentType("ISO-8859-1")
                                .setLanguage(new Locale("es", "ES"))
                                .setName(getString(R.string.spanish))
                                .build();

                List<MediaTrack> tracks = new ArrayList<>();

                tracks.add(spanishSubtitle);

                // Stream type follows core.isLive(); content type is chosen by substring, so a URL
                // such as .../index.m3u8?t=1 is sent as application/x-mpegurl and anything else as
                // video/mp4.
                MediaInfo mediaInfo = new MediaInfo.Builder(videoUrl)
                        .setStreamType(core.isLive() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType(videoUrl.contains("m3u8") ? "application/x-mpegurl" : "video/mp4")
                        .setMetadata(mediaMetadata)
                        .setMediaTracks(tracks)
                        .build();
                // Only MainScreen, and DetailScreen, with a non-null Casty load the media, passing
                // true and 0; on any other screen the MediaInfo is built and dropped.
                if(this instanceof MainScreen && ((MainScreen) this).getCasty() != null) {
                    ((MainScreen) this).getCasty().getPlayer().loadMediaAndPlay(mediaInfo, true, 0);
                }else if(this instanceof DetailScreen){
                    if (((DetailScreen) this).getCasty() != null) {
                        ((DetailScreen) this).getCasty().getPlayer().loadMediaAndPlay(mediaInfo, true, 0);
                    }
                }
            }else{
                MediaInfo mediaInfo = new MediaInfo.Builder(videoUrl)
                        .setStreamType(core.isLive() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType(videoUrl.contains("m3u8") ? "application/x-mpegurl" : "video/mp4")
                        .setMetadata(mediaMetadata)
                        .build();
                if(this instanceof MainScreen && ((MainScreen) this).getCasty() != null) {
                    ((MainScreen) this).getCasty().getPlayer().loadMediaAndPlay(mediaInfo, true, 0);
                }else if(this instanceof DetailScreen){
                    if (((DetailScreen) this).getCasty() != null) {
                        ((DetailScreen) this).getCasty().getPlayer().loadMediaAndPlay(mediaInfo, true, 0);
                    }
                }
            }
            // Stats are sent whenever core is non-null, even if no Casty loaded the media; the
            // null is cast to Season to select that overload.
            StatsManagerUtils.sendRFStats(this, core.getVideoItem(), (Season)null, "chromecast");
        }

    }

    @Override
    public void onResolvingError() {

    }

    public AudioPlayer getAudioPlayer() {
        // Null until a subclass assigns mAudioPlayer, which is why onResume and onDestroy check
        // it.
        return mAudioPlayer;
    }

    public void sendOpenNotification(String messageIdNotification, String messageBackendSendDate){
        // Runs on the caller's thread here; MainScreen_ overrides it to run on a background
        // executor, and onCreate's call reaches that override.
        Calls.sendOpenNotification(messageIdNotification, messageBackendSendDate);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

}
