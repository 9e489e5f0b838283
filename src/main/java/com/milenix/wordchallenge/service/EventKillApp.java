package com.milenix.wordchallenge.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.milenix.wordchallenge.presenter.ShareReferencePresenter;

/**
 * Started by MainActivity; when the player swipes the app away it stores the open-app flag, as
 * MainActivity.onDestroy does, so the next start shows the open-app ad again.
 */
public class EventKillApp extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound. Returning null refuses any bind.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Runs only while the service is still alive when the task is swiped away. stopSelf then
        // ends it.
        ShareReferencePresenter.SaveOpenApp(getBaseContext(), true);
        stopSelf();
    }
}
