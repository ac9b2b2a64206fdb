package com.belrito.base.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import model.BasketItem;
import model.ProductEntity;

/**
 * The quick "add to cart" sheet shown over a product list. The click listeners in app.listeners2 and
 * app.ui.callbacks read its product, chosen variant and quantity, and open the product detail screen
 * with the static product list and position.
 */
public class QuickAddToCartBottomSheetFragment extends BaseFragment {

    /** Ids of the products of the list the sheet was opened from; passed on as "productIdList". */
    public static ArrayList<String> productIds = new ArrayList<>();

    /** Position of this sheet's product in {@link #productIds}; passed on as "position". */
    public static int position;

    /** The product shown in the sheet. */
    public ProductEntity product;

    /** The variant chosen in the sheet; null when none is chosen. */
    public BasketItem selectedVariant;

    /** The quantity chosen in the sheet. */
    public int quantity = 1;

    /** The add-to-cart button. */
    public View cartButton;

    /** The message bar that is greyed out and faded when the variant data is not ready yet. */
    public View messageLayout;

    /** Detail state of the product: the variant its detail data points at. */
    public ProductDetail productDetail = new ProductDetail();

    /** Handler of the main looper, for retries posted by the quick-add button. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Detail state of the sheet's product. */
    public static class ProductDetail {
        /** The variant the detail data points at; null until it is known. */
        public BasketItem variant;
    }

    /** Closes the sheet by removing it from its fragment manager. */
    public void dismiss() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            if (transaction != null) {
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
