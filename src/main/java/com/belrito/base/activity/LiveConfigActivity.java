package com.belrito.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.events.TaskRunnable;

/**
 * Opens the app with the stored live config: on start it hands the config to AppUtils.startWithConfig and
 * then finishes (TaskRunnable type 3).
 */
public class LiveConfigActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 3));
    }
}
