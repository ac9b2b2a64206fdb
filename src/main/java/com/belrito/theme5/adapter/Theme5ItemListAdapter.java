package com.belrito.theme5.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyFavoriteView;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.FlagListener;
import app.listeners2.FilterClickListener;
import app.listeners2.SwitchActionClickListener;
import app.shopify.ShopManager;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import model.FontStyle;
import model.ProductEntity;
import com.shopify.graphql.support.ID;
import theme5ui.ItemClickTask;

/**
 * Theme 5's product list: one row per product (image, favourite heart, title, price and the struck-through
 * compare-at price). A tap on a row fetches the product (a loading dialog shows meanwhile) and opens it
 * (ItemClickTask); the row's cart button opens its options (FilterClickListener); a tap on the heart toggles the
 * stored favourite (SwitchActionClickListener). {@code source} names the list for the analytics of those taps.
 */
public class Theme5ItemListAdapter extends RecyclerView.Adapter<Theme5ItemListAdapter.ItemListHolder> {

    /** FilterClickListener's kind for the row's cart button (its default branch). */
    private static final int QUICK_ADD_CLICK = 4;
    /** SwitchActionClickListener's kind for a heart tap (its default branch). */
    private static final int FAVORITE_CLICK = 3;

    public final Context context;
    public final String source;
    public final ArrayList<ProductEntity> items = new ArrayList<>();

    public Theme5ItemListAdapter(Context context, List<? extends ProductEntity> items, String source) {
        this.context = context;
        this.source = source;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** Appends a page of products. */
    public void addItems(List<? extends ProductEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The stored favourite flag of the product with this id changed: the list's copies take the stored flag, and
     * with redraw their rows are drawn again (the heart that was tapped animates by itself).
     */
    public void notifyFavoriteChanged(String productId, boolean redraw) {
        if (productId == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        ProductEntity stored;
        boolean storedFavorite;
        try {
            stored = AppSettings.findProduct(realm, productId);
            storedFavorite = stored != null && stored.isFavorite();
        } finally {
            realm.close();
        }
        for (int i = 0; i < items.size(); i++) {
            ProductEntity item = items.get(i);
            if (item != null && productId.equals(item.getId())) {
                if (stored != null && item != stored) {
                    item.setFavorite(storedFavorite);
                }
                if (redraw) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /** Whether the product is a favourite: the stored flag when the product is stored. */
    private boolean isFavorite(ProductEntity product) {
        if (product.getId() == null) {
            return product.isFavorite();
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            ProductEntity stored = AppSettings.findProduct(realm, product.getId());
            return stored != null ? stored.isFavorite() : product.isFavorite();
        } finally {
            realm.close();
        }
    }

    @Override
    public ItemListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list_theme5, parent, false);
        return new ItemListHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ItemListHolder holder, int position) {
        ProductEntity product = items.get(position);
        holder.item = product;
        holder.product = product;
        holder.titleText.setText(product.getTitle());
        holder.priceText.setText(product.getPriceText());
        String compareAt = product.getCompareAtPriceText();
        if (!TextUtils.isEmpty(compareAt) && !compareAt.equals(product.getPriceText())) {
            holder.comparePriceText.setVisibility(View.VISIBLE);
            holder.comparePriceText.setText(compareAt);
            holder.comparePriceText.setPaintFlags(holder.comparePriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.comparePriceText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(product.getImageUrl())) {
            Glide.with(context).load(product.getImageUrl()).into(holder.productImage);
        } else {
            holder.productImage.setImageDrawable(null);
        }
        holder.favoriteView.setFavorite(isFavorite(product));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A product row; static, so that its adapter can be held under both names its listeners read. */
    public static class ItemListHolder extends RecyclerView.ViewHolder {
        public final Theme5ItemListAdapter adapter;
        public final Theme5ItemListAdapter this$0;
        public ProductEntity item;
        public ProductEntity product;
        public final ImageView productImage;
        public final BelritoTextView titleText;
        public final BelritoTextView priceText;
        public final BelritoTextView comparePriceText;
        public final ShopneyFavoriteView favoriteView;
        public final ImageView quickAddButton;

        public ItemListHolder(Theme5ItemListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.this$0 = adapter;
            productImage = itemView.findViewById(R.id.productIv);
            titleText = itemView.findViewById(R.id.productNameTv);
            priceText = itemView.findViewById(R.id.productPriceTv);
            comparePriceText = itemView.findViewById(R.id.productComparePriceTv);
            favoriteView = itemView.findViewById(R.id.favoriteLv);
            quickAddButton = itemView.findViewById(R.id.quickAddIv);
            Context context = itemView.getContext();
            titleText.applyFont(context, AppUtils.getFont(context, FontStyle.DEFAULT.toString()));
            priceText.applyFont(context, AppUtils.getFont(context, FontStyle.MEDIUM.toString()));
            comparePriceText.applyFont(context, AppUtils.getFont(context, FontStyle.DEFAULT.toString()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProduct();
                }
            });
            quickAddButton.setOnClickListener(new FilterClickListener(this, QUICK_ADD_CLICK));
            favoriteView.setOnClickListener(new SwitchActionClickListener(this, FAVORITE_CLICK));
        }

        /** Fetches the row's product (so that the product page finds it stored), then opens it. */
        public void openProduct() {
            if (product == null || product.getId() == null) {
                return;
            }
            AlertDialog loadingDialog = AppUtils.createLoadingDialog(adapter.context);
            loadingDialog.show();
            ShopManager.fetchProductByRef(new ID(product.getId()), new ProductFetchListener(this, loadingDialog));
        }
    }

    /** Hears when the product of a tapped row was fetched: on the UI thread, ItemClickTask opens it. */
    public static final class ProductFetchListener implements FlagListener {
        public final ItemListHolder holder;
        public final AlertDialog dialog;

        public ProductFetchListener(ItemListHolder holder, AlertDialog dialog) {
            this.holder = holder;
            this.dialog = dialog;
        }

        @Override
        public void onFlagResult(boolean result) {
            ((Activity) holder.adapter.context).runOnUiThread(new ItemClickTask(holder, dialog, result));
        }
    }
}
