package com.qualabex.tlmn;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

public class NotificationService extends Service {
    private static final String CHANNEL_ID = "TLMN";
    private static final String hoursNotificationAM = "11:30 AM";
    private static final String hoursNotificationPM = "10:27 PM";

    private static final String textTitle = "Tiến lên miền nam";
    private static final String textDescription = "Tham gia hấp dẫn";
    private static final Integer notificationId = 1;

    /**
     * Checks only once, at the moment the service is started, so a notification shows only if the
     * service is started during the matching minute.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        showNotification();

        // Uses the default return value of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    public void showNotification() {
        //Check kem net ko va gio hien tai cua dien thoai de tao notification

        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa", Locale.US);
        //create a new Date object by converting it
        Date currentTime = new Date();

        //pass the current time to this method to get current time in required format.
        String dateTime = formatter.format(currentTime);

        //print the current time
        Log.i("Giothietbi", dateTime);

        //Lay duoc gio he thong dien thoai
        //Neu ko co mang va dung gio ma ta yeu cau thi tao notification
        if (!isNetworkConnected() && (dateTime.equals(hoursNotificationAM) || dateTime.equals(hoursNotificationPM))) {

            Intent intent = new Intent(this, AndroidLauncher.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with flags 0 means later calls reuse an existing PendingIntent with
            // the same target.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            // CHANNEL_ID must already be registered as a channel for this to show on Android 8 and
            // later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(textTitle)
                    .setAutoCancel(true)
                    .setContentText(textDescription)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                    // Set the intent that will fire when the user taps the notification
                    .setContentIntent(pendingIntent);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            // notificationId is a unique int for each notification that you must define
            notificationManager.notify(notificationId, builder.build());

        }


    }

    public boolean isNetworkConnected() {
        // Only the active network counts; no active network means offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public DateTimeFormatter getHoursDevice() {
        return DateTimeFormatter.ofPattern("hh:mm a");

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
