package com.dorbelia.gege.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app in the foreground while a room is open, so its voice keeps running in the
 * background. The notice is then hidden by CancelNoticeService, which takes over the same
 * notification id and drops it.
 */
public class DeskService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("dorbelia", "dorbelia", NotificationManager.IMPORTANCE_MIN);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
            builder.setChannelId("dorbelia");
        }
        // Id 100 is the one CancelNoticeService takes over and cancels.
        startForeground(100, builder.build());
        if (intent != null && "intent.service.cancel.notice".equals(intent.getAction())) {
            startService(new Intent(this, CancelNoticeService.class));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
