package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;

import app.listeners2.ActivityClickHandler;

/**
 * The preview login screen of the preview app: its header, whose back button closes it.
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {

    public static final int requestCode = 800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_preview_login);
        findViewById(R.id.previewLoginBackIv).setOnClickListener(new ActivityClickHandler(this, 1));
    }
}
