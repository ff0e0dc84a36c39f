/*
 * Builds and manages a single ongoing audio-player notification through static state shared by
 * three methods. createAudioNotification discards any previous notification and wires the custom
 * view's play/pause button. It then loads the artwork on a worker thread, and on the main thread
 * fills the views, builds the notification and starts InformativosBackgroundAudioService.
 * updateAudioNotificationPlayStatus swaps the play/pause icon and re-posts under the stored id.
 * cancelAudioNotification clears the state and stops that service. Update does nothing until
 * create has built a notification, and again after cancel.
 */
package com.sytenex.mas24.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Services.InformativosBackgroundAudioService;
import com.sytenex.mas24.Singleton.InformativosAudioPlayer;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioNotificationUtils {

    /**
     * Custom layout views. Each create call replaces them, and cancel nulls them, which turns
     * update into a no-op.
     */
    private static RemoteViews mRemoteViews;

    /**
     * Created lazily on the first create and kept for the process, since cancel does not clear it.
     */
    private static NotificationManagerCompat mNotificationManager;

    /**
     * Built once per create cycle and public so other classes can read it. It is null before
     * creation and after cancel.
     */
    public static Notification mAudioNotification;

    /**
     * Chosen at random on each create call and used both as the notify id and as the content
     * PendingIntent's request code. It can be any int, negative included.
     */
    public static int mNotificationId;

    public static void createAudioNotification(final Context activityContext, final String title, final String subTitle, final String imageUrl) {
        if (activityContext != null) {

            if (mNotificationManager == null)
                mNotificationManager = NotificationManagerCompat.from(activityContext);

            // Starting over stops the audio service and drops the old views before new ones are
            // made.
            if (mAudioNotification != null)
                cancelAudioNotification(activityContext);

            mRemoteViews = new RemoteViews(activityContext.getPackageName(), R.layout.audio_notification);

            Intent intent = new Intent(activityContext, InformativosAudioPlayer.InformativosPlayPauseNotificationReceiver.class);
            int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
            // From Android 12 only FLAG_IMMUTABLE is passed, which satisfies that version's
            // mutability requirement.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intentFlag = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent playPausePendingIntent = PendingIntent.getService(activityContext, 0, intent, intentFlag);

            mRemoteViews.setOnClickPendingIntent(R.id.play_pause, playPausePendingIntent);

            mNotificationId = new Random().nextInt();

            // Building the notification and starting the service both happen only when an image
            // URL is given.
            if (imageUrl != null) {
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(() -> {

                    Bitmap bitmap = null;
                    try {
                        // The blocking 500×500 px load is acceptable because it runs on the worker
                        // thread. Any failure leaves bitmap null, and the placeholder is shown.
                        bitmap = InfGlide.with(activityContext)
                                .asBitmap()
                                .load(imageUrl)
                                .submit(500, 500)
                                .get();
                    }
                    catch (Exception ex) {

                    }

                    final Bitmap notificationBitmap = bitmap;

                    try {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Views, channel and service start are handled on the main thread.
                        // Exceptions inside this block are swallowed, while the outer catch only
                        // logs failures to post it.
                        handler.post(() -> {

                            try {
                                if (notificationBitmap != null)
                                    mRemoteViews.setImageViewBitmap(R.id.image, notificationBitmap);
                                else
                                    mRemoteViews.setImageViewResource(R.id.image, R.drawable.placeholder);

                                mRemoteViews.setTextViewText(R.id.title, title != null ? title : "");
                                // A null subtitle falls back to the app name, and a null title to
                                // an empty string.
                                mRemoteViews.setTextViewText(R.id.subtitle, subTitle != null ? subTitle : activityContext.getString(R.string.app_name));
                                // The notification starts with the pause icon, the state shown
                                // while playing.
                                mRemoteViews.setImageViewResource(R.id.play_pause, R.drawable.round_pause_circle_notification);

                                // Tapping the notification reopens the caller's own activity
                                // class. CLEAR_TOP with SINGLE_TOP brings an existing instance
                                // forward instead of stacking a new one.
                                Intent notificationIntent = new Intent(activityContext, activityContext.getClass());
                                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    flag = PendingIntent.FLAG_IMMUTABLE;
                                }
                                PendingIntent pendingIntent = PendingIntent.getActivity(activityContext, mNotificationId, notificationIntent, flag);

                                // Channels exist from Android 8, and re-creating one with the same
                                // id on later calls is harmless. This channel is silent: no
                                // lights, vibration or sound, and it is visible on the lock
                                // screen.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationChannel mChannel = new NotificationChannel("COM.RTVE.MAS24.AUDIO_NOTIFICATION_CHANNEL_ID", "Reproductor de audio", NotificationManager.IMPORTANCE_DEFAULT);
                                    mChannel.enableLights(false);
                                    mChannel.enableVibration(false);
                                    mChannel.setSound(null, null);
                                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                                    mNotificationManager.createNotificationChannel(mChannel);
                                }

                                NotificationCompat.Builder builder = new NotificationCompat.Builder(activityContext, "COM.RTVE.MAS24.AUDIO_NOTIFICATION_CHANNEL_ID")
                                        .setSmallIcon(R.drawable.outline_music_note_white_36)
                                        .setAutoCancel(false)
                                        .setCustomContentView(mRemoteViews)
                                        .setOngoing(true)
                                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                                        .setContentIntent(pendingIntent);

                                if (mAudioNotification == null) {
                                    mAudioNotification = builder.build();
                                    // Assigning flags replaces any flags the builder set, leaving
                                    // the notification ongoing and not clearable.
                                    mAudioNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
                                }

                                Intent serviceIntent = new Intent(activityContext, InformativosBackgroundAudioService.class);
                                activityContext.startService(serviceIntent);
                            }
                            catch (Exception ex2) {

                            }

                        });
                    }
                    catch (Exception ex) {
                        LogUtils.e("AUDIO_NOTIFICATION", "Hubo un error al crear la notificacion del audio: " + ex.getMessage());
                    }

                });
                executorService.shutdown();
            }

        }
    }

    public static void updateAudioNotificationPlayStatus(boolean isPlaying) {
        try {
            if (mRemoteViews != null && mAudioNotification != null && mNotificationManager != null) {
                mRemoteViews.setImageViewResource(R.id.play_pause, isPlaying ? R.drawable.round_pause_circle_notification : R.drawable.round_play_circle_notification);
                // Re-posting under the same id makes the system replace the visible notification
                // rather than add one.
                mNotificationManager.notify(mNotificationId, mAudioNotification);
            }
        } catch (Exception ex) {}
    }

    public static void cancelAudioNotification(final Context activityContext) {
        try {
            // Acts only after a first create has set the manager. Stopping the service is the only
            // system-side effect here.
            if (mNotificationManager != null) {
                mRemoteViews = null;
                mAudioNotification = null;

                Intent serviceIntent = new Intent(activityContext, InformativosBackgroundAudioService.class);
                activityContext.stopService(serviceIntent);
            }
        } catch (Exception ex) {

        }
    }
}
