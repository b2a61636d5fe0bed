/*
 * Shows a full-screen splash, makes sure three runtime permissions are held, then waits 1.5
 * seconds and opens either the main screen or the login screen, depending on the user session,
 * before closing itself. onCreate runs the permission check. When a permission is missing, the
 * request uses code 1001, and onRequestPermissionsResult schedules the delayed navigation only if
 * every result came back granted. The pending delay lives in a CompositeDisposable that is
 * disposed both before navigating and in onDestroy, so a splash that is destroyed early does not
 * navigate afterwards.
 */
package com.dorbelia.gege.ui.activity.launch;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.bx.core.user.UserSession;
import com.dorbelia.commonlib.utils.permission.PermissionUtils;
import com.dorbelia.gege.R;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.ui.activity.account.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 启动页
 */

public class NewSplashActivity extends Activity {
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The parameter is the "1" emitted by the delay timer and is ignored. Disposing first stops
     * this callback from running a second time, then the destination is picked from the login
     * state and the splash finishes so Back does not return to it.
     */
    private void goToMainOrLogin(String second) throws Exception {
        disposeSubscription();
        if (UserSession.isLoggedIn()) {
            MainActivity.start(this);
        } else {
            LoginActivity.start(this);
        }
        finish();
    }

    private void navigateAfterDelay() {
        // Emits one value after 1500 ms. delay runs on RxJava's computation scheduler, so
        // observeOn switches back to the main thread before starting an activity and calling
        // finish.
        disposables.add(Observable.just("1").delay(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(second -> goToMainOrLogin(second)));
    }

    private void checkPermissionsAndProceed() {
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            requestRuntimePermissions();
        } else {
            navigateAfterDelay();
        }
    }

    private void disposeSubscription() {
        // After a CompositeDisposable is disposed, anything added to it later is disposed at once,
        // so this makes any further delayed navigation a no-op.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestRuntimePermissions() {
        // The request code 1001 must match the check in onRequestPermissionsResult.
        requestPermissions(permissions, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward. Finishing
        // here keeps a second splash from being shown over the running app.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_splash);
        ButterKnife.bind(this);
        checkPermissionsAndProceed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeSubscription();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            boolean allow = false;

            // An empty grantResults array, as when the request is interrupted, counts as not
            // allowed. A single denied entry also leaves allow false.
            if (grantResults.length > 0) {
                allow = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allow = false;
                    }
                }
            }
            if (allow) {
                navigateAfterDelay();
            }
        }
    }
}
