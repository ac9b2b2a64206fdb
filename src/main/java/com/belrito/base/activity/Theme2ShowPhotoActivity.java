package com.belrito.base.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belrito.R;
import com.belrito.base.view.TouchImageView;

import analytics2.AppSettings;
import app.listeners2.PhotoTouchListener;
import app.listeners2.ZoomAnimationListener;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import model.ProductEntity;

/**
 * One photo (extra "imageUrl", else the picture of the product in "productId") that grows into place when the
 * screen opens and can be zoomed; letting go while zoomed out closes it, unless "source" is "chat".
 */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {

    /**
     * The zoomable picture; {@link #setZoom} scales the whole view (used by the opening animation), and the
     * current zoom is that scale times the pinch zoom.
     */
    public static class ZoomImageView extends TouchImageView {

        public ZoomImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setZoom(float zoom) {
            setScaleX(zoom);
            setScaleY(zoom);
        }

        @Override
        public float getCurrentZoom() {
            return super.getCurrentZoom() * getScaleX();
        }
    }

    public ZoomImageView zoomImageView;
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme2_show_photo);
        source = getIntent().getStringExtra("source");
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            Realm realm = Realm.getDefaultInstance();
            ProductEntity product = AppSettings.findProduct(realm,
                    getIntent().getStringExtra("productId"));
            if (product != null) {
                imageUrl = product.getImageUrl();
            }
            realm.close();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
            return;
        }
        zoomImageView = findViewById(R.id.theme2ShowPhotoIv);
        zoomImageView.setOnTouchListener(new PhotoTouchListener(this));
        Glide.with(this).load(imageUrl).into(zoomImageView);
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1f);
        animator.setDuration(250L);
        animator.addUpdateListener(new ZoomAnimationListener(this));
        animator.start();
    }
}
