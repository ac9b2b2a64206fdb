package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's loading indicator: an indeterminate ProgressBar that the web pages show while they load.
 */
public class ShopneyProgressBar extends ProgressBar {

    public ShopneyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
