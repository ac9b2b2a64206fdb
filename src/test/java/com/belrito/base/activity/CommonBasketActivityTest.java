package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.BasketAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import analytics2.AppSettings;
import io.realm.RealmList;
import model.BasketItem;
import model.ProductEntity;

@RunWith(RobolectricTestRunner.class)
public class CommonBasketActivityTest {

    private static BasketItem variant(String id, String title, double price) {
        BasketItem item = new BasketItem();
        item.setId(id);
        item.setProductId("gid://shopify/Product/1");
        item.setTitle(title);
        item.setPrice(price);
        item.setCurrency("USD");
        item.setAvailableForSale(true);
        return item;
    }

    /** Items put in the basket show as rows; plus raises a quantity and remove drops the line. */
    @Test
    public void basketRowsQuantityAndRemove() {
        ProductEntity product = new ProductEntity();
        product.setId("gid://shopify/Product/1");
        product.setTitle("Shirt");
        product.setPrice(10.0);
        product.setCurrency("USD");
        RealmList<BasketItem> variants = new RealmList<>();
        variants.add(variant("gid://shopify/ProductVariant/11", "Shirt - S", 10.0));
        variants.add(variant("gid://shopify/ProductVariant/12", "Shirt - M", 12.0));
        product.setVariants(variants);
        AppSettings.saveProducts(Collections.singletonList(product), null);
        BelritoApplication.instance.clearCart();
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/11", 1);
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/12", 2);

        ActivityController<CommonBasketActivity> controller = Robolectric.buildActivity(CommonBasketActivity.class).setup();
        CommonBasketActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        BasketAdapter adapter = activity.basketAdapter;
        assertEquals(2, adapter.getItemCount());
        assertEquals(10.0 + 2 * 12.0, activity.totalPrice, 0.001);

        RecyclerView recycler = activity.basketRecycler;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 1920);
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.basketItemPlusBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/11"));
        assertEquals(2 * 10.0 + 2 * 12.0, activity.totalPrice, 0.001);

        recycler.layout(0, 0, 1080, 1920);
        View second = recycler.findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(R.id.basketItemRemoveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BelritoApplication.instance.getBasketItems().containsKey("gid://shopify/ProductVariant/12"));
        assertEquals(1, adapter.getItemCount());
        assertEquals(2 * 10.0, activity.totalPrice, 0.001);
        assertTrue(activity.emptyText.getVisibility() != View.VISIBLE);
    }
}
