package com.belrito.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppUtils;
import analytics2.ContentType;
import app.model.CategoryModel;
import com.bumptech.glide.Glide;

/**
 * The rows of the shop's collections (image and title); a tap opens the collection's product list.
 * {@link #updateItems(String, List, int)} shows the collections loaded so far.
 */
public class AllCollectionsType1Adapter extends RecyclerView.Adapter<AllCollectionsType1Adapter.CollectionHolder> {

    public final Context context;
    public final ArrayList<CategoryModel> items = new ArrayList<>();
    /** The list layout the menu asked for. */
    public String collectionType;

    public AllCollectionsType1Adapter(Context context) {
        this.context = context;
    }

    public void updateItems(String type, List<CategoryModel> collections, int page) {
        collectionType = type;
        items.clear();
        if (collections != null) {
            items.addAll(collections);
        }
        notifyDataSetChanged();
    }

    /** The id the product list opens a collection by: its storefront id, else its own. */
    public static String collectionIdOf(CategoryModel category) {
        return !TextUtils.isEmpty(category.getShopifyCollectionId()) ? category.getShopifyCollectionId() : category.getId();
    }

    /** Binds a collection row: the title, the image, and the tap that opens its product list. */
    public static void bind(Context context, CollectionHolder holder, final CategoryModel category) {
        holder.titleText.setText(category.getTitle());
        if (category.getImage() != null && !TextUtils.isEmpty(category.getImage().getUrl())) {
            Glide.with(context).load(category.getImage().getUrl()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> AppUtils.openMenuItem(context, "TYPE1", category.getTitle(),
                collectionIdOf(category), null, null, ContentType.Kind.PRODUCT.toString()));
    }

    @Override
    public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionHolder holder, int position) {
        bind(context, holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A collection row. */
    public static class CollectionHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView titleText;

        public CollectionHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.collectionIv);
            titleText = itemView.findViewById(R.id.collectionTitleTv);
        }
    }
}
