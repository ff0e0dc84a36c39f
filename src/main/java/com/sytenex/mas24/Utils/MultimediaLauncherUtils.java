/*
 * Builds a VideoCore from a catalog Item and starts playback. If a MainScreen or DetailScreen
 * reports a connected cast session, the VideoCore goes to the cast path. Otherwise
 * PlayerCoreActivity is started with the VideoCore and a save-keep-watching flag as extras. Before
 * a new player activity starts, the player recorded in Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN is
 * finalized, and audio playing through MediaScreen.PLAY_SERVICE is stopped. VOD launches from a
 * MediaScreen run on a worker thread so the subtitle lookup can make its network call, then return
 * to the UI thread to launch.
 */
package com.sytenex.mas24.Utils;

import android.content.Context;
import android.content.Intent;

import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.Season;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.DetailScreen;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Screen.PlayerCore.PlayerCoreActivity;
import com.sytenex.mas24.Screen.PlayerCore.VideoCore;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Singleton.InformativosAudioPlayer;
import com.sytenex.mas24.Storage.Constants;

public class MultimediaLauncherUtils {
    /**
     * Does nothing when context or item is null; saveKeepWatching is passed unchanged to the
     * player extra or to the cast resolver.
     */
    public static void launchVodVideo(Context context, Item videoItem, boolean saveKeepWatching){
        if(context != null && videoItem != null){
            // Only a MediaScreen gets the threaded path with progress dialog, subtitle lookup,
            // program info and cast check; any other context opens the local player directly, with
            // none of these.
            if(context instanceof MediaScreen){
                new Thread(() ->{
                    ((MediaScreen)context).showIndeterminateProgressDialog(true);
                    // Any exception while building the VideoCore or fetching subtitles hides the
                    // progress dialog and drops the launch.
                    try{
                        VideoCore videoCore = new VideoCore();
                        videoCore.setVideoId(videoItem.getId());
                        videoCore.setTitle(videoItem.getTitle());
                        videoCore.setSubtitle(videoItem.getLongTitle());
                        videoCore.setImageVideoUrl(ImageUtils.getVideoImageUrlResizer(videoItem.getId()));
                        videoCore.setVideoItem(videoItem);
                        videoCore.setProgram(videoItem);
                        // Calls.getSubtitles runs on this worker thread; the subtitle URL is set
                        // only when the response has a non-empty src, otherwise the video plays
                        // without subtitles.
                        if(videoItem.getSubtitleRef() != null){
                            Item responseTranscription = Calls.getSubtitles(videoItem.getSubtitleRef());
                            if (responseTranscription != null
                                    && responseTranscription.getSrc() != null
                                    && !responseTranscription.getSrc().isEmpty()) {
                                videoCore.setSubtitlesUrl(responseTranscription.getSrc());
                            }
                        }
                        ((MediaScreen)context).runOnUiThread(() ->{
                            // Cast checks, the activity start and dialog changes run back on the
                            // main thread. A connected cast on MainScreen is checked first, then
                            // on DetailScreen; either way a chromecast stat is sent and the URL is
                            // resolved for casting instead of opening the local player.
                            if(context instanceof MainScreen && ((MainScreen) context).getCasty() != null && ((MainScreen)context).getCasty().isConnected()){
                                StatsManagerUtils.sendRFStats(context, videoItem, (Season)null, "chromecast");
                                ZtnerUtils.getInstance(context, ((MediaScreen)context)).resolveChromeCastVideoUrl (context, videoCore, saveKeepWatching);
                            }
                            else if(context instanceof DetailScreen && ((DetailScreen) context).getCasty() != null && ((DetailScreen)context).getCasty().isConnected()){
                                StatsManagerUtils.sendRFStats(context, videoItem, (Season)null, "chromecast");
                                ZtnerUtils.getInstance(context, ((MediaScreen)context)).resolveChromeCastVideoUrl (context, videoCore, saveKeepWatching);
                            }
                            else{
                                Intent intent = new Intent(context, PlayerCoreActivity.class);
                                intent.putExtra("player_core.parameter_save_keep_watching", saveKeepWatching);
                                intent.putExtra("player_core.parameter_video_core", videoCore);
                                // Any player activity recorded as last opened is finalized before
                                // the new one is started.
                                if(Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null){
                                    Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();
                                }
                                context.startActivity(intent);
                            }
                            // Runs after both the cast and the local branch, so audio playing
                            // through the service stops whichever way the video went.
                            if(MediaScreen.PLAY_SERVICE != null && InformativosAudioPlayer.getInstance().isPlaying()){
                                MediaScreen.PLAY_SERVICE.stop(true);
                            }
                            ((MediaScreen)context).showIndeterminateProgressDialog(false);
                        });
                    }
                    catch(Exception ex){
                        ((MediaScreen)context).showIndeterminateProgressDialog(false);
                    }
                }).start();
            }
            else{
                // Same VideoCore fields as above minus program and subtitles; here the audio
                // service is stopped before the activity starts rather than after.
                VideoCore videoCore = new VideoCore();
                videoCore.setVideoId(videoItem.getId());
                videoCore.setTitle(videoItem.getTitle());
                videoCore.setSubtitle(videoItem.getLongTitle());
                videoCore.setImageVideoUrl(ImageUtils.getVideoImageUrlResizer(videoItem.getId()));
                videoCore.setVideoItem(videoItem);
                Intent intent = new Intent(context, PlayerCoreActivity.class);
                intent.putExtra("player_core.parameter_save_keep_watching", saveKeepWatching);
                intent.putExtra("player_core.parameter_video_core", videoCore);
                if(Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null){
                    Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();
                }
                if(MediaScreen.PLAY_SERVICE != null && InformativosAudioPlayer.getInstance().isPlaying()){
                    MediaScreen.PLAY_SERVICE.stop(true);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Unlike VOD, this runs on the caller's thread with no progress dialog, and any exception ends
     * the launch without a message.
     */
    public static void launchLiveVideo(Context context, Item liveVideoItem){
        if(liveVideoItem != null){
            try{
                // Overwrites the item's id in place with the best live id: the asset's numeric id
                // when an asset exists, else idAsset, else the current id. E.g. an asset with id
                // 42 makes the id "42", which then drives the video id and the image URL.
                liveVideoItem.setId(liveVideoItem.getAsset() != null ? String.valueOf(liveVideoItem.getAsset().getId())
                        : (liveVideoItem.getIdAsset() != null ? liveVideoItem.getIdAsset() : liveVideoItem.getId()));
                VideoCore videoCore = new VideoCore();
                videoCore.setVideoId(liveVideoItem.getId());
                // Title falls back from title to the HTML-stripped text, then titulo, then an
                // empty string; subtitle falls back from long title to antetitulo, then the app
                // name.
                videoCore.setTitle(liveVideoItem.getTitle() != null ? liveVideoItem.getTitle()
                                        : (liveVideoItem.getText() != null ? StringUtils.stripHtml(liveVideoItem.getText())
                                                : liveVideoItem.getTitulo() != null ? liveVideoItem.getTitulo() : ""));
                videoCore.setSubtitle(liveVideoItem.getLongTitle() != null ? liveVideoItem.getLongTitle()
                                        : (liveVideoItem.getAntetitulo() != null ? liveVideoItem.getAntetitulo()
                                            : context.getString(R.string.app_name)));
                // Marks the VideoCore as live; every live launch here passes false for
                // save-keep-watching.
                videoCore.setLive(true);
                videoCore.setVideoItem(liveVideoItem);
                videoCore.setImageVideoUrl(ImageUtils.getVideoLiveImageUrlResizer(liveVideoItem.getId()));
                // Same cast-first choice as for VOD, with the chromecast stat sent for the live
                // item.
                if(context instanceof MainScreen && ((MainScreen) context).getCasty() != null && ((MainScreen)context).getCasty().isConnected()){
                    StatsManagerUtils.sendRFStats(context, liveVideoItem, (Season)null, "chromecast");
                    ZtnerUtils.getInstance(context, ((MediaScreen)context)).resolveChromeCastVideoUrl (context, videoCore, false);
                }
                else if(context instanceof DetailScreen && ((DetailScreen) context).getCasty() != null && ((DetailScreen)context).getCasty().isConnected()){
                    StatsManagerUtils.sendRFStats(context, liveVideoItem, (Season)null, "chromecast");
                    ZtnerUtils.getInstance(context, ((MediaScreen)context)).resolveChromeCastVideoUrl (context, videoCore, false);
                }
                else{
                    Intent intent = new Intent(context, PlayerCoreActivity.class);
                    intent.putExtra("player_core.parameter_save_keep_watching", false);
                    intent.putExtra("player_core.parameter_video_core", videoCore);
                    if(Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN != null){
                        Constants.LAST_PLAYER_CORE_ACTIVITY_OPEN.finalizePlayer();
                    }
                    context.startActivity(intent);
                }
                if(MediaScreen.PLAY_SERVICE != null && InformativosAudioPlayer.getInstance().isPlaying()){
                    MediaScreen.PLAY_SERVICE.stop(true);
                }
            }
            catch (Exception ex){}
        }
    }
}
