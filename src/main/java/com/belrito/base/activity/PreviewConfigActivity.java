package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * The preview screen whose error dialogs (PreviewRetryRunnable) are shown with {@link #context}; its
 * "shop web" action saves the user and finishes this screen (DeferredTask type 2).
 */
public class PreviewConfigActivity extends BelritoBaseActivity {

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
