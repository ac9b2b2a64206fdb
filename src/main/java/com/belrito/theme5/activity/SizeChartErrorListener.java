package com.belrito.theme5.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kiwi.KiwiResultHandler;

/** The app's lambda: a failed size-chart request tells the size-chart callback "no chart". */
public final class SizeChartErrorListener implements Response.ErrorListener {
    public final Object listener;

    public SizeChartErrorListener(Object listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((KiwiResultHandler) listener).onResult(false);
    }
}
