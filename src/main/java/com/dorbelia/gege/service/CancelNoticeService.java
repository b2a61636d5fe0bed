/*
 * Briefly promotes itself to a foreground service with a minimum-importance notification, then
 * removes that notification and stops itself about one second later. onStartCommand builds the
 * notification, creating a silent, badge-less, lock-screen-hidden channel on Android O and later,
 * and calls startForeground with id 100. It then schedules an RxJava one-second delay whose
 * callback runs dismissNotification on the io scheduler. onDestroy disposes of any delay that is
 * still pending so its callback does not run after the service has stopped.
 */
package com.dorbelia.gege.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dorbelia.commonlib.utils.log.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CancelNoticeService extends Service {

    /**
     * Handle to the pending one-second timer; it is replaced on each start command and disposed of
     * in onDestroy.
     */
    private Disposable delayDisposable;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so returning null refuses binding.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Below API 18 nothing is posted or scheduled, and only the default start handling
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                Notification.Builder builder = new Notification.Builder(this);
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 // On O and later a build needs a channel id, so the channel is registered before
                 // the builder is built; IMPORTANCE_MIN keeps the notification silent.
                 NotificationChannel channel = new NotificationChannel("dorbelia", "dorbelia", NotificationManager.IMPORTANCE_MIN);
                 channel.enableLights(false);
                 channel.setShowBadge(false);
                 channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

                 manager.createNotificationChannel(channel);
                 builder.setChannelId("dorbelia");
             }
                Notification build = builder.build();
                // The id 100 used here is the same id cancelled in dismissNotification, so the two
                // must stay in step.
                startForeground(100, build);
                // Drop the foreground notification again after a short delay
                delayDisposable = Observable.just("1").delay(1, TimeUnit.SECONDS).observeOn(Schedulers.io()).subscribe(s -> {
                    dismissNotification(manager, s);
                });

         }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on the io scheduler after the delay: stopForeground(true) removes the notification,
     * cancel(100) clears it by id as well, and stopSelf ends the service, which leads to
     * onDestroy.
     */
    private void dismissNotification(NotificationManager manager, String s) throws Exception {
        LogUtils.info("stopForeground  --- ");
        stopForeground(true);
        manager.cancel(100);
        stopSelf();
    }

}
