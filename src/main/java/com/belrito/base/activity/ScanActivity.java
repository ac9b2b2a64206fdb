package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.SplashActivity;

import app.listeners2.FilterClickListener;
import app.listeners2.ProfileScanClickListener;
import app.listeners2.PushNotificationScanClickListener;
import app.listeners2.ScanClickListener;
import app.listeners2.SwitchActionClickListener;
import scanner.CaptureBuilder;

/**
 * The preview app's scan screen: scanning a store's preview code keeps its preview token
 * ("previewAccessToken", "hasPreview") and offers to open the store's preview; help buttons explain
 * where the code is found.
 */
public class ScanActivity extends BelritoBaseActivity {

    public SharedPreferences preferences;
    public String previewToken;
    public View previewLayout;
    public View previewButton;
    public View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        preferences = BelritoApplication.instance.sharedPreferences;
        previewLayout = findViewById(R.id.scanPreviewLayout);
        previewButton = findViewById(R.id.scanPreviewButton);
        progressLayout = findViewById(R.id.scanProgressLayout);
        findViewById(R.id.scanButton).setOnClickListener(new FilterClickListener(this, 1));
        findViewById(R.id.scanCloseButton).setOnClickListener(new SwitchActionClickListener(this, 1));
        findViewById(R.id.scanProfileHelp).setOnClickListener(new ProfileScanClickListener(this));
        findViewById(R.id.scanPushHelp).setOnClickListener(new PushNotificationScanClickListener(this));
        findViewById(R.id.scanMessageButton).setOnClickListener(new ScanClickListener(this));
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueToPreview(ScanActivity.this);
            }
        });
        previewToken = preferences.getString("previewAccessToken", null);
        updatePreviewState(preferences.getBoolean("hasPreview", false) ? previewToken : null);
    }

    public void onScanButtonClick() {
        CaptureBuilder builder = new CaptureBuilder(this);
        builder.captureActivity = CaptureActivityPortrait.class;
        builder.setOrientationLocked(true);
        builder.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CaptureBuilder.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(code)) {
                previewToken = code;
                processScan(this);
            }
        }
    }

    public void closeScreen() {
        finish();
    }

    /** Shows the preview button when there is a preview token. */
    public void updatePreviewState(Object token) {
        int visibility = token != null ? View.VISIBLE : View.GONE;
        previewLayout.setVisibility(visibility);
        previewButton.setVisibility(visibility);
    }

    /** Keeps the scanned preview token and offers the preview. */
    public static void processScan(ScanActivity activity) {
        activity.preferences.edit().putString("previewAccessToken", activity.previewToken).putBoolean("hasPreview", true).apply();
        activity.updatePreviewState(activity.previewToken);
    }

    /** Opens the store's preview: the app starts again with the preview token kept. */
    public static void continueToPreview(ScanActivity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Explains where the code is found: in the profile ("your_profile") or in a push notification. */
    public static void navigateTo(ScanActivity activity, String key) {
        showMessage(activity, activity.getString("push_notification".equals(key) ? R.string.scan_help_push : R.string.scan_help_profile));
    }

    public static void showMessage(ScanActivity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Holds the screen for the preview version check's answer. */
    public static class VersionCallback {
        public final ScanActivity scanActivity;

        public VersionCallback(ScanActivity scanActivity) {
            this.scanActivity = scanActivity;
        }
    }

    /** Holds the screen for a scan's answer. */
    public static class ScanCallback {
        public final ScanActivity scanActivity;

        public ScanCallback(ScanActivity scanActivity) {
            this.scanActivity = scanActivity;
        }
    }

    /** Holds the screen for the preview authentication's answer. */
    public static class PreviewAuthCallback {
        public final ScanActivity this$0;

        public PreviewAuthCallback(ScanActivity activity) {
            this.this$0 = activity;
        }
    }
}
