/*
 * Stand-in for the player of the Casty library (pl.droidsonroids.casty), which no registry here
 * serves. Written from its callers: loads media on the connected cast device through the Cast
 * framework's RemoteMediaClient.
 */
package pl.droidsonroids.casty;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastyPlayer {

    private final Casty mCasty;

    CastyPlayer(Casty casty) {
        mCasty = casty;
    }

    /** The media client of the current cast session, or null when none is connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        CastSession session = mCasty.getCastSession();
        return session != null ? session.getRemoteMediaClient() : null;
    }

    /**
     * Loads the media on the cast device from the position (ms).
     *
     * @return false when no cast session is connected, so nothing was sent
     */
    public boolean loadMediaAndPlay(MediaInfo mediaInfo, boolean autoPlay, long position) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return false;
        }
        client.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(autoPlay)
                .setCurrentTime(position)
                .build());
        return true;
    }
}
