package com.app.jianguyu.jiangxidangjian.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * 保活服务: keeps the app's process in the foreground with a notification on the "保活" channel
 * while the main screen has started it.
 */
public class AliveService extends Service {

    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "保活")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getString(R.string.appName))
                .setOngoing(true);
        startForeground(NOTIFICATION_ID, builder.build());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
