/*
 * Shows a bottom panel that adds one stored product to the basket. The product is looked up in
 * Realm by the "productId" extra, and the screen finishes at once if it is missing. CommonVariant
 * builds the option views and holds the chosen variant, which addToCart reads along with the
 * quantity text. Both adding and closing end in close(), which slides the panel down before the
 * screen ends. The Realm opened in onCreate stays open for the screen's lifetime, because the
 * product read from it is used until onDestroy closes it.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.view.BelritoTextView;

import analytics2.AppSettings;
import analytics2.AppUtils;
import app.listeners2.ChooseVariantAnimatorListener;
import app.listeners2.ChooseVariantPhotoClickListener;
import app.listeners2.ClickHandler2;
import app.listeners2.MultiClickListener;
import app.listeners2.ViewClickHandler;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import model.ProductEntity;

/**
 * Quick add of a stored product (extras "productId", "position", "from"): its picture (a tap shows the photos),
 * title and price, a variant choice, the quantity, add to cart and a way to the basket. Closing slides the
 * panel away before the screen ends.
 */
public class ChooseVariantActivity extends BelritoBaseActivity {

    public String productId;
    public ProductEntity product;
    public TextView quantityText;
    public View closeButton;
    public View backgroundView;
    public View panel;
    public CommonVariant commonVariant;
    /**
     * Opened in onCreate and closed in onDestroy; the stored product can be read only while this
     * instance is open.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        productId = getIntent().getStringExtra("productId");
        realm = Realm.getDefaultInstance();
        product = AppSettings.findProduct(realm, productId);
        // An unknown id ends the screen before any view is bound, so every later use of product
        // can rely on it being present.
        if (product == null) {
            finish();
            return;
        }
        backgroundView = findViewById(R.id.chooseVariantBackground);
        panel = findViewById(R.id.chooseVariantPanel);
        closeButton = findViewById(R.id.chooseVariantClose);
        quantityText = findViewById(R.id.chooseVariantQuantity);

        ImageView image = findViewById(R.id.chooseVariantImage);
        if (!TextUtils.isEmpty(product.getImageUrl())) {
            Glide.with(this).load(product.getImageUrl()).into(image);
        }
        image.setOnClickListener(new ChooseVariantPhotoClickListener(this));
        BelritoTextView title = findViewById(R.id.chooseVariantTitle);
        title.setText(product.getTitle());
        BelritoTextView price = findViewById(R.id.chooseVariantPrice);
        price.setText(product.getPriceText());

        BelritoTextView addToCart = findViewById(R.id.chooseVariantAddToCart);
        commonVariant = new CommonVariant(this, product);
        // The price text and add button are set on CommonVariant before addVariantViews runs, so
        // they are in place when the option views are built.
        commonVariant.salePriceText = price;
        commonVariant.addToCartButton = addToCart;
        commonVariant.addVariantViews((FrameLayout) findViewById(R.id.chooseVariantOptions));

        findViewById(R.id.chooseVariantPlus).setOnClickListener(new MultiClickListener(this, 0));
        findViewById(R.id.chooseVariantMinus).setOnClickListener(new ClickHandler2(this, 0));
        findViewById(R.id.chooseVariantGoBasket).setOnClickListener(new ViewClickHandler(this, 0));
        addToCart.setOnClickListener(v -> addToCart());
        closeButton.setOnClickListener(v -> close());
        backgroundView.setOnClickListener(v -> close());
    }

    /** The chosen variant (or the only one) goes into the basket in the chosen quantity. */
    private void addToCart() {
        // A product with exactly one variant can be added without a choice, and selectedVariant is
        // then null. For example, with two variants and none chosen, a toast asks for a choice and
        // nothing is added.
        boolean singleVariant = product.getVariants() != null && product.getVariants().size() == 1;
        if (commonVariant.selectedVariant == null && !singleVariant) {
            AppUtils.showToast(this, getString(R.string.product_detail_choose_variant));
            return;
        }
        int quantity;
        // Text that is not a whole number, such as empty text, falls back to a quantity of 1.
        try {
            quantity = Integer.parseInt(quantityText.getText().toString());
        } catch (NumberFormatException e) {
            quantity = 1;
        }
        AppUtils.addToCart(this, closeButton, product, null, commonVariant.selectedVariant, quantity, quantityText,
                null, "choose_variant");
        // With a single variant and no selection, or with an available variant, the panel closes
        // right after adding.
        if (commonVariant.selectedVariant == null || commonVariant.selectedVariant.isAvailableForSale()) {
            close(); // a sold-out variant stays, under the e-mail dialog for its back-in-stock request
        }
    }

    /** Slides the panel down; ChooseVariantAnimatorListener ends the screen when it is out of sight. */
    private void close() {
        // Moving the panel by its own height takes it just out of place; for example, a 600px
        // panel moves 600px down over 250 ms.
        panel.animate().translationY(panel.getHeight()).setDuration(250)
                .setListener(new ChooseVariantAnimatorListener(this)).start();
    }

    @Override
    protected void onDestroy() {
        // Closing the Realm here ends every use of the product; the field is reset so a second
        // close is never attempted.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }
}
