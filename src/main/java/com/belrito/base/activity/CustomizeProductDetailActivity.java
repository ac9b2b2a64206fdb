package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BooleanListener;
import app.listeners2.AddressCallback;
import app.listeners2.CustomizeAddToBasketRunnable;
import app.listeners2.ShareOrDetailClickListener;
import com.bumptech.glide.Glide;
import com.shopify.graphql.support.ID;
import app.shopify.ShopManager;
import io.realm.Realm;
import model.BasketItem;
import model.ProductEntity;

/**
 * The customizable product (Zakeke) of the product page and the quick add (extras "productId" and, from quick
 * add, "chooseVariant": the numeric id of the chosen variant): the product and its variant, a quantity, and add
 * to cart, which has the product enabled for customisation and checks the stored stock first;
 * CustomizeAddToBasketRunnable then fills the basket and opens it.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {

    /** A variant of the order and how many of it. */
    public static class SelectedVariant {
        public final BasketItem variant;
        public final int quantity;

        public SelectedVariant(BasketItem variant, int quantity) {
            this.variant = variant;
            this.quantity = quantity;
        }

        public static BasketItem variantOf(SelectedVariant selected) {
            return selected.variant;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    public ProductEntity product;
    public BasketItem variant;
    public EditText quantityField;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product_detail);
        realm = Realm.getDefaultInstance();
        product = AppSettings.findProduct(realm, getIntent().getStringExtra("productId"));
        if (product == null || product.getVariants() == null || product.getVariants().isEmpty()) {
            finish();
            return;
        }
        variant = product.getVariants().get(0);
        String chosen = getIntent().getStringExtra("chooseVariant");
        for (BasketItem item : product.getVariants()) {
            if (chosen != null && chosen.equals(AppUtils.getVariantIndex(item.getId()))) {
                variant = item;
            }
        }
        findViewById(R.id.customizeBackBtn).setOnClickListener(new ShareOrDetailClickListener(this, 2));
        ImageView image = findViewById(R.id.customizeProductIv);
        String imageUrl = !TextUtils.isEmpty(variant.getImageUrl()) ? variant.getImageUrl() : product.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(image);
        }
        ((BelritoTextView) findViewById(R.id.customizeProductTitle)).setText(product.getTitle());
        ((BelritoTextView) findViewById(R.id.customizeVariantTitle)).setText(variant.getTitle());
        quantityField = findViewById(R.id.customizeQuantity);
        findViewById(R.id.customizeAddToCart).setOnClickListener(v -> addToBasket());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * The customiser's backend enables the product for customisation first (ShopManager.enableZakekeProduct,
     * its answer handed to this screen's thread by AddressCallback); then the order goes on to the stock check.
     */
    private void addToBasket() {
        int quantity;
        try {
            quantity = Math.max(1, Integer.parseInt(quantityField.getText().toString().trim()));
        } catch (NumberFormatException e) {
            quantity = 1;
        }
        final ArrayList<SelectedVariant> order = new ArrayList<>();
        order.add(new SelectedVariant(variant, quantity));
        progressDialog = AppUtils.createLoadingDialog(this);
        progressDialog.show();
        ShopManager.enableZakekeProduct(AppUtils.extractId(new ID(product.getId())),
                new AddressCallback(this, new BooleanListener() {
                    @Override
                    public void onResult(boolean enabled) {
                        if (enabled) {
                            checkStock(order);
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showToast(CustomizeProductDetailActivity.this, getString(R.string.product_detail_customize_unavailable));
                        }
                    }
                }));
    }

    /** Checks the stored stock of the order, then hands it to CustomizeAddToBasketRunnable. */
    private void checkStock(ArrayList<SelectedVariant> order) {
        int missing = -1;
        for (int i = 0; i < order.size(); i++) {
            BasketItem item = order.get(i).variant;
            Integer available = item.getQuantityAvailable();
            if (!item.isAvailableForSale() || (available != null && available < order.get(i).quantity)) {
                missing = i;
                break;
            }
        }
        runOnUiThread(new CustomizeAddToBasketRunnable(this, missing < 0, order, missing));
    }

    /** The variant at index is not in stock in the asked quantity. */
    public void showStockError(ArrayList selectedVariants, int index) {
        String name = index >= 0 && index < selectedVariants.size()
                ? ((SelectedVariant) selectedVariants.get(index)).variant.getTitle() : product.getTitle();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.product_detail_out_of_stock))
                .setMessage(name)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
