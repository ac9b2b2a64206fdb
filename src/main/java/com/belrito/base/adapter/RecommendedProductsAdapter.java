/*
 * Shows a row of products with picture, title and price text from each ProductEntity. A tap opens
 * the product page class given by AppUtils.getActivityClass for that product's id, at position 0.
 * The list is fixed at construction, and a null list is replaced by an empty one.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;

import analytics2.AppUtils;
import model.ProductEntity;

/**
 * The product page's rows of other products (recommended, recently viewed): picture, name and price; a tap
 * opens that product's page.
 */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.ProductHolder> {

    public final Context context;
    public final ArrayList<ProductEntity> products;
    /** Set when some listed product is not stored on the device (its page then can't open). */
    public boolean hasMissingProducts;

    public RecommendedProductsAdapter(Context context, ArrayList<ProductEntity> products) {
        this.context = context;
        this.products = products != null ? products : new ArrayList<>();
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameText;
        public final TextView priceText;

        public ProductHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.recommendedProductIv);
            nameText = itemView.findViewById(R.id.recommendedProductNameTv);
            priceText = itemView.findViewById(R.id.recommendedProductPriceTv);
        }
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.item_recommended_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        final ProductEntity product = products.get(position);
        holder.nameText.setText(product.getTitle());
        holder.priceText.setText(product.getPriceText());
        if (!TextUtils.isEmpty(product.getImageUrl())) {
            com.bumptech.glide.Glide.with(context).load(product.getImageUrl()).into(holder.imageView);
        } else {
            com.bumptech.glide.Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> openProduct(product));
    }

    private void openProduct(ProductEntity product) {
        Class<?> screen = AppUtils.getActivityClass("productDetail", true);
        // With no product-page class or no product id, the tap does nothing.
        if (screen == null || product.getId() == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("productId", product.getId());
        intent.putExtra("position", 0);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
