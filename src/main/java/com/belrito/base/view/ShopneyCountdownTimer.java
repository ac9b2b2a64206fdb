package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import analytics2.AppUtils;
import analytics2.Callback;

/**
 * The countdown of a showcase section: the time left until an end date, counted down every second. Type 0
 * shows "2d 03:04:05", type 1 "02 : 03 : 04 : 05" (days, hours, minutes, seconds). When the time is up the
 * listener is called, and the timer hides itself if it was asked to.
 */
public class ShopneyCountdownTimer extends LinearLayout {

    private final TextView timeText;
    private CountDownTimer timer;
    private Callback listener;
    private boolean hideWhenFinished;
    private int type;

    public ShopneyCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        timeText = new TextView(context);
        timeText.setGravity(Gravity.CENTER);
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHideWhenFinished(boolean hideWhenFinished) {
        this.hideWhenFinished = hideWhenFinished;
    }

    /** The colour as "#RRGGBB"; an empty value keeps the current colour. */
    public void setTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            timeText.setTextColor(Color.parseColor(color));
        }
    }

    public void setCountdownTimerListener(Callback listener) {
        this.listener = listener;
    }

    /** Counts down to the end date (in the format the showcase gives it). */
    public void start(String endDate) {
        stop();
        long remaining = AppUtils.getRemainingTime(endDate);
        if (remaining <= 0) {
            show(0);
            finish();
            return;
        }
        show(remaining);
        timer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                finish();
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void finish() {
        timer = null;
        if (hideWhenFinished) {
            setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.execute();
        }
    }

    private void show(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        long hours = seconds / 3600 % 24;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (type == 1) {
            timeText.setText(String.format(Locale.US, "%02d : %02d : %02d : %02d", days, hours, minutes, secs));
        } else if (days > 0) {
            timeText.setText(String.format(Locale.US, "%dd %02d:%02d:%02d", days, hours, minutes, secs));
        } else {
            timeText.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
