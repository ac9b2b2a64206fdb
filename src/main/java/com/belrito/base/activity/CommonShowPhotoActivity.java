/*
 * Looks up the product in the default Realm and gathers its non-empty image URLs, falling back to
 * its single image URL. It then feeds them to a pager that starts at the "position" extra. The
 * Realm is closed on both paths once the URLs are copied. Back hands the current page to the
 * caller before the normal back handling.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.belrito.R;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import app.listeners2.SwitchClickListener2;
import io.realm.Realm;
import model.ProductEntity;

/**
 * The photos of a stored product (extras "productId", "from" and "position", the picture to start at): the
 * pictures of the product to swipe through, and a close button. Leaving hands the picture it was left on back
 * as "lastPosition".
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 900;

    public String productId;
    public String from;
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_show_photo);
        productId = getIntent().getStringExtra("productId");
        from = getIntent().getStringExtra("from");
        findViewById(R.id.showPhotoCloseBtn).setOnClickListener(new SwitchClickListener2(this, 0));
        Realm realm = Realm.getDefaultInstance();
        ProductEntity product = AppSettings.findProduct(realm, productId);
        // For an unknown product the screen finishes without a pager. pager stays null, which the
        // back handler allows for.
        if (product == null) {
            realm.close();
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
        // The single image is used only when the gallery gave no URL.
        if (urls.isEmpty() && !TextUtils.isEmpty(product.getImageUrl())) {
            urls.add(product.getImageUrl());
        }
        // Closed only after the URLs sit in a plain list, so the pager never reads from the Realm.
        realm.close();
        pager = findViewById(R.id.showPhotoPager);
        pager.setAdapter(new ProductDetailImagePagerAdapter(this, ProductDetailImagePagerAdapter.fromUrls(urls)));
        // false skips the scroll animation. ViewPager clamps an out-of-range position to the pages
        // it has.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("lastPosition", pager != null ? pager.getCurrentItem() : 0);
        // Set before super.onBackPressed finishes the screen, so the result reaches the caller.
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }
}
