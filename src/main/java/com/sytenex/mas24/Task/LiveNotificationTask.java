/*
 * Schedules a one-off alarm that delivers a "live begins" notification when a live broadcast
 * starts. The current Madrid time is fetched on a worker thread. The comparison, the notification
 * build, the AlarmManager call and the Toasts then run on the main looper. A start time not after
 * now, an unparsable date or a non-numeric id ends in the error toast instead.
 */
package com.sytenex.mas24.Task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Receiver.DirectoBeginNotificationReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;

public class LiveNotificationTask {

    public void execute(final Context context, final Item item) {
        if (context != null && item != null) {
            // Each call gets a fresh single-thread executor. The shutdown below lets the one
            // queued task finish and then releases the thread.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> {
                // This is a network call, hence it runs off the main thread. A null result makes
                // the posted block return without any toast.
                final DateTime currentDate = Calls.getMadridDateTime();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {

                    try {
                        // A missing id or server time ends silently, unlike the other failures,
                        // which show the error toast.
                        if (item.getId() == null || item.getId().isEmpty() || currentDate == null)
                            return;

                        String directoDateString = item.getInicio();

                        // The start string is read as dd-MM-yyyy HH:mm:ss in Europe/Madrid. Any
                        // other shape throws and falls to the outer catch.
                        DateTime beginLiveDate = new DateTime(DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss").withZone(DateTimeZone.forID("Europe/Madrid")).parseDateTime(directoDateString));

                        if (beginLiveDate.isAfter(currentDate)) {
                            Intent intent = new Intent(context, DirectoBeginNotificationReceiver.class);
                            // The id doubles as the notification id, so it must parse as an int,
                            // or the outer catch shows the error toast.
                            intent.putExtra("DirectoNotificationReceiver.NOTIFICATION_ID", Integer.parseInt(item.getId()));

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "COM.RTVE.MAS24.LIVE_BEGIN_NOTIFICATION_ID");
                            builder.setContentTitle(context.getString(R.string.alert));
                            builder.setContentText(String.format(context.getString(R.string.live_begin), item.getTitulo() != null ? item.getTitulo() : ""));
                            builder.setSmallIcon(R.drawable.ic_notification);
                            builder.setAutoCancel(true);

                            // The finished notification travels inside the broadcast intent
                            // together with its id.
                            intent.putExtra("DirectoNotificationReceiver.NOTIFICATION", builder.build());

                            int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
                            // From Android 12 a mutability flag is required, so FLAG_IMMUTABLE
                            // is combined with FLAG_UPDATE_CURRENT there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                intentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                            }
                            // Request code 0 and the same receiver make every call share one
                            // PendingIntent. FLAG_UPDATE_CURRENT swaps in the newest extras, and
                            // setting the alarm again replaces any earlier one.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, intentFlag);

                            DateTime then = new DateTime(beginLiveDate);
                            DateTime now = new DateTime(currentDate);
                            Duration duration = new Duration(now, then);

                            long millis = duration.getMillis();

                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            // now + (then − now) is simply the start instant. For example, server
                            // time 10:00 and start 10:30 give 1,800,000 ms, so the alarm fires at
                            // the start's epoch millis on the device RTC clock, waking the device
                            // if asleep.
                            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getMillis() + millis, pendingIntent);

                            try {
                                // A failing toast is swallowed here, so an alarm already set is
                                // not reported as an error by the outer catch.
                                Toast.makeText(context, R.string.live_begin_advertisement_success, Toast.LENGTH_LONG).show();
                            }
                            catch (Exception ex) {
                            }
                        }
                        else {
                            try {
                                Toast.makeText(context, R.string.live_begin_advertisement_error, Toast.LENGTH_LONG).show();
                            }
                            catch (Exception ex) {
                            }
                        }
                    }
                    catch (Exception ex) {
                        try {
                            Toast.makeText(context, R.string.live_begin_advertisement_error, Toast.LENGTH_LONG).show();
                        }
                        catch (Exception ex2) {
                        }
                    }

                });

            });
            executorService.shutdown();

        }
    }
}
