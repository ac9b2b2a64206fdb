/*
 * Binds notification rows and, on a tap, decides where the notification leads from its data
 * attributes. valueOf does the key lookup. open() first sends a read mark to the backend, then
 * picks exactly one target in this order: category screen, product page, link, or a plain dialog.
 * A product is first fetched and stored through ShopManager, and its page opens only if that
 * succeeds.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;

import java.util.List;

import analytics2.AppUtils;
import analytics2.FlagListener;
import app.shopify.ShopManager;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import models.NotificationAttribute;
import models.NotificationItem;
import com.shopify.graphql.support.ID;

/**
 * The notifications list: title, message and date. A tap marks the notification read at the backend and opens
 * what its data names ("type" and "id"): a collection (CATEGORY), a product (PRODUCT), a link ("url" or "link"),
 * else the whole message in a dialog.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public final FragmentActivity activity;
    /**
     * The caller's list is kept by reference, not copied, so pages the caller appends show up once
     * the adapter is notified.
     */
    public List<NotificationItem> notifications;
    /** Redraw the whole list when a page is added (instead of only the added rows). */
    public boolean reloadAll;

    public NotificationAdapter(FragmentActivity activity, List<NotificationItem> notifications, boolean reloadAll) {
        this.activity = activity;
        this.notifications = notifications;
        this.reloadAll = reloadAll;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationItem item = notifications.get(position);
        holder.titleText.setText(item.getTitle());
        holder.messageText.setText(item.getMessage());
        holder.dateText.setText(item.getCreatedAt());
        // Each row's listener captures its own item, so a recycled holder opens the item it was
        // last bound to.
        holder.itemView.setOnClickListener(view -> open(item));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return notifications == null ? 0 : notifications.size();
    }

    /** The value of a data key of the notification, or null. */
    public static String valueOf(NotificationItem item, String key) {
        if (item.getData() != null) {
            for (NotificationAttribute attribute : item.getData()) {
                if (key.equals(attribute.getKey())) {
                    return attribute.getValue();
                }
            }
        }
        return null;
    }

    public void open(NotificationItem item) {
        if (!TextUtils.isEmpty(item.getId())) {
            // Only sent when the notification has an id. The callback is empty and an ApiException
            // is swallowed, so a failed read mark never stops the notification from opening.
            try {
                new NotificationEndpointsApi(BelritoApplication.instance.apiClient).readNotificationAsync(item.getId(), new ApiCallback<Void>() {
                });
            } catch (ApiException ignored) {
            }
        }
        // The id attribute means a product or a collection only according to type. For example,
        // type PRODUCT with id "42" and a url set opens product 42, and the url is ignored.
        String type = valueOf(item, "type");
        String productId = "PRODUCT".equals(type) ? valueOf(item, "id") : null;
        String categoryId = "CATEGORY".equals(type) ? valueOf(item, "id") : null;
        // "url" is preferred; "link" is only read when "url" is absent.
        String link = valueOf(item, "url") != null ? valueOf(item, "url") : valueOf(item, "link");
        if (!TextUtils.isEmpty(categoryId)) {
            Intent intent = new Intent(activity, CommonCategoryActivity.class);
            intent.putExtra("categoryId", categoryId);
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(productId)) {
            // The product page shows the stored product: it is fetched and stored first.
            ShopManager.fetchProductByRef(new ID(productId), new FlagListener() {
                @Override
                public void onFlagResult(boolean stored) {
                    if (stored) {
                        activity.runOnUiThread(() -> {
                            Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
                            intent.putExtra("productId", productId);
                            // The product page gets a list of just this one id, starting at
                            // position 0.
                            intent.putExtra("productIdList", new String[]{productId});
                            intent.putExtra("position", 0);
                            activity.startActivity(intent);
                        });
                    }
                }
            });
        } else if (!TextUtils.isEmpty(link)) {
            AppUtils.openLink(Uri.parse(link), activity, false);
        } else {
            // Used when no target applies, so the full message can still be read.
            new AlertDialog.Builder(activity).setTitle(item.getTitle()).setMessage(item.getMessage())
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView messageText;
        public final TextView dateText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.notificationTitleTv);
            messageText = itemView.findViewById(R.id.notificationMessageTv);
            dateText = itemView.findViewById(R.id.notificationDateTv);
        }
    }
}
