package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import app.listeners2.SwitchClickListener2;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import model.ProductEntity;

/**
 * The photos of a stored product (extras "productId" and "from"): every picture of the product, one under
 * another, and a close button.
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 900;

    public String productId;
    public String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_show_photo);
        productId = getIntent().getStringExtra("productId");
        from = getIntent().getStringExtra("from");
        findViewById(R.id.showPhotoCloseBtn).setOnClickListener(new SwitchClickListener2(this, 0));
        ProductEntity product = AppSettings.findProduct(Realm.getDefaultInstance(), productId);
        if (product == null) {
            finish();
            return;
        }
        List<String> urls = new ArrayList<>();
        if (product.getImages() != null) {
            for (String url : product.getImages()) {
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        if (urls.isEmpty() && !TextUtils.isEmpty(product.getImageUrl())) {
            urls.add(product.getImageUrl());
        }
        LinearLayout container = findViewById(R.id.showPhotoContainer);
        for (String url : urls) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            container.addView(image, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(url).into(image);
        }
    }
}
