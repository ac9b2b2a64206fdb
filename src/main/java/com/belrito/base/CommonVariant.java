/*
 * Holds the customer's option choice for one product and keeps the page's price, stock and button
 * views in step with it. The page assigns the view fields, then addVariantViews builds one row of
 * values per variant type, each with an adapter kept in variantInfoAdapters. A tap goes to
 * selectOption, which toggles the type's value and redraws every row. It then lets updateViews
 * resolve the matching variant through findSelectedVariant and repaint the views, and finally
 * posts the event for the resulting selectedVariant. Any view field left null is skipped.
 */
package com.belrito.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics2.AppUtils;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import model.BasketItem;
import model.FontStyle;
import model.ItemOption;
import model.ProductEntity;
import model.VariantType;

/**
 * The variant choice of a product page: a row of option values per variant type; the chosen values pick the
 * variant, whose price, stock and add-to-cart state the page's views show. The page hears each choice the
 * customer makes through VariantSelectEvent (or VariantDeselectEvent while no variant matches the values).
 */
public class CommonVariant {

    public final Context context;
    public final ProductEntity product;

    public BelritoTextView addToCartButton;
    public BelritoTextView salePriceText;
    public BelritoTextView unitPriceText;
    public BelritoTextView priceText;
    public BelritoTextView variantQuantityText;
    public BelritoTextView vendorText;
    public ImageView variantQuantityIcon;
    public Drawable addToCartBackground;
    public Drawable notifyMeBackground;
    /**
     * Only when true does a known quantity of zero or less count as out of stock in showStock;
     * otherwise such a variant still reads as in stock while it is on sale.
     */
    public boolean hasSku;
    public View stockLayout;
    /** "type1" for the block selector; anything else builds its rows in addVariantViews. */
    public String selectorType = "";
    /**
     * Every adapter addVariantViews makes, so selectOption can redraw all rows; a second
     * addVariantViews call adds another set.
     */
    public final ArrayList<ItemVariantInfoAdapter> variantInfoAdapters = new ArrayList<>();

    /** The chosen value of each variant type, by type name. */
    public final Map<String, String> selectedOptions = new LinkedHashMap<>();
    /**
     * Written by updateViews from findSelectedVariant; null until the first updateViews and
     * whenever the chosen values match no variant.
     */
    public BasketItem selectedVariant;

    public CommonVariant(Context context, ProductEntity product) {
        this.context = context;
        this.product = product;
        // With just one variant its options are chosen up front, so its values start highlighted
        // in the rows.
        if (product != null && product.getVariants() != null && product.getVariants().size() == 1) {
            BasketItem only = product.getVariants().get(0);
            if (only.getSelectedOptions() != null) {
                for (ItemOption option : only.getSelectedOptions()) {
                    selectedOptions.put(option.getName(), option.getValue());
                }
            }
        }
    }

    /** The values of one variant type, as options (type name, value). */
    public List<ItemOption> getVariantInfoList(VariantType variantType) {
        List<ItemOption> options = new ArrayList<>();
        // Null values give an empty list and so an empty row; each option carries the type name so
        // selectOption and the adapter can key selectedOptions by it.
        if (variantType.getValues() != null) {
            for (String value : variantType.getValues()) {
                ItemOption option = new ItemOption();
                option.setName(variantType.getName());
                option.setValue(value);
                options.add(option);
            }
        }
        return options;
    }

    /** A value was tapped: it becomes the choice of its type (a second tap on it clears that choice). */
    public void selectOption(ItemOption option) {
        // A tap on the value already chosen for the type removes the entry, and any other value
        // replaces it. With Size=M chosen, tapping M leaves Size unchosen, and tapping L makes it
        // Size=L.
        if (option.getValue() != null && option.getValue().equals(selectedOptions.get(option.getName()))) {
            selectedOptions.remove(option.getName());
        } else {
            selectedOptions.put(option.getName(), option.getValue());
        }
        for (ItemVariantInfoAdapter adapter : variantInfoAdapters) {
            adapter.notifyDataSetChanged();
        }
        // updateViews must run before the post, since it is what sets selectedVariant for the
        // event.
        updateViews();
        if (selectedVariant != null) {
            EventBus.getDefault().post(new VariantSelectEvent(selectedVariant));
        } else {
            EventBus.getDefault().post(new VariantDeselectEvent());
        }
    }

    /** The variant whose options are all chosen, or null. */
    public BasketItem findSelectedVariant() {
        if (product == null || product.getVariants() == null) {
            return null;
        }
        for (BasketItem variant : product.getVariants()) {
            // A variant without options can never match by values.
            boolean matches = variant.getSelectedOptions() != null && !variant.getSelectedOptions().isEmpty();
            if (matches) {
                for (ItemOption option : variant.getSelectedOptions()) {
                    // Every option of the variant must equal the chosen value for its type, and an
                    // unchosen type yields null, so it fails. With a variant Size=M, Color=Red and
                    // only Size=M chosen, Color compares "Red" with null and the variant is
                    // skipped.
                    if (!TextUtils.equals(option.getValue(), selectedOptions.get(option.getName()))) {
                        matches = false;
                        break;
                    }
                }
            }
            // A product with a single variant returns it whatever has been chosen; otherwise the
            // first matching variant wins.
            if (matches || product.getVariants().size() == 1) {
                return variant;
            }
        }
        return null;
    }

    /** Shows the chosen variant (or the product while none is chosen). */
    public void updateViews() {
        BasketItem variant = findSelectedVariant();
        selectedVariant = variant;
        if (vendorText != null && product != null) {
            vendorText.setText(product.getVendor());
            vendorText.setVisibility(TextUtils.isEmpty(product.getVendor()) ? View.GONE : View.VISIBLE);
        }
        // Without a variant the product's own texts show and the stock row is hidden; a null
        // product leaves the button in its add-to-cart state.
        if (variant == null) {
            if (stockLayout != null) {
                stockLayout.setVisibility(View.GONE);
            }
            if (salePriceText != null && product != null && !TextUtils.isEmpty(product.getPriceText())) {
                salePriceText.setText(product.getPriceText());
            }
            if (priceText != null && product != null) {
                priceText.setVisibility(TextUtils.isEmpty(product.getCompareAtPriceText()) ? View.GONE : View.VISIBLE);
                priceText.setText(product.getCompareAtPriceText());
            }
            showAddToCart(product == null || product.isAvailableForSale());
            return;
        }
        if (salePriceText != null && variant.getPrice() != null) {
            salePriceText.setVisibility(View.VISIBLE);
            salePriceText.setText(AppUtils.formatPrice(variant.getPrice(), variant.getCurrency()));
        }
        if (priceText != null) {
            Double compareAt = variant.getCompareAtPrice();
            // The struck-through old price shows only for a positive compare-at price above the
            // price, or when there is no price. Price 20 with compare-at 25 shows 25 struck
            // through, while compare-at 20 hides it.
            if (compareAt != null && compareAt > 0 && (variant.getPrice() == null || compareAt > variant.getPrice())) {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(AppUtils.formatPrice(compareAt, variant.getCurrency()));
                priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                priceText.setVisibility(View.GONE);
            }
        }
        showStock(variant);
        showAddToCart(variant.isAvailableForSale());
    }

    private void showStock(BasketItem variant) {
        if (stockLayout == null || variantQuantityText == null) {
            return;
        }
        Integer available = variant.getQuantityAvailable();
        String text;
        int color;
        // Not for sale, or a known quantity of zero or less on a product with hasSku, is out of
        // stock. A quantity of 1 to 5 is low stock with the count, so 3 gives the low-stock text
        // with 3. Anything else, including an unknown quantity, is in stock.
        if (!variant.isAvailableForSale() || (available != null && available <= 0 && hasSku)) {
            text = context.getString(R.string.product_detail_out_of_stock);
            color = Color.RED;
        } else if (available != null && available > 0 && available <= 5) {
            text = context.getString(R.string.product_detail_low_stock, available);
            color = Color.rgb(0xE6, 0x8A, 0x00);
        } else {
            text = context.getString(R.string.product_detail_in_stock);
            color = Color.rgb(0x2E, 0x7D, 0x32);
        }
        variantQuantityText.setText(text);
        variantQuantityText.setTextColor(color);
        if (variantQuantityIcon != null) {
            variantQuantityIcon.setColorFilter(color);
        }
        stockLayout.setVisibility(View.VISIBLE);
    }

    /** Add to cart for a variant on sale, "notify me" for one sold out. */
    private void showAddToCart(boolean available) {
        if (addToCartButton == null) {
            return;
        }
        addToCartButton.setText(context.getString(available ? R.string.product_detail_add_to_cart : R.string.product_detail_notify_me));
        // The notify-me background is tinted with the secondary colour, the add-to-cart label's own colour.
        addToCartButton.setTextColor(available ? AppUtils.getSecondaryColor() : AppUtils.getAccentColor());
        // The background goes on the button's parent when it is a View, else on the button; a null
        // drawable keeps the current background.
        View background = addToCartButton.getParent() instanceof View ? (View) addToCartButton.getParent() : addToCartButton;
        Drawable drawable = available ? addToCartBackground : notifyMeBackground;
        if (drawable != null) {
            background.setBackground(drawable);
        }
    }

    /** The rows of the other selectors: a title and the values of each variant type, built at once. */
    public void addVariantViews(FrameLayout variantLayout) {
        // The rows are added to variantLayout without clearing what it already holds.
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setGravity(Gravity.CENTER);
        variantLayout.addView(rows);
        if (product != null && product.getVariantTypes() != null) {
            for (VariantType variantType : product.getVariantTypes()) {
                BelritoTextView title = new BelritoTextView(context);
                title.setText(variantType.getName());
                title.applyFont(context, AppUtils.getTypeface(context, FontStyle.DEFAULT.toString()));
                title.setPadding(0, AppUtils.dpToPx(context, 12), 0, AppUtils.dpToPx(context, 8));
                rows.addView(title);
                RecyclerView values = new RecyclerView(context);
                values.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                ItemVariantInfoAdapter adapter = new ItemVariantInfoAdapter(getVariantInfoList(variantType));
                values.setAdapter(adapter);
                variantInfoAdapters.add(adapter);
                rows.addView(values, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // Runs once the rows exist, so the views show the current choice, including one seeded by
        // the constructor.
        updateViews();
    }

    /** The values of one variant type; the chosen one is drawn in the accent colour. */
    public class ItemVariantInfoAdapter extends RecyclerView.Adapter<ItemVariantInfoAdapter.OptionHolder> {
        public final List<ItemOption> options;

        public ItemVariantInfoAdapter(List<ItemOption> options) {
            this.options = options;
        }

        public class OptionHolder extends RecyclerView.ViewHolder {
            public final BelritoTextView valueText;

            public OptionHolder(BelritoTextView valueText) {
                super(valueText);
                this.valueText = valueText;
            }
        }

        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BelritoTextView valueText = new BelritoTextView(context);
            int padding = AppUtils.dpToPx(context, 10);
            // Horizontal padding of 10dp, and half its pixel value vertically by integer division.
            valueText.setPadding(padding, padding / 2, padding, padding / 2);
            valueText.setGravity(Gravity.CENTER);
            return new OptionHolder(valueText);
        }

        @Override
        public void onBindViewHolder(OptionHolder holder, int position) {
            ItemOption option = options.get(position);
            holder.valueText.setText(option.getValue());
            // A value is drawn as chosen when it equals the selectedOptions entry for its type; a
            // null value never is.
            boolean chosen = option.getValue() != null && option.getValue().equals(selectedOptions.get(option.getName()));
            holder.valueText.setSelected(chosen);
            holder.valueText.setTextColor(chosen ? AppUtils.getAccentColor() : Color.DKGRAY);
            // The listener is set on every bind, so a recycled holder taps the option of its
            // current position.
            holder.valueText.setOnClickListener(v -> selectOption(option));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }
}
