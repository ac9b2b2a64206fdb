/*
 * Renders storefront showcase sections into container views that the caller has already inflated
 * for each section's type; each section is described by a ShowcaseModel. bindView switches on the
 * type string. It either sizes the container to full width and fills it, or collapses it to zero
 * width and height so it stays in the list but takes no space. Several types are handed to
 * bindCarousel, bindCountdown, bindSearchBar, bindVideo and bindBannerWithIndicator. Item rows
 * come from the inner pager and RecyclerView adapters, which look products and categories up in
 * the default Realm through AppSettings and share the spacing values read once in the constructor.
 * Taps end in handleItemClick or onShowcaseClicked, which open a category fragment, a product
 * detail activity, a link, the loyalty screen or the basket, and pass showcaseId along.
 */
package analytics2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import trackselect.SelectionArray;
import trackselect.SelectionParameters;
import tracks.MediaTrackSet;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ShowcaseAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.AutoScrollWrapViewPager;
import com.belrito.base.view.CenterZoomLayoutManager;
import com.belrito.base.view.FixedSpeedScroller;
import com.belrito.base.view.GridSpacingItemDecoration;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyCountdownTimer;
import com.belrito.base.view.WrapViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.jetbrains.annotations.NotNull;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import app.actions.CarouselItemClickListener;
import app.events.PageOpenEvent;
import app.listeners2.BasketItemClickListener;
import app.listeners2.CartClickListener;
import app.listeners2.ClickHandler2;
import app.listeners2.ImageLoader;
import app.listeners2.ViewClickHandler;
import app.model.CategoryModel;
import model.FeatureFlags;
import model.FontStyle;
import model.ProductEntity;
import model.ProductVariant;
import model.ShowcaseModel;
import model.SortOption;
import app.shopify.ShopifyApi;
import app.variant.ColorRes;
import app.variant.ContainerIds;
import app.variant.DimenRes;
import app.variant.DrawableIds;
import app.variant.LayoutRes;
import app.variant.StringRes;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import storefront.ApiModels;

public class ShowcaseRenderer {
    /**
     * The RecyclerView of the carousel bound most recently; each call to bindCarousel overwrites
     * it, so with two carousel sections it refers only to the second.
     */
    public RecyclerView recycler;
    public ShowcaseAdapter adapter;
    /**
     * Host activity used to inflate banner rows, start activities and size items. openCategory and
     * openSortedCategory cast it to the app's base activity type, so for category navigation it
     * must be that type.
     */
    public FragmentActivity activity;
    /**
     * Pixel sizes read from dimension resources in the constructor. getDimension returns a float
     * and the int cast truncates, so a 16.5 px dimension becomes 16. bigSpacing drives most
     * section margins and paddings, and the adapters derive item gaps from the other two.
     */
    public int bigSpacing;
    public int mediumSpacing;
    public int smallSpacing;
    public ArrayList<RecyclerView> recyclers;
    public List<ShowcaseModel> sections;
    /**
     * Passed as the parent when inflating banner rows with attachToRoot false, so it only supplies
     * layout-parameter types and the rows are added to the section's own image column instead.
     */
    public ViewGroup parent;
    /**
     * Sent as the "showcaseId" extra or bundle value when a tap opens a product or category, so
     * the opened screen knows which showcase it came from.
     */
    public String showcaseId;
    /**
     * Compared with "singleShowcase" in bindVideo; only on that screen type does a video with
     * autoplay start by itself.
     */
    public String showcaseType;

    /**
     * The three spacing values are fixed at construction, so a renderer built before a
     * configuration change keeps the old pixel sizes until a new one is created.
     */
    public ShowcaseRenderer(FragmentActivity activity, ViewGroup parent, List<ShowcaseModel> sections, String showcaseId, String showcaseType) {
        this.activity = activity;
        this.bigSpacing = (int) activity.getResources().getDimension(DimenRes.dimen_showcase_big);
        this.mediumSpacing = (int) activity.getResources().getDimension(DimenRes.dimen_showcase_medium);
        this.smallSpacing = (int) activity.getResources().getDimension(DimenRes.dimen_showcase_small);
        new ArrayList<>();
        // bindCarousel appends each carousel RecyclerView it binds, once.
        recyclers = new ArrayList<>();
        this.sections = sections;
        this.parent = parent;
        this.showcaseId = showcaseId;
        this.showcaseType = showcaseType;
    }

    /**
     * Each branch reads the container's existing LayoutParams and finds child views by id without
     * null checks, so the view must already have layout params and must have been inflated from
     * the layout that matches the section type. hideEmptySections decides whether product items
     * missing from the local store are dropped and whether an empty section collapses or keeps a
     * placeholder height.
     */
    public View bindView(ShowcaseModel showcaseModel, ViewGroup view, boolean hideEmptySections) {
        switch (showcaseModel.getType()) {
            // SLIDER shows the items in a paging row whose pages are 85% of the pager width, so
            // part of the next page shows at the edge.
            case "SLIDER":
                if (!isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {

                    // The size is reset first because a recycled container may have been collapsed
                    // to 0 by 0 when it last held a hidden section.
                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    WrapViewPager viewPager = view.findViewById(ContainerIds.viewPager);
                    BelritoTextView viewAllTitleTv = view.findViewById(ContainerIds.viewAllTv);
                    //Set font for textviews
                    viewAllTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                    LinearLayout itemTitleLy = view.findViewById(ContainerIds.itemTitleLy);
                    LinearLayout viewAllLy = view.findViewById(ContainerIds.viewAllLy);
                    BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
                    itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                    // A visible title row with no title gets an empty string, so text left over
                    // from a previous bind of the same view is cleared.
                    if (showcaseModel.isTitleVisible()) {
                        itemTitleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                            itemTitleTv.setText(showcaseModel.getTitle());
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        itemTitleLy.setVisibility(View.GONE);
                    }
                    // The whole title row becomes the tap target for the "view all" action; the
                    // view-all label is only shown when a target exists.
                    if (!TextUtils.isEmpty(showcaseModel.getViewAllTarget())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        itemTitleLy.setOnClickListener(new RefreshClickListener(this, showcaseModel));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }
                    if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                        if (showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled()) {
                            ((RelativeLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(0, bigSpacing, 0, 0);
                        } else {
                            ((RelativeLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(0, bigSpacing, 0, 0);
                        }
                    }
                    // The adapter does its own filtering of missing products, so the page count
                    // can be smaller than the section's raw item count.
                    viewPager.setAdapter(new BannerPagerAdapter(view.getContext(), showcaseModel, hideEmptySections));
                    int padding = 0;
                    if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                        padding = bigSpacing;
                    }
                    // Any non-null banner type other than INNER lets the pager size itself to its
                    // content; INNER and a null type fall through to the fixed height computed
                    // below.
                    if (showcaseModel.getBannerType() != null && !showcaseModel.getBannerType().equalsIgnoreCase("INNER")) {
                        viewPager.wrapContent = true;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The extra outer margins apply only when margins are on and spacing is
                        // explicitly off; both flags must be non-null. With the title row showing,
                        // the top margin is 0; otherwise it is bigSpacing.
                        if (showcaseModel.getMarginEnabled() != null && showcaseModel.getSpacingEnabled() != null && showcaseModel.getMarginEnabled() && !showcaseModel.getSpacingEnabled()) {
                            if (itemTitleLy.getVisibility() == View.VISIBLE) {
                                lp.setMargins(bigSpacing, 0, 0, bigSpacing);
                            } else {
                                lp.setMargins(bigSpacing, bigSpacing, 0, bigSpacing);
                            }
                        }
                        view.setLayoutParams(lp);
                        viewPager.requestLayout();
                    } else {
                        LinearLayout.LayoutParams lp = null;
                        if (itemTitleLy.getVisibility() == View.VISIBLE) {
                            // The pager height is 85% of the screen width plus both paddings,
                            // halved. For example, a 1080 px screen with no margin gives (1080 +
                            // 0) * 0.85 / 2 = 459 px; with a 40 px margin it gives 1160 * 0.85 / 2
                            // = 493 px. The title row adds 48dp on top of that.
                            int pagerHeight = (int) ((AppUtils.getScreenWidth(view.getContext()) + 2 * padding) * 0.85 / 2);
                            int totalHeight = pagerHeight + AppUtils.dpToPx(view.getContext(), 48);
                            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
                        } else {
                            int pagerHeight = (int) ((AppUtils.getScreenWidth(view.getContext()) + 2 * padding) * 0.85 / 2);
                            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerHeight);
                        }

                        if (showcaseModel.getMarginEnabled() != null && showcaseModel.getSpacingEnabled() != null && showcaseModel.getMarginEnabled() && !showcaseModel.getSpacingEnabled()) {
                            if (itemTitleLy.getVisibility() == View.VISIBLE) {
                                lp.setMargins(bigSpacing, 0, 0, bigSpacing);
                            } else {
                                lp.setMargins(bigSpacing, bigSpacing, 0, bigSpacing);
                            }
                        }
                        view.setLayoutParams(lp);
                    }
                    view.setFocusable(false);

                } else {
                    // Collapsing to 0 by 0 keeps the container in the list while hiding it; later
                    // binds of the same container set the size back before filling it.
                    view.getLayoutParams().width = 0;
                    view.getLayoutParams().height = 0;
                }
                return view;

            case "SHOWCASE_CAROUSEL":
                return bindCarousel(showcaseModel, view, hideEmptySections);
            // DISCOUNT, LOYALTY and BANNER share one layout: a vertical column of image rows, one
            // inflated per item.
            case "SHOWCASE_DISCOUNT":
            case "SHOWCASE_LOYALTY":
            case "SHOWCASE_BANNER":
                if (!isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {

                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    LinearLayout itemTitleLy = view.findViewById(ContainerIds.itemTitleLy);
                    BelritoTextView viewAllTitleTv = view.findViewById(ContainerIds.viewAllTv);
                    //Set font for textviews
                    viewAllTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                    LinearLayout viewAllLy = view.findViewById(ContainerIds.viewAllLy);
                    BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
                    itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                    if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                        // With spacing on and more than one item, each row gets a bigSpacing
                        // bottom margin further down, so the container drops its own bottom
                        // padding. For example, with margins on, three items and spacing on, the
                        // bottom padding is 0 because the last row's margin already provides the
                        // gap. The title row's negative side margins, equal to the padding, let it
                        // span the full width.
                        boolean isLastItemVisible = (Boolean.TRUE.equals(showcaseModel.getSpacingEnabled()) && showcaseModel.getItems() != null && showcaseModel.getItems().size() > 1);
                        int bottom = isLastItemVisible ? 0 : bigSpacing;
                        view.setPadding(bigSpacing, bigSpacing, bigSpacing, bottom);
                        ((LinearLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(-bigSpacing, 0, -bigSpacing, 0);
                    } else {
                        // Without margins, the negative bottom padding cancels the last row's
                        // bigSpacing margin. For example, with three spaced rows and bigSpacing
                        // 40, the padding of -40 pulls the bottom edge back over the final 40 px
                        // gap.
                        boolean isLastItemVisible = (Boolean.TRUE.equals(showcaseModel.getSpacingEnabled()) && showcaseModel.getItems() != null && showcaseModel.getItems().size() > 1);
                        int bottom = isLastItemVisible ? -bigSpacing : 0;
                        view.setPadding(0, 0, 0, bottom);
                        ((LinearLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(0, 0, 0, 0);
                    }
                    if (showcaseModel.isTitleVisible()) {
                        itemTitleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                            itemTitleTv.setText(showcaseModel.getTitle());
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        itemTitleLy.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(showcaseModel.getViewAllTarget())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        itemTitleLy.setOnClickListener(new BasketItemClickListener(this, showcaseModel, 2));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }
                    LinearLayout imageLy = view.findViewById(ContainerIds.imageLy);
                    if (imageLy != null) {
                        // Rebinding the same container would otherwise append a second set of rows
                        // below the first.
                        imageLy.removeAllViews();
                    }
                    if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0) {
                        for (ProductVariant variant : showcaseModel.getItems()) {
                            // A product whose target is not in the local store is skipped only
                            // when empty sections are hidden; other item types are always drawn.
                            if ("PRODUCT".equals(variant.getType())) {
                                ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());
                                if (hideEmptySections && product == null) {
                                    continue;
                                }
                            }
                            View itemView;
                            if (showcaseModel.getBannerType() != null && showcaseModel.getBannerType().equalsIgnoreCase("INNER")) {
                                itemView = this.activity.getLayoutInflater().inflate(LayoutRes.showcase_banner_inner_layout, parent, false);
                            } else {
                                itemView = this.activity.getLayoutInflater().inflate(LayoutRes.showcase_banner_layout, parent, false);
                            }
                            if (imageLy != null) {

                                // The section check repeats for each row. It gives the same answer
                                // as the outer check unless the date window or the stored products
                                // changed in between, in which case the row is added with zero
                                // size.
                                if (isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {
                                    itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                                } else {
                                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    itemView.setLayoutParams(itemParams);
                                    LinearLayout itemLayout = itemView.findViewById(ContainerIds.item_layout);
                                    // Only sections with spacing on and more than one item
                                    // separate rows with a bigSpacing bottom margin; a single row
                                    // keeps the layout's own margins.
                                    if (showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled()) {
                                        if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 1) {
                                            ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
                                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params);
                                            lp.setMargins(0, 0, 0, bigSpacing);
                                            itemLayout.setLayoutParams(lp);
                                        }
                                    }
                                    ImageView imageView = itemView.findViewById(ContainerIds.item_img);
                                    BelritoTextView itemTitle = itemView.findViewById(ContainerIds.itemTitleTv);
                                    BelritoTextView priceTv = itemView.findViewById(ContainerIds.priceTv);
                                    //Set font for textviews
                                    itemTitle.setFont(itemView.getContext(), AppUtils.getFont(itemView.getContext(), FontStyle.MEDIUM.toString()));
                                    priceTv.setFont(itemView.getContext(), AppUtils.getFont(itemView.getContext(), FontStyle.MEDIUM.toString()));
                                    LinearLayout bottomLayout = itemView.findViewById(ContainerIds.buttomLy);
                                    BelritoTextView stockText = itemView.findViewById(ContainerIds.stockTv);
                                    stockText.setFont(itemView.getContext(), AppUtils.getFont(itemView.getContext(), FontStyle.DEFAULT.toString()));
                                    // createImageLayoutParams returns LinearLayout params when the
                                    // image already has LinearLayout params, and FrameLayout
                                    // params otherwise. This cast therefore needs the banner
                                    // layouts to give item_img params that are not LinearLayout
                                    // params, or it throws ClassCastException.
                                    imageView.setLayoutParams((FrameLayout.LayoutParams) createImageLayoutParams(showcaseModel, imageView, variant));
                                    String imageSource = null;
                                    if (variant.getImage() != null && variant.getImage().getUrl() != null) {
                                        imageSource = variant.getImage().getUrl();
                                    }
                                    // The same no-product icon serves as placeholder while loading
                                    // and as the error image. The SOURCE strategy caches the
                                    // downloaded original rather than resized copies.
                                    if (imageSource != null) {
                                        DrawableTypeRequest<String> request = Glide.with(itemView.getContext()).from(String.class);
                                        request.load(imageSource);
                                        request.dontAnimate();
                                        request.error(DrawableIds.no_product_icon).placeholder(DrawableIds.no_product_icon);
                                        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                        request.into(imageView);
                                    } else {
                                        // With no image URL, the icon itself is loaded through
                                        // Glide, so the view gets the same image a failed download
                                        // would show.
                                        RequestManager manager = Glide.with(itemView.getContext());
                                        int placeholder = DrawableIds.no_product_icon;
                                        DrawableTypeRequest<Integer> request = manager.load(placeholder);
                                        request.dontAnimate();
                                        request.placeholder(placeholder);
                                        request.error(placeholder);
                                        request.into(imageView);
                                    }

                                    // The tap target is item_layout, not the whole inflated row,
                                    // so margins around it are not clickable.
                                    if (showcaseModel.isClickable()) {
                                        itemLayout.setOnClickListener(new CheckoutClickListener(this, showcaseModel, variant));
                                    }

                                    itemView.setFocusable(false);

                                    // getType must be non-null here, since equals is called on it
                                    // directly.
                                    if (variant.getType().equals("CATEGORY")) {
                                        CategoryModel category = AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                                        // Category rows never show price or stock; the bottom
                                        // strip disappears entirely when item titles are off.
                                        if (!showcaseModel.isItemTitleVisible()) {
                                            bottomLayout.setVisibility(View.GONE);
                                        }

                                        priceTv.setVisibility(View.GONE);
                                        stockText.setVisibility(View.GONE);

                                        if (category != null) {
                                            if (!TextUtils.isEmpty(category.getTitle()) && showcaseModel.isItemTitleVisible()) {
                                                itemTitle.setText(category.getTitle());
                                            } else {
                                                itemTitle.setVisibility(View.GONE);
                                            }
                                        }
                                    } else if (variant.getType().equals("PRODUCT")) {
                                        ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());
                                        if (!showcaseModel.isPriceVisible()) {
                                            priceTv.setVisibility(View.GONE);
                                        }

                                        // The bottom strip only disappears when both price and
                                        // title are off; with either on it stays for the other.
                                        if (!showcaseModel.isPriceVisible() && !showcaseModel.isItemTitleVisible()) {
                                            bottomLayout.setVisibility(View.GONE);
                                        }

                                        if (product != null) {
                                            if (!TextUtils.isEmpty(product.getTitle()) && showcaseModel.isItemTitleVisible()) {
                                                // productTitle can substitute the section item's own
                                                // title for the stored product title.
                                                itemTitle.setText(productTitle(variant, product));
                                            } else {
                                                itemTitle.setVisibility(View.GONE);
                                            }

                                            // INNER banners place the text over the image, so both
                                            // the price and the compare-at price are drawn in
                                            // white; other types pass null colours and keep the
                                            // defaults.
                                            if (showcaseModel.getBannerType() != null && showcaseModel.getBannerType().equalsIgnoreCase("INNER")) {
                                                //Price and compare-at price in white
                                                Double price = product.getPrice();
                                                Double comparePrice = product.getCompareAtPrice();
                                                priceTv.setText(AppUtils.formatPrice(price, comparePrice,
                                                        Integer.valueOf(itemView.getContext().getResources().getColor(ColorRes.base_white)),
                                                        Integer.valueOf(itemView.getContext().getResources().getColor(ColorRes.base_white)), true, false));
                                            } else {
                                                Double price = product.getPrice();
                                                Double comparePrice = product.getCompareAtPrice();
                                                priceTv.setText(AppUtils.formatPrice(price, comparePrice, null, null, true, false));
                                            }
                                            //Set stock text if product is sold out
                                            Boolean soldOutEnabled = AppSettings.getCommonSettings(io.realm.Realm.getDefaultInstance()).getShowSoldOut();
                                            // The sold-out label wins over any badge. It needs the
                                            // shared setting on and no available variant; for
                                            // example, a product whose variants are all
                                            // unavailable shows "sold out" even if it is also
                                            // tagged finalsale.
                                            if (soldOutEnabled != null && soldOutEnabled && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                                                stockText.setVisibility(View.VISIBLE);
                                                stockText.setBackgroundColor(itemView.getContext().getResources().getColor(ColorRes.color_39));
                                                stockText.setTextColor(Color.WHITE);
                                                stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_list_text_sold_out));
                                            } else
                                                //Check badge list and show stock text accordingly
                                                if (product.getTags() != null && product.getTags().size() > 0) {
                                                    // Each tag before a match hides the label and the
                                                    // first "finalsale" tag shows it and stops the loop.
                                                    // For example, tags ["new", "finalsale"] end with
                                                    // the final-sale label, and ["finalsale", "new"]
                                                    // stop at the first tag with the same result.
                                                    for (String badge : product.getTags()) {
                                                        if ("finalsale".equals(badge)) {
                                                            stockText.setVisibility(View.VISIBLE);
                                                            stockText.setBackgroundColor(AppUtils.getThemeColor());
                                                            stockText.setTextColor(AppUtils.getThemeTextColor());
                                                            stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_badge_final_sale));
                                                            break;
                                                        } else {
                                                            stockText.setVisibility(View.GONE);
                                                        }
                                                    }
                                                } else {
                                                    stockText.setVisibility(View.GONE);
                                                }
                                        }
                                    } else {
                                        // Item types other than category and product, such as link
                                        // or discount entries, have no stored record, so the row
                                        // shows the item's own title and never price or stock.
                                        stockText.setVisibility(View.GONE);

                                        if (!TextUtils.isEmpty(variant.getTitle())) {
                                            itemTitle.setText(variant.getTitle());
                                        } else {
                                            itemTitle.setVisibility(View.GONE);
                                        }

                                        priceTv.setVisibility(View.GONE);
                                        stockText.setVisibility(View.GONE);

                                        if (!showcaseModel.isItemTitleVisible()) {
                                            bottomLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Rows are only built when the layout has an image column; without
                                // one the section keeps its title row but shows no items.
                                imageLy.addView(itemView);
                            }
                        }
                    }
                } else {
                    view.getLayoutParams().width = 0;
                    view.getLayoutParams().height = 0;
                }
                return view;
            // HORIZONTAL_SCROLL lays items out in a single sideways row of fixed-size cells
            // computed by HorizontalAdapter.
            case "HORIZONTAL_SCROLL":
                if (!isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {

                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    // When empty sections are kept and there are no items, a fixed 150dp height
                    // holds the section's place; every other case wraps the content.
                    if (!hideEmptySections) {
                        if (showcaseModel.getItems().size() < 1) {
                            view.getLayoutParams().height = AppUtils.dpToPx(activity, 150);
                        } else {
                            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    } else {
                        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    BelritoTextView viewAllTitleTv = view.findViewById(ContainerIds.viewAllTv);
                    viewAllTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));

                    RecyclerView itemRecycler = view.findViewById(ContainerIds.itemRecycler);
                    LinearLayout itemTitleLy = view.findViewById(ContainerIds.itemTitleLy);
                    LinearLayout viewAllLy = view.findViewById(ContainerIds.viewAllLy);
                    BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
                    itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                    // With margins on, the container takes the vertical gap and the list takes the
                    // horizontal inset, so the title row keeps its own side position.
                    if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                        view.setPadding(0, bigSpacing, 0, bigSpacing);
                        itemRecycler.setPadding(bigSpacing, 0, bigSpacing, 0);
                    }
                    if (showcaseModel.isTitleVisible()) {
                        itemTitleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                            itemTitleTv.setText(showcaseModel.getTitle());
                            itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        itemTitleLy.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(showcaseModel.getViewAllTarget())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        itemTitleLy.setOnClickListener(new ClickDispatcher(this, showcaseModel, 1));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }

                    // Each bind installs a fresh layout manager and adapter, so cells from an
                    // earlier section bound into this view are replaced.
                    itemRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
                    itemRecycler.setAdapter(new HorizontalAdapter(activity, showcaseModel, hideEmptySections));

                    itemRecycler.setFocusable(false);

                    // Repeated binds of the same RecyclerView add the touch listener only once,
                    // because the marker tag is already set on later calls.
                    addSwipeGuardOnce(itemRecycler);
                } else {
                    view.getLayoutParams().width = 0;
                    view.getLayoutParams().height = 0;
                }
                return view;
            case "SHOWCASE_BANNER_WITH_INDICATOR":
                return bindBannerWithIndicator(showcaseModel, view, hideEmptySections);
            // GRID shows items in fixed columns; the column count, gap and border style together
            // decide each cell's image size in GridAdapter.
            case "GRID":
                if (!isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {

                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    if (!hideEmptySections) {
                        if (showcaseModel.getItems().size() < 1) {
                            view.getLayoutParams().height = AppUtils.dpToPx(activity, 150);
                        } else {
                            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    } else {
                        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    LinearLayout itemTitleLy = view.findViewById(ContainerIds.itemTitleLy);
                    BelritoTextView viewAllTitleTv = view.findViewById(ContainerIds.viewAllTv);
                    //Set font for textviews
                    viewAllTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                    LinearLayout viewAllLy = view.findViewById(ContainerIds.viewAllLy);
                    BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
                    itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                    RecyclerView recyclerView = view.findViewById(ContainerIds.itemRecycler);
                    if (showcaseModel.isTitleVisible()) {
                        itemTitleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                            itemTitleTv.setText(showcaseModel.getTitle());
                            itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        itemTitleLy.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(showcaseModel.getViewAllTarget())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        itemTitleLy.setOnClickListener(new BasketItemClickListener(this, showcaseModel, 1));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }

                    if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                        ((RelativeLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(0, bigSpacing, 0, 0);
                    }

                    // Size maps to columns: MEDIUM gives 3, SMALL gives 4, and anything else,
                    // including LARGE, an unknown value or no size, gives 2.
                    int columnCount = 2;
                    if (!TextUtils.isEmpty(showcaseModel.getSize())) {
                        switch (showcaseModel.getSize()) {
                            case "MEDIUM":
                                columnCount = 3;
                                break;
                            case "SMALL":
                                columnCount = 4;
                                break;
                            default:
                                columnCount = 2;
                                break;
                        }
                    }

                    recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), columnCount));

                    int spacing = bigSpacing;

                    // The first item's type decides how the whole list is filtered. If it is
                    // PRODUCT, each item is looked up as a product and dropped when missing and
                    // hiding is on. Otherwise every item is copied as is, and a null or typeless
                    // first item leaves the grid empty.
                    io.realm.RealmList<ProductVariant> items = new io.realm.RealmList<>();
                    if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0) {
                        if (showcaseModel.getItems().get(0) != null && showcaseModel.getItems().get(0).getType() != null) {
                            if ("PRODUCT".equals(showcaseModel.getItems().get(0).getType())) {

                                for (ProductVariant itemVariant : showcaseModel.getItems()) {
                                    if (hideEmptySections) {
                                        ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), itemVariant.getTargetId());
                                        if (product != null) {
                                            items.add(itemVariant);
                                        }
                                    } else {
                                        items.add(itemVariant);
                                    }
                                }
                            } else {
                                items.addAll(showcaseModel.getItems());
                            }
                        }
                    }

                    // Spacing that is explicitly off (not null) picks a style from whether the
                    // last row is full. For example, 5 items in 2 columns leave 5 % 2 = 1, so
                    // there is no gap and the background is white. 4 items fill every row, so the
                    // cells sit 0.6dp apart on a coloured background that shows through as thin
                    // lines.
                    if (showcaseModel.getSpacingEnabled() != null && !showcaseModel.getSpacingEnabled()) {
                        if (items.size() % columnCount != 0) {
                            spacing = 0;
                            recyclerView.setBackgroundColor(Color.WHITE);
                        } else {
                            recyclerView.setBackgroundColor(view.getResources().getColor(ColorRes.color_107));
                            spacing = AppUtils.dpToPxFloat(view.getContext(), 0.6f);
                        }
                    } else {
                        // Spacing on or unset gives a bigSpacing gap on white.
                        spacing = bigSpacing;
                        recyclerView.setBackgroundColor(Color.WHITE);
                    }

                    if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                        // The container's params are cast to RecyclerView params, so this section
                        // must be bound while it is a child of a RecyclerView. With margins on the
                        // whole block is inset by bigSpacing and the title row loses its own left
                        // and top padding; without margins the title row takes that padding
                        // instead.
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                        params.setMargins(bigSpacing, bigSpacing, bigSpacing, bigSpacing);
                        itemTitleLy.setPadding(0, 0, itemTitleLy.getPaddingRight(), itemTitleLy.getPaddingBottom());
                    } else {
                        itemTitleLy.setPadding(bigSpacing, bigSpacing, itemTitleLy.getPaddingRight(), itemTitleLy.getPaddingBottom());
                        ((RecyclerView.LayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
                    }

                    // A spacing decoration is added when spacing is on or the border is not
                    // explicitly hidden. For example, spacing on gives includeEdge false; spacing
                    // off with hideBorder unset gives includeEdge true; spacing unset with
                    // hideBorder true adds none. Removing the first existing decoration keeps
                    // rebinds from stacking gaps.
                    if (Boolean.TRUE.equals(showcaseModel.getSpacingEnabled()) || !Boolean.TRUE.equals(showcaseModel.getHideBorder())) {
                        if (recyclerView.getItemDecorationCount() > 0) {
                            recyclerView.removeItemDecorationAt(0);
                        }

                        boolean includeEdge = true;

                        if (Boolean.TRUE.equals(showcaseModel.getSpacingEnabled()) || Boolean.TRUE.equals(showcaseModel.getHideBorder())) {
                            includeEdge = false;
                        }

                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount, spacing, includeEdge));
                    }

                    // The computed gap is passed as the adapter's itemSize, which GridAdapter
                    // subtracts per column when it sizes each image.
                    recyclerView.setAdapter(new GridAdapter(activity, showcaseModel, columnCount, spacing, items));

                    // With nested scrolling off the grid does not scroll by itself, so the outer
                    // list moves it with the rest of the page.
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setFocusable(false);
                } else {
                    view.getLayoutParams().width = 0;
                    view.getLayoutParams().height = 0;
                }
                return view;

            // TITLE depends only on the visibility dates, not on items, so it shows even for a
            // section with none.
            case "TITLE":
                if (!isVisibleNow(showcaseModel)) {
                    view.getLayoutParams().width = 0;
                    view.getLayoutParams().height = 0;
                } else {
                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    LinearLayout titleLy = view.findViewById(ContainerIds.titleLy);
                    titleLy.setVisibility(View.VISIBLE);

                    ImageView rightArrowView = view.findViewById(ContainerIds.arraw_view);
                    View arrowSpace = view.findViewById(ContainerIds.arrow_space);

                    // A view-all target shows the arrow and its spacer and makes the whole title
                    // view clickable.
                    if (!TextUtils.isEmpty(showcaseModel.getViewAllTarget())) {
                        arrowSpace.setVisibility(View.VISIBLE);
                        rightArrowView.setVisibility(View.VISIBLE);
                        view.setOnClickListener(new ClickActionListener(this, showcaseModel, 1));
                    } else {
                        arrowSpace.setVisibility(View.GONE);
                        rightArrowView.setVisibility(View.GONE);
                    }

                    BelritoTextView titleView = view.findViewById(ContainerIds.titleTv);
                    String gravity = showcaseModel.getTextAlign();
                    if (gravity == null) {
                        gravity = "";
                    }
                    // LEFT alignment also hides the arrow spacer; CENTER centres the text, and
                    // anything else, including a null alignment, right-aligns it.
                    if (gravity.equals("LEFT")) {
                        arrowSpace.setVisibility(View.GONE);
                        titleView.setGravity(Gravity.LEFT);
                    } else {
                        gravity = showcaseModel.getTextAlign();
                        if (gravity == null) {
                            gravity = "";
                        }
                        if (gravity.equals("CENTER")) {
                            titleView.setGravity(Gravity.CENTER);
                        } else {
                            titleView.setGravity(Gravity.RIGHT);
                        }
                    }

                    // The title size is fixed at 19sp, whatever the layout declares.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    titleView.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                    if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                        titleView.setText(showcaseModel.getTitle());
                    }
                    view.setFocusable(false);
                }
                return view;
            // CIRCLE shows round item images in a sideways row; an empty kept section reserves
            // 130dp.
            case "CIRCLE":
                if (!isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {

                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    if (!hideEmptySections) {
                        if (showcaseModel.getItems().size() < 1) {
                            view.getLayoutParams().height = AppUtils.dpToPx(activity, 130);
                        } else {
                            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    } else {
                        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    BelritoTextView viewAllTitleTv = view.findViewById(ContainerIds.viewAllTv);
                    viewAllTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));

                    RecyclerView itemRecycler = view.findViewById(ContainerIds.itemRecycler);
                    LinearLayout itemTitleLy = view.findViewById(ContainerIds.itemTitleLy);
                    LinearLayout viewAllLy = view.findViewById(ContainerIds.viewAllLy);
                    BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
                    itemTitleTv.setFont(view.getContext(), AppUtils.getFont(activity, FontStyle.MEDIUM.toString()));

                    if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                        view.setPadding(0, bigSpacing, 0, bigSpacing);
                        itemRecycler.setPadding(bigSpacing, 0, bigSpacing, 0);
                    }
                    if (showcaseModel.isTitleVisible()) {
                        itemTitleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                            itemTitleTv.setText(showcaseModel.getTitle());
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        itemTitleLy.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(showcaseModel.getViewAllTarget())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        itemTitleLy.setOnClickListener(new RefreshClickListener(this, showcaseModel));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }

                    // Nested scrolling is off for this sideways row, so vertical drags over it
                    // reach the outer list.
                    itemRecycler.setNestedScrollingEnabled(false);

                    itemRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayout.HORIZONTAL, false));
                    itemRecycler.setAdapter(new CircleAdapter(showcaseModel, hideEmptySections));

                    itemRecycler.setFocusable(false);

                    addSwipeGuardOnce(itemRecycler);
                } else {
                    view.getLayoutParams().width = 0;
                    view.getLayoutParams().height = 0;
                }
                return view;
            case "SHOWCASE_RECENTLY_VIEW":
                // RECENTLY_VIEW needs both the date window and at least one recently viewed
                // product; otherwise it collapses. Its view-all label is always hidden.
                if (isVisibleNow(showcaseModel)) {
                    BelritoApplication.instance.getRecentlyViewedProducts();
                    if (BelritoApplication.instance.getRecentlyViewedProducts().size() >= 1) {

                        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        BelritoTextView viewAllTitleTv = view.findViewById(ContainerIds.viewAllTv);
                        viewAllTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));

                        RecyclerView itemRecycler = view.findViewById(ContainerIds.itemRecycler);
                        LinearLayout itemTitleLy = view.findViewById(ContainerIds.itemTitleLy);
                        LinearLayout viewAllLy = view.findViewById(ContainerIds.viewAllLy);
                        viewAllLy.setVisibility(View.GONE);

                        BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
                        itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                        if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                            view.setPadding(0, bigSpacing, 0, bigSpacing);
                            itemRecycler.setPadding(bigSpacing, 0, bigSpacing, 0);
                        }
                        if (showcaseModel.isTitleVisible()) {
                            itemTitleLy.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                                itemTitleTv.setText(showcaseModel.getTitle());
                                itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                            } else {
                                itemTitleTv.setText("");
                            }
                        } else {
                            itemTitleLy.setVisibility(View.GONE);
                        }

                        itemRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
                        // The adapter copies the recently viewed list when it is created, so
                        // products viewed later appear only after the section is bound again.
                        itemRecycler.setAdapter(new RecentlyViewedAdapter(activity, showcaseModel));
                        addSwipeGuardOnce(itemRecycler);

                        itemRecycler.setFocusable(false);
                    } else {
                        view.getLayoutParams().width = 0;
                        view.getLayoutParams().height = 0;
                    }
                } else {
                    view.getLayoutParams().width = 0;
                    view.getLayoutParams().height = 0;
                }
                return view;
            case "SEPERATOR":
                if (!isVisibleNow(showcaseModel)) {
                    view.getLayoutParams().width = 0;
                    view.getLayoutParams().height = 0;
                } else {
                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    ImageView imageView = view.findViewById(ContainerIds.imageView);
                    // TYPE1 to TYPE4 each load a bundled drawable and CUSTOM loads the section's
                    // own image URL. EMPTY clears the image. CUSTOM without a URL and any other
                    // value leave whatever image the view already held.
                    if ("TYPE3".equals(showcaseModel.getSeparatorType())) {
                        ImageLoader.loadImage(DrawableIds.line, Glide.with(view.getContext()), imageView);
                    } else if ("TYPE2".equals(showcaseModel.getSeparatorType())) {
                        ImageLoader.loadImage(DrawableIds.wave, Glide.with(view.getContext()), imageView);
                    } else if ("TYPE1".equals(showcaseModel.getSeparatorType())) {
                        ImageLoader.loadImage(DrawableIds.zigzag, Glide.with(view.getContext()), imageView);
                    } else if ("TYPE4".equals(showcaseModel.getSeparatorType())) {
                        ImageLoader.loadImage(DrawableIds.dash, Glide.with(view.getContext()), imageView);
                    } else if ("CUSTOM".equals(showcaseModel.getSeparatorType())) {
                        if (showcaseModel.getSeparatorImage() != null && showcaseModel.getSeparatorImage().getUrl() != null) {
                            DrawableTypeRequest<String> request = Glide.with(view.getContext()).load(showcaseModel.getSeparatorImage().getUrl());
                            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                            request.into(imageView);
                        }
                    } else if ("EMPTY".equals(showcaseModel.getSeparatorType())) {
                        imageView.setImageDrawable(null);
                    }
                    view.setFocusable(false);
                }
                return view;
            case "SEARCH_BAR":
                return bindSearchBar(showcaseModel, view);
            case "SHOWCASE_COUNTDOWNTIMER":
                return bindCountdown(showcaseModel, view, hideEmptySections);

            case "SHOWCASE_VIDEO":
                return bindVideo(showcaseModel, view, hideEmptySections);
        }
        // Unknown types leave the view untouched and return null, so the caller must handle a null
        // result.
        return null;
    }

    /**
     * Height is a third of the usable width times a ratio factor: VERTICAL_RECTANGLE uses 4,
     * HORIZONTAL_RECTANGLE 2, SQUARE 3, and any other non-AUTO_SCALE type 1. The screen width is
     * an int, so the division truncates first. For example, on a 1080 px screen the heights are
     * 1440, 720, 1080 and 360; with margins on and bigSpacing 40 the base becomes (1080 - 80) / 3
     * = 333, so a square gets 999. getImageType must be non-null.
     */
    @NotNull
    public final ViewGroup.LayoutParams createImageLayoutParams(ShowcaseModel showcaseModel, ImageView imageView, ProductVariant productVariant) {
        float mindWidthRatio = 3.0f;

        if (showcaseModel.getImageType().equals("VERTICAL_RECTANGLE")) {
            mindWidthRatio = 4f;
        } else if (showcaseModel.getImageType().equals("HORIZONTAL_RECTANGLE")) {
            mindWidthRatio = 2f;
        } else if (!showcaseModel.getImageType().equals("SQUARE")) {
            if (showcaseModel.getImageType().equals("AUTO_SCALE")) {
                // AUTO_SCALE with no image ratio returns wrap-content params and lets the image
                // keep its own aspect through adjustViewBounds.
                if (productVariant == null || productVariant.getImage() == null ||
                        TextUtils.isEmpty(productVariant.getImage().getRatio())) {
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ViewGroup.LayoutParams layoutParams;
                    if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    return layoutParams;
                }
                // A ratio is width over height. For example, "1.5" gives 3 / 1.5 = 2, so 1080 px
                // yields a 720 px height. A ratio that does not parse as a float throws
                // NumberFormatException out of this method.
                mindWidthRatio = 3.0f / Float.parseFloat(productVariant.getImage().getRatio());
            } else {
                mindWidthRatio = 1f;
            }
        }

        ViewGroup.LayoutParams layoutParams;
        // The params class matches the image's current params class, so callers must cast the
        // result to whatever their layout uses.
        if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (AppUtils.getScreenWidth(imageView.getContext()) / 3 * mindWidthRatio));
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (AppUtils.getScreenWidth(imageView.getContext()) / 3 * mindWidthRatio));
        }
        if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
            int spacing = bigSpacing;
            if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((AppUtils.getScreenWidth(imageView.getContext()) - spacing * 2) / 3 * mindWidthRatio));
            } else {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((AppUtils.getScreenWidth(imageView.getContext()) - spacing * 2) / 3 * mindWidthRatio));
            }
        }
        return layoutParams;
    }

    /**
     * Returns a factor that carousel widths subtract from 4.0: LARGE 2.25, SMALL 1.75, and MEDIUM,
     * unknown or null 2.0. A bigger factor means a smaller divisor and wider items. For example,
     * 1000 px of usable width gives 1000 / 1.75 = 571 for LARGE, 500 for MEDIUM and 444 for SMALL.
     */
    public final double sizeMultiplier(ShowcaseModel showcaseModel) {
        double sizeMultiplier = 2.0;
        if (showcaseModel.getSize() != null) {
            switch (showcaseModel.getSize()) {
                case "LARGE":
                    sizeMultiplier = 2.25;
                    break;
                case "SMALL":
                    sizeMultiplier = 1.75;
                    break;
                case "MEDIUM":
                default:
                    break;
            }
        }
        return sizeMultiplier;
    }

    /**
     * Returns true when the section should collapse. Outside its date window it is always empty. A
     * null or empty list answers hideEmptySections. A list that starts with an item other than a
     * product is never empty. A leading run of products is empty only when none of them is stored
     * and hiding is on. For example, [missing product, category] with hiding on returns true,
     * while [category, missing product] returns false.
     */
    public final boolean isEmptyShowcase(List<ProductVariant> variants, ShowcaseModel showcaseEntity, boolean hideEmptySections) {
        if (!isVisibleNow(showcaseEntity)) {
            return true;
        }
        if (variants != null) {
            // The cast requires the list to be an io.realm.RealmList. Any other List implementation
            // throws ClassCastException here, so callers must pass the model's own item list.
            io.realm.RealmList<ProductVariant> items = (io.realm.RealmList<ProductVariant>) variants;
            if (items.size() >= 1) {
                // Only a leading run of products may hide the section, and only when none of them is cached
                boolean hideSection = false;
                for (ProductVariant variant : items) {
                    if (!"PRODUCT".equals(variant.getType())) {
                        break;
                    }
                    if (AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId()) != null) {
                        return false;
                    }
                    hideSection = hideEmptySections;
                }
                return hideSection;
            }
        }
        return hideEmptySections;
    }

    /**
     * Builds a centred, snapping carousel. The RecyclerView is stored in recycler and, the first
     * time, in recyclers. Layout manager, swipe guard, adapter and snap helper are set in that
     * order, and the starting scroll happens only after the adapter is in place.
     */
    public View bindCarousel(ShowcaseModel showcaseModel, ViewGroup view, boolean hideEmptySections) {
        if (!isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            // As in the other list sections, an empty kept carousel reserves 150dp.
            if (!hideEmptySections) {
                if (showcaseModel.getItems().size() < 1) {
                    view.getLayoutParams().height = AppUtils.dpToPx(activity, 150);
                } else {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            BelritoTextView viewAllTitleTv = view.findViewById(ContainerIds.viewAllTv);
            viewAllTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));

            recycler = view.findViewById(ContainerIds.itemRecycler);
            LinearLayout itemTitleLy = view.findViewById(ContainerIds.itemTitleLy);
            LinearLayout viewAllLy = view.findViewById(ContainerIds.viewAllLy);
            BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
            itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));

            if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                // With margins on, the container is padded by bigSpacing on all sides and the
                // title row takes equal negative side margins, so it still spans the full width.
                view.setPadding(bigSpacing, bigSpacing, bigSpacing, bigSpacing);
                ((RelativeLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(-bigSpacing, 0, -bigSpacing, 0);
            }
            if (showcaseModel.isTitleVisible()) {
                itemTitleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                    itemTitleTv.setText(showcaseModel.getTitle());
                    itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
                } else {
                    itemTitleTv.setText("");
                }
            } else {
                itemTitleLy.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(showcaseModel.getViewAllTarget())) {
                viewAllLy.setVisibility(View.VISIBLE);
                itemTitleLy.setOnClickListener(new BasketItemClickListener(this, showcaseModel, 2));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            //Get size multiplier
            double sizeMultiplier = sizeMultiplier(showcaseModel);

            //Get item spacing
            int spacing = showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled() ? mediumSpacing : 0;
            int sideMargin = AppUtils.dpToPx(view.getContext(), 5);

            //Get item width
            int itemWidth = (int) ((AppUtils.getScreenWidth(view.getContext()) - bigSpacing * 2) / (4.0 - sizeMultiplier) - (sideMargin * 2 + spacing / 2));

            // Half an item of padding on each side lets the first and last items reach the centre.
            // For example, with a 1080 px screen, bigSpacing 40, a 2.0 factor, no spacing and 5dp
            // at 15 px, the width is (1080 - 80) / 2.0 - 30 = 470, so each side gets 235 px.
            recycler.setPadding(itemWidth / 2, 0, itemWidth / 2, 0);

            CenterZoomLayoutManager manager = new CenterZoomLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
            recycler.setLayoutManager(manager);
            addSwipeGuardOnce(recycler);
            recycler.setAdapter(new CarouselAdapter(activity, showcaseModel, hideEmptySections));

            SnapHelper snapHelper = new PagerSnapHelper();
            // The existing fling listener is cleared first, because attachToRecyclerView throws
            // IllegalStateException when one is already set, as it would be on a rebind.
            recycler.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recycler);

            if (recycler.getAdapter() != null) {
                // Starts on the second item, so the first shows partly at the left of the centred
                // one.
                recycler.scrollToPosition(1);
            }

            if (!recyclers.contains(recycler)) {
                recyclers.add(recycler);
            }

        } else {
            view.getLayoutParams().width = 0;
            view.getLayoutParams().height = 0;
        }
        return view;
    }

    /**
     * The timer counts down to the section's end date. When hide-when-finished is on, an already
     * finished timer collapses the section at once, and a callback is installed so a running one
     * can collapse it later. A missing end date hides the view with GONE but leaves its full-width
     * size.
     */
    public View bindCountdown(ShowcaseModel showcaseModel, ViewGroup view, boolean hideEmptySections) {
        if (!isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            FrameLayout cdLayout = view.findViewById(ContainerIds.cdtimer_layout);
            cdLayout.setVisibility(View.VISIBLE);

            ImageView countdownImg = view.findViewById(ContainerIds.countdown_img);

            BelritoTextView countdownTitleTv = view.findViewById(ContainerIds.countdownTitleTv);
            BelritoTextView countdownSubtitleTv = view.findViewById(ContainerIds.countdownSubtitleTv);
            ShopneyCountdownTimer countdownTimer = view.findViewById(ContainerIds.countdownTimer);
            countdownTimer.setType(1);

            // A null flag leaves the timer's own hide setting as it was.
            if (showcaseModel.getHideWhenFinished() != null) {
                countdownTimer.setHideWhenFinished(showcaseModel.getHideWhenFinished());
            }

            //Set font to textviews
            int font = AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString());
            countdownTitleTv.setFont(view.getContext(), font);
            countdownSubtitleTv.setFont(view.getContext(), font);

            if (showcaseModel.isTitleVisible()) {
                countdownTitleTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                    countdownTitleTv.setText(showcaseModel.getTitle());
                } else {
                    countdownTitleTv.setText("");
                }
            } else {
                countdownTitleTv.setVisibility(View.GONE);
            }

            if (showcaseModel.isItemTitleVisible()) {
                countdownSubtitleTv.setVisibility(View.VISIBLE);
                // The subtitle comes from the first item, if any; the section itself has no
                // subtitle.
                if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0 && !TextUtils.isEmpty(showcaseModel.getItems().get(0).getSubtitle())) {
                    countdownSubtitleTv.setText(showcaseModel.getItems().get(0).getSubtitle());
                } else {
                    countdownSubtitleTv.setText("");
                }
            } else {
                countdownSubtitleTv.setVisibility(View.GONE);
            }

            if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                view.setPadding(bigSpacing, bigSpacing, bigSpacing, bigSpacing);
            }

            // Needs at least one item, since get(0) throws IndexOutOfBoundsException on an empty
            // list.
            ProductVariant variant = showcaseModel.getItems().get(0);

            // The countdown image must have LinearLayout params, or createImageLayoutParams
            // returns FrameLayout params and this cast throws.
            countdownImg.setLayoutParams((LinearLayout.LayoutParams) createImageLayoutParams(showcaseModel, countdownImg, variant));

            AdapterRefreshCallback listener = null;
            String url = null;
            if (variant != null && variant.getCountdownImage() != null && variant.getCountdownImage().getUrl() != null) {
                url = variant.getCountdownImage().getUrl();
            }
            if (url != null) {
                countdownImg.setVisibility(View.VISIBLE);
                DrawableTypeRequest<String> request = Glide.with(view.getContext()).from(String.class);
                request.load(url);
                request.dontAnimate();
                request.error(DrawableIds.no_product_icon).placeholder(DrawableIds.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(countdownImg);
            } else {
                countdownImg.setVisibility(View.GONE);
            }

            if (showcaseModel.isClickable()) {
                view.setOnClickListener(new ClickActionListener(this, showcaseModel, 1));
            }

            // With no image and a visible title, the timer sits directly under the title;
            // otherwise it keeps a bigSpacing gap above it.
            if (countdownImg.getVisibility() == View.GONE && countdownTitleTv.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).topMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).topMargin = bigSpacing;
            }

            // The timer drops its bottom gap only when the subtitle is showing below it.
            if (countdownSubtitleTv.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).bottomMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).bottomMargin = bigSpacing;
            }

            if (showcaseModel.getEndDate() != null) {
                view.setVisibility(View.VISIBLE);
                if (showcaseModel.getHideWhenFinished() != null && showcaseModel.getHideWhenFinished()) {
                    // A remaining time of zero or less counts as finished. Collapsing the view,
                    // its texts and the margins removes every gap the section would leave.
                    if (AppUtils.getRemainingTime(showcaseModel.getEndDate()) <= 0L) {
                        view.setVisibility(View.GONE);
                        view.getLayoutParams().height = 0;
                        view.getLayoutParams().width = 0;
                        countdownTitleTv.setVisibility(View.GONE);
                        countdownSubtitleTv.setVisibility(View.GONE);
                        ((LinearLayout.LayoutParams) countdownImg.getLayoutParams()).setMargins(0, 0, 0, 0);
                        ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).setMargins(0, 0, 0, 0);
                    }
                    listener = new AdapterRefreshCallback(this, view, cdLayout);
                }
                if (showcaseModel.getTimerTextColor() != null) {
                    countdownTimer.setTextColor(showcaseModel.getTimerTextColor());
                }
                // listener stays null unless hide-when-finished is on, so otherwise the timer runs
                // with no finish callback.
                countdownTimer.setCountdownTimerListener(listener);
                countdownTimer.start(showcaseModel.getEndDate());
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.getLayoutParams().width = 0;
            view.getLayoutParams().height = 0;
        }
        return view;
    }

    /**
     * The bar type picks the background: TYPE1 square corners, TYPE2 rounded, anything else the
     * ellipse drawable. getSearchBarType must be non-null.
     */
    public View bindSearchBar(ShowcaseModel showcaseModel, ViewGroup view) {
        if (!isVisibleNow(showcaseModel)) {
            view.getLayoutParams().width = 0;
            view.getLayoutParams().height = 0;
            return view;
        }

        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        BelritoTextView searchView = view.findViewById(ContainerIds.searchView);
        searchView.setVisibility(View.VISIBLE);
        ImageView barcodeIv = view.findViewById(ContainerIds.barcodeIv);
        if (showcaseModel.getSearchBarType().equals("TYPE1")) {
            searchView.setBackground(view.getContext().getResources().getDrawable(DrawableIds.search_view_square_corner_bg));
        } else if (showcaseModel.getSearchBarType().equals("TYPE2")) {
            searchView.setBackground(view.getContext().getResources().getDrawable(DrawableIds.search_view_rounded_corner_bg));
        } else {
            searchView.setBackground(view.getContext().getResources().getDrawable(DrawableIds.search_view_ellipse_corner_bg));
        }
        //Set font for textviews
        searchView.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
        searchView.setOnClickListener(new ShowcaseClickListener(view, showcaseModel, 1));
        view.setFocusable(false);
        // The barcode button shows only when the integration settings enable barcodes and the
        // feature flag does not hide it.
        barcodeIv.setVisibility(!AppSettings.getIntegrationSettings(io.realm.Realm.getDefaultInstance()).getBarcodeEnabled().booleanValue() || FeatureFlags.hideBarcodeButton() ? View.GONE : View.VISIBLE);
        barcodeIv.setOnClickListener(new ScanButtonClickListener(view, showcaseModel));
        return view;
    }

    /**
     * Builds a player per bind and releases any player already attached to the view. Sizing,
     * thumbnail, controls and listeners are set up before the media is prepared, so the first
     * state changes already reach the listener. Needs at least one item for get(0).
     */
    public View bindVideo(ShowcaseModel showcaseModel, ViewGroup view, boolean hideEmptySections) {
        if (!isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            ProductVariant variant = showcaseModel.getItems().get(0);

            LinearLayout itemTitleLy = view.findViewById(ContainerIds.itemTitleLy);
            BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
            BelritoTextView actionTitleTv = view.findViewById(ContainerIds.action_title_tv);

            LinearLayout viewAllLy = view.findViewById(ContainerIds.viewAllLy);
            viewAllLy.setVisibility(View.GONE);

            PlayerView showcaseVideoPlayer = view.findViewById(ContainerIds.showcase_video_player);
            ImageView playButton = view.findViewById(ContainerIds.play_button);

            // These controls are looked up inside the player view, because they belong to its
            // controller layout rather than to the section layout.
            RelativeLayout controllerContainer = showcaseVideoPlayer.findViewById(ContainerIds.controller_container);
            ImageView imageView = showcaseVideoPlayer.findViewById(ContainerIds.showcase_video_player_thumbnail);
            ImageView muteImg = showcaseVideoPlayer.findViewById(ContainerIds.exo_volume_icon);
            ImageView reStartImg = showcaseVideoPlayer.findViewById(ContainerIds.exo_restart_btn);
            BelritoTextView exoDuration = showcaseVideoPlayer.findViewById(ContainerIds.exo_duration);
            BelritoTextView exoPosition = showcaseVideoPlayer.findViewById(ContainerIds.exo_position);
            ImageView exoffwd = showcaseVideoPlayer.findViewById(ContainerIds.exo_ffwd);
            ImageView exorew = showcaseVideoPlayer.findViewById(ContainerIds.exo_rew);
            LinearLayout playerLayout = view.findViewById(ContainerIds.player_layout);

            imageView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);

            //Set font for textviews
            exoDuration.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
            exoPosition.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
            itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
            actionTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.DEFAULT.toString()));

            if (showcaseModel.isItemTitleVisible()) {
                actionTitleTv.setVisibility(View.VISIBLE);
                if (variant != null) {
                    actionTitleTv.setText(variant.getTitle());
                } else {
                    actionTitleTv.setText("");
                }
            } else {
                actionTitleTv.setVisibility(View.GONE);
            }

            // With margins on, the controller and mute button are inset so they clear the padded
            // edge; without margins the controller touches the edge and the mute button keeps a
            // 10dp gap.
            if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                view.setPadding(bigSpacing, bigSpacing, bigSpacing, bigSpacing);
                ((LinearLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(-bigSpacing, 0, -bigSpacing, 0);
                //For setting margin from both ends
                ((RelativeLayout.LayoutParams) controllerContainer.getLayoutParams()).setMarginEnd(AppUtils.dpToPx(activity, 10));
                ((RelativeLayout.LayoutParams) muteImg.getLayoutParams()).setMarginEnd(AppUtils.dpToPx(activity, 30));
            } else {
                view.setPadding(0, 0, 0, 0);
                ((LinearLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(0, 0, 0, 0);
                //For setting margin from both ends
                ((RelativeLayout.LayoutParams) controllerContainer.getLayoutParams()).setMarginEnd(0);
                ((RelativeLayout.LayoutParams) muteImg.getLayoutParams()).setMarginEnd(AppUtils.dpToPx(activity, 10));
            }

            if (showcaseModel.isTitleVisible()) {
                itemTitleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                    itemTitleTv.setText(showcaseModel.getTitle());
                } else {
                    itemTitleTv.setText("");
                }
            } else {
                itemTitleLy.setVisibility(View.GONE);
            }

            ExoPlayer.Builder builder = new ExoPlayer.Builder(view.getContext());
            // Mirrors what the builder's build() does: checkState throws if this builder was
            // already used, and the flag then marks it used. A fresh builder is made each bind, so
            // the check passes here.
            boolean built = builder.buildCalled;
            Assertions.checkState(!built);
            builder.buildCalled = true;
            SimpleExoPlayer player = new SimpleExoPlayer(builder);
            // The player left on a rebound view is released before the new one replaces it, so its
            // decoder and network resources are freed.
            if (showcaseVideoPlayer.getPlayer() != null) {
                showcaseVideoPlayer.getPlayer().release();
            }
            showcaseVideoPlayer.setPlayer(player);

            // The layout takes the full screen width, and aspectRatio actually holds the height,
            // width divided by the item's aspect. For example, 1080 / 1.7778 gives 607. A null
            // aspect becomes the string "null", fails to parse, and the catch makes the view
            // square, as does any result below 1.
            int playerHeight = 0;
            int playerWidth = AppUtils.getScreenWidth(view.getContext()) + playerHeight;
            int aspectRatio = -1;
            try {
                if (variant != null) {
                    aspectRatio = (int) ((float) (playerWidth) / (float) Double.parseDouble(String.valueOf(variant.getAspectRatio())));
                }
                if (aspectRatio < 1) {
                    aspectRatio = playerWidth;
                }
            } catch (Exception e) {
                aspectRatio = playerWidth;
            }
            playerLayout.setLayoutParams(new LinearLayout.LayoutParams(playerWidth, aspectRatio));

            if (variant != null) {
                // Autoplay needs the item's flag and the "singleShowcase" screen type; elsewhere
                // play waits for the button.
                player.setPlayWhenReady(variant.getAutoPlay() != null && (variant.getAutoPlay() && "singleShowcase".equals(showcaseType)));
            }

            // Nothing is prepared yet, so the player is not playing and the play button shows at
            // bind time.
            playButton.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);

            if (variant != null && variant.getImage() != null && !TextUtils.isEmpty(variant.getImage().getUrl())) {
                DrawableTypeRequest<String> request = Glide.with(view.getContext()).load(variant.getImage().getUrl());
                request.dontAnimate();
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.into(imageView);
                // While a thumbnail covers the video, touches do not hide the controller; the flag
                // is set back to true on the first playing change.
                showcaseVideoPlayer.setControllerHideOnTouch(false);
            } else {
                imageView.setImageDrawable(null);
            }

            if (variant != null && variant.getLoop() != null && variant.getLoop()) {
                // repeat all
                player.setRepeatMode(2);
            }

            if (variant != null && variant.getAutoPlay() != null && variant.getAutoPlay()) {
                // For autoplay items the control bar follows showControls; for other items it
                // keeps its current visibility until playback starts.
                controllerContainer.setVisibility(variant.getShowControls() != null && variant.getShowControls() ? View.VISIBLE : View.GONE);
            }

            if (variant != null) {
                // FIT maps to resize mode 0 and FILL to mode 4; any other value keeps the view's
                // current mode.
                if ("FIT".equals(variant.getScaleType())) {
                    showcaseVideoPlayer.setResizeMode(0);
                } else if ("FILL".equals(variant.getScaleType())) {
                    showcaseVideoPlayer.setResizeMode(4);
                }
            }

            exoffwd.setOnClickListener(new ClickHandler2(player, 5));

            exorew.setOnClickListener(new ViewClickHandler(player, 8));

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At or past the end, a tap rewinds to the start before playing. When the
                    // duration is still unknown, the library's unset value is negative, so this
                    // also seeks to 0.
                    if (player.getDuration() <= player.getCurrentPosition()) {
                        player.seekTo(0L);
                    }
                    player.setPlayWhenReady(true);
                }
            });

            reStartImg.setOnClickListener(new CartClickListener(player, 2));

            // Muted variants pass 0f and others (and no variant) 1f, and the mute icon below is chosen from player.getVolume() being above 0.
            player.setVolume((variant != null && Boolean.TRUE.equals(variant.getMuted())) ? 0f : 1f);
            // The icon reflects the volume just set, so a muted item starts with the mute icon.
            DrawableTypeRequest<Integer> muteRequest = Glide.with(view.getContext()).load((player.getVolume() > 0f) ? DrawableIds.video_unmute_btn : DrawableIds.video_mute_btn);
            muteRequest.dontAnimate();
            muteRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            muteRequest.into(muteImg);
            muteImg.setOnClickListener(new MuteToggleListener(player, view, muteImg));

            Player.EventListener playerListener = new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The play button comes back at the end only when controls are off.
                    if (playbackState == com.google.android.exoplayer2.Player.STATE_ENDED &&
                            variant.getShowControls() != null && !variant.getShowControls()) {
                        playButton.setVisibility(View.VISIBLE);
                        controllerContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // Once playing, the thumbnail and play button go away. A pause brings the
                    // button back only when controls are not explicitly on, since the control bar
                    // then offers play itself.
                    if (isPlaying) {
                        imageView.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                    } else if (variant != null && !player.isPlaying() && !Boolean.TRUE.equals(variant.getShowControls())) {
                        playButton.setVisibility(View.VISIBLE);
                    }
                    showcaseVideoPlayer.setControllerHideOnTouch(true);

                    // Restart and mute buttons appear on the first playing change; restart follows
                    // showRestart.
                    if (variant != null) {
                        reStartImg.setVisibility(variant.getShowRestart() != null && variant.getShowRestart() ? View.VISIBLE : View.GONE);
                        muteImg.setVisibility(View.VISIBLE);
                        if (variant.getShowControls() != null && variant.getShowControls()) {
                            controllerContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The remaining callbacks are no-ops.
                @Override
                public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }

                @Override
                public void onEvents(Player player, Player.Events events) {
                }

                @Override
                public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                }

                @Override
                public void onTrackSelectionParametersChanged(SelectionParameters trackSelection) {
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @Override
                public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                }

                @Override
                public void onTracksChanged(MediaTrackSet trackGroups, SelectionArray trackSelections) {
                }

                @Override
                public void onTracksInfoChanged(TracksInfo tracksInfo) {
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onSeekProcessed() {
                }

                @Override
                public void onPlayerErrorChanged(PlaybackException error) {
                }

                @Override
                public void onAvailableCommandsChanged(Player.Commands availableCommands) {
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                }
            };
            player.addListener(playerListener);

            // Only URLs that pass isValidUrl are prepared; otherwise the player stays idle and
            // shows only the thumbnail and play button.
            if (variant != null && AppUtils.isValidUrl(variant.getUrl())) {
                String videoUrl = variant.getUrl();
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this.activity, Util.getUserAgent(this.activity, "ShowcaseVideoPlayer"));
                if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                    player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl)));
                }
            }
        } else {
            view.getLayoutParams().width = 0;
            view.getLayoutParams().height = 0;
        }

        return view;
    }

    /**
     * Shows an auto-scrolling pager with a dot indicator. The indicator is attached after the
     * adapter is set, and the scroll loop is started last, once the interval is in place.
     */
    public View bindBannerWithIndicator(ShowcaseModel showcaseModel, ViewGroup view, boolean hideEmptySections) {
        if (!isEmptyShowcase(showcaseModel.getItems(), showcaseModel, hideEmptySections)) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            // An empty kept section reserves 130dp.
            if (!hideEmptySections) {
                if (showcaseModel.getItems().size() < 1) {
                    view.getLayoutParams().height = AppUtils.dpToPx(activity, 130);
                } else {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            int itemTitleLyId = ContainerIds.itemTitleLy;
            LinearLayout itemTitleLy = view.findViewById(itemTitleLyId);
            BelritoTextView viewAllTitleTv = view.findViewById(ContainerIds.viewAllTv);
            //Set font for textviews
            viewAllTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));
            LinearLayout viewAllLy = view.findViewById(ContainerIds.viewAllLy);
            BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
            itemTitleTv.setFont(view.getContext(), AppUtils.getFont(view.getContext(), FontStyle.MEDIUM.toString()));

            // With margins on, the container is padded on every side and the title row's negative
            // side margins keep it full width.
            if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                view.setPadding(bigSpacing, bigSpacing, bigSpacing, bigSpacing);
                ((RelativeLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(-bigSpacing, 0, -bigSpacing, 0);
            }

            if (showcaseModel.isTitleVisible()) {
                itemTitleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcaseModel.getTitle())) {
                    itemTitleTv.setText(showcaseModel.getTitle());
                } else {
                    itemTitleTv.setText("");
                }
            } else {
                itemTitleLy.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(showcaseModel.getViewAllTarget())) {
                viewAllLy.setVisibility(View.VISIBLE);
                itemTitleLy.setOnClickListener(new ReloadClickListener(this, showcaseModel));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            AutoScrollWrapViewPager viewPager = view.findViewById(ContainerIds.viewPager);
            ScrollingPagerIndicator scrollingPagerIndicator = view.findViewById(ContainerIds.indicator);
            scrollingPagerIndicator.setVisibility(View.VISIBLE);
            scrollingPagerIndicator.setSelectedDotColor(AppUtils.getThemeColor());
            scrollingPagerIndicator.setDotColor(view.getContext().getResources().getColor(ColorRes.base_indicator));

            // The indicator check below uses the raw item list, so a section whose single product
            // is filtered out still hides its dots, while two items with one filtered out still
            // show them.
            ShowcaseSliderAdapter showcaseSliderAdapter = new ShowcaseSliderAdapter(activity, showcaseModel, hideEmptySections);
            //To hide pager in case, single product
            if (showcaseModel.getItems() == null || showcaseModel.getItems().size() == 1) {
                scrollingPagerIndicator.setVisibility(View.GONE);
            }

            // Any non-null type other than INNER lets the pager wrap its content; INNER and a null
            // type get the fixed heights below.
            if (showcaseModel.getBannerType() != null && (showcaseModel.getBannerType() == null || !showcaseModel.getBannerType().equalsIgnoreCase("INNER"))) {
                viewPager.wrapContent = true;
            } else {
                // The default height equals the screen width, giving square pages.
                // HORIZONTAL_RECTANGLE uses 2/3 and VERTICAL_RECTANGLE 4/3 of that, less both
                // margins when they are on. For example, a 1080 px screen with bigSpacing 40 gives
                // (1000 / 3) * 2 = 666 px, and 720 px without margins.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.getScreenWidth(view.getContext()));
                if (showcaseModel.getImageType().equals("HORIZONTAL_RECTANGLE")) {
                    lp = (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ((AppUtils.getScreenWidth(view.getContext()) - bigSpacing * 2) / 3) * 2) : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (AppUtils.getScreenWidth(view.getContext())) / 3 * 2);
                } else if (showcaseModel.getImageType().equals("VERTICAL_RECTANGLE")) {
                    lp = (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ((AppUtils.getScreenWidth(view.getContext()) - bigSpacing * 2) / 3) * 4) : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (AppUtils.getScreenWidth(view.getContext())) / 3 * 4);
                }
                // The pager is positioned below the title row because the container lays its
                // children out relatively.
                lp.addRule(RelativeLayout.BELOW, itemTitleLyId);

                viewPager.setLayoutParams(lp);
            }

            // OUTER banners draw the indicator with no margins.
            if (showcaseModel.getBannerType() != null && showcaseModel.getBannerType().equals("OUTER")) {
                ((RelativeLayout.LayoutParams) scrollingPagerIndicator.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            viewPager.setAdapter(showcaseSliderAdapter);
            scrollingPagerIndicator.attachToPager(viewPager);

            view.getContext();
            // Page changes animate over 800 ms instead of the pager's default duration.
            setPagerScrollSpeed(viewPager, 800);
            viewPager.setInterval(6000); // 6 seconds
            // Removing any pending message 0 before sending a new one keeps a rebind from running
            // two scroll loops on the same pager.
            viewPager.isAutoScroll = true; // Indicates the loop is started.
            long interval = viewPager.interval;
            viewPager.handler.removeMessages(0);
            viewPager.handler.sendEmptyMessageDelayed(0, interval);

            view.setFocusable(false);

        } else {
            view.getLayoutParams().width = 0;
            view.getLayoutParams().height = 0;
        }
        return view;
    }

    /**
     * A product item's title: with a translation service on, the showcase item's title, which the start translated
     * with the showcases (LangShop translates no product), else the stored product's.
     */
    static String productTitle(ProductVariant item, ProductEntity product) {
        return WeglotTranslator.isTranslationEnabled() && !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : product.getTitle();
    }

    /**
     * Every tap is tracked first. CATEGORY and PRODUCT items open their target. URL opens a link
     * and LOYALTY the loyalty screen. DISCOUNT applies the code and shows the basket. NONE and
     * unknown types stop after tracking. getType must be non-null.
     */
    public final void handleItemClick(ProductVariant productVariant, ShowcaseModel showcaseModel) {
        AnalyticsTracker.getInstance().trackShowcaseItemViewed(productVariant.getId(), showcaseModel.getId());
        if (productVariant.getType().equals("CATEGORY")) {
            openCategory(productVariant.getTargetId());
        } else if (productVariant.getType().equals("PRODUCT")) {
            openProductDetail(new String[]{productVariant.getTargetId()});
        } else if (!productVariant.getType().equals("NONE")) {
            if (productVariant.getType().equals("URL")) {
                String url = productVariant.getUrl();
                String title = productVariant.getTitle();
                boolean isStory = productVariant.isStory();
                // A missing open-in-browser flag counts as false, so links open inside the app's
                // own web screen.
                Boolean openInBrowser = productVariant.getOpenInBrowser() == null ? Boolean.FALSE : productVariant.getOpenInBrowser();

                if (!TextUtils.isEmpty(url)) {
                    if (openInBrowser) {
                        // An external view intent throws ActivityNotFoundException when no
                        // installed app can handle the URL.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(i);
                    } else {
                        Intent intent = new Intent(activity, CommonShowcaseUrlActivity.class);
                        intent.putExtra("url", url);
                        if (title != null) {
                            intent.putExtra("title", title);
                        }
                        intent.putExtra("isStory", isStory);
                        activity.startActivity(intent);
                    }
                }
            } else if (productVariant.getType().equals("LOYALTY")) {
                if (FeatureFlags.isLoyaltyEnabled()) {
                    Intent intent = new Intent(activity, CommonLoyaltyActivity.class);
                    activity.startActivity(intent);
                }
            } else if (productVariant.getType().equals("DISCOUNT")) {
                String code = productVariant.getDiscountCode();
                // The code is applied before the check, so an empty basket still gets the code and
                // an alert instead of the basket screen.
                BelritoApplication.instance.applyDiscount(code, true);
                if (BelritoApplication.instance.getBasketItems().size() > 0) {
                    Intent intent = new Intent(activity, CommonBasketActivity.class);
                    activity.startActivity(intent);
                } else {
                    new BasketDialogHelper(activity).showDiscountAlert();
                }
            }
        }
    }

    /**
     * Opens the product list of a category inside the current activity. It does nothing, and sends
     * no event, when the category cannot be found. activity must be a BelritoBaseActivity or the
     * cast throws.
     */
    public final void openCategory(String categoryId) {
        if (AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), categoryId) == null) {
            return;
        }

        // The category is looked up a second time for its title. A page-open event is posted
        // before the fragment is created, so listeners see it first.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PageOpenEvent(AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), categoryId).getTitle()));
        ParamsBuilder bundleBuilder = new ParamsBuilder();
        bundleBuilder.values.put("showcaseId", showcaseId);
        bundleBuilder.values.put("from", "SHOWCASE");
        bundleBuilder.values.put("categoryId", categoryId);
        Bundle bundle = bundleBuilder.build();
        BelritoBaseActivity baseActivity = (BelritoBaseActivity) activity;
        String page = ContentType.Kind.PRODUCT.toString();
        // The product list fragment reads the category id, "SHOWCASE" as its source and the
        // showcase id from the bundle.
        BaseFragment fragment = AppUtils.createFragment(page, true, baseActivity, bundle);

        ((BelritoBaseActivity) activity).replaceFragment(ContainerIds.container, (BelritoBaseActivity) activity, fragment, "showcase", (short) 0);
    }

    /**
     * The tap is tracked first. A category missing locally is fetched through the store API, and a
     * callback carrying the sort settings continues on the UI thread. A stored one opens at once
     * with a SortOption built from the GraphQL sort key.
     */
    public final void openSortedCategory(String categoryId, String sortKey, boolean reverse, ShowcaseModel showcaseModel) {
        AnalyticsTracker.getInstance().trackShowcaseItemViewed(categoryId, showcaseModel.getId());
        if (AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), categoryId) == null) {
            ArrayList<String> items = new ArrayList<>();
            items.add(categoryId);
            ShopifyApi.fetchProductsBatched(items, new RunOnUiCallback(this, reverse, sortKey, categoryId));
        } else {
            SortOption sort = new SortOption();
            sort.reverse = reverse;
            sort.sortKey = ApiModels.ProductSortKey.fromGraphQl(sortKey);
            sort.setSelected(false);
            org.greenrobot.eventbus.EventBus.getDefault().post(new PageOpenEvent(AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), categoryId).getTitle()));
            ParamsBuilder bundleBuilder = new ParamsBuilder();
            bundleBuilder.values.put("sortKey", sort);
            bundleBuilder.values.put("showcaseId", showcaseId);
            bundleBuilder.values.put("from", "SHOWCASE");
            bundleBuilder.values.put("categoryId", categoryId);
            Bundle bundle = bundleBuilder.build();
            BelritoBaseActivity baseActivity = (BelritoBaseActivity) activity;
            String page = ContentType.Kind.PRODUCT.toString();
            BaseFragment fragment = AppUtils.createFragment(page, true, baseActivity, bundle);

            BelritoBaseActivity hostActivity = (BelritoBaseActivity) activity;
            hostActivity.replaceFragment(ContainerIds.container, hostActivity, fragment, "showcase", (short) 0);
        }
    }

    /**
     * The first id is the product to show and the whole array goes along as the list to page
     * through, starting at index 0. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public final void openProductDetail(String[] productId) {
        Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
        if (showcaseId != null) {
            intent.putExtra("showcaseId", showcaseId);
        }
        intent.putExtra("productId", productId[0]);
        intent.putExtra("productIdList", productId);
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }

    /** openProductDetail under the name the recently viewed list calls. */
    public final void refreshProducts(String[] productId) {
        openProductDetail(productId);
    }

    /**
     * Opens what a section as a whole links to (a title row or a countdown): a category's product list, a
     * product's detail, else the section's own category sorted as it says, else its link.
     */
    public final void onShowcaseClicked(String targetType, String targetId, String targetName, ShowcaseModel showcaseModel) {
        // Checked in order, so a category or product target wins over the section's own category,
        // and that wins over its link. A section with none of these ignores the tap.
        if ("CATEGORY".equals(targetType) && !TextUtils.isEmpty(targetId)) {
            openCategory(targetId);
        } else if ("PRODUCT".equals(targetType) && !TextUtils.isEmpty(targetId)) {
            openProductDetail(new String[]{targetId});
        } else if (!TextUtils.isEmpty(showcaseModel.getCategoryId())) {
            openSortedCategory(showcaseModel.getCategoryId(), showcaseModel.getSortType(), showcaseModel.isSortReverse(), showcaseModel);
        } else if (!TextUtils.isEmpty(showcaseModel.getLink())) {
            AppUtils.openLink(activity, showcaseModel.getLink(), targetName, targetId, null, null, "SHOWCASE");
        }
    }

    /**
     * Swaps the pager's private scroller through reflection, so page changes take duration
     * milliseconds. The field name must match the library's internal field; if it does not, the
     * default scroller stays.
     */
    public final void setPagerScrollSpeed(ViewPager viewPager, int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedSpeedScroller(viewPager.getContext(), duration));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // keep the default scroller
        }
    }

    /**
     * Whether the current time is inside the section's visibility window; every branch of bindView
     * checks this before filling a section.
     */
    public final boolean isVisibleNow(ShowcaseModel showcaseModel) {
        return AppUtils.isWithinDateRange(showcaseModel.getVisibleFrom(), showcaseModel.getVisibleUntil());
    }

    /**
     * The itemRecycler id is reused as a tag key purely as an "already added" marker on the
     * RecyclerView.
     */
    private void addSwipeGuardOnce(RecyclerView rv) {
        if (rv.getTag(ContainerIds.itemRecycler) == null) {
            rv.setTag(ContainerIds.itemRecycler, Boolean.TRUE);
            rv.addOnItemTouchListener(new HorizontalSwipeGuard(this));
        }
    }

    /**
     * Pager for banner-with-indicator sections. Items are filtered once at creation, so products
     * removed from the store later still have pages until the adapter is rebuilt.
     */
    public class ShowcaseSliderAdapter extends PagerAdapter {
        public int sidePadding = 0;
        public ShowcaseModel showcaseModel;
        public io.realm.RealmList<ProductVariant> items;
        public Context context;

        public ShowcaseSliderAdapter(Context context, ShowcaseModel showcaseModel, boolean hideEmptySections) {
            this.showcaseModel = showcaseModel;
            this.items = new io.realm.RealmList<>();

            if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0) {
                // The first item's type decides the filter for the whole list; for a PRODUCT list
                // each item is looked up, and kept unless it is missing and hiding is on.
                if ("PRODUCT".equals(showcaseModel.getItems().get(0).getType())) {
                    for (ProductVariant variant : showcaseModel.getItems()) {
                        ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());
                        if (hideEmptySections) {
                            if (product != null) {
                                items.add(variant);
                            }
                        } else {
                            items.add(variant);
                        }
                    }
                } else {
                    items.addAll(showcaseModel.getItems());
                }
            }

            this.context = context;

            // With spacing on, each page gets a bigSpacing gap on its right side.
            if (showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled()) {
                sidePadding = bigSpacing;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The list is built unmanaged here, and unmanaged Realm lists are always valid, so
            // this returns the item count.
            if (items != null && items.isValid()) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ProductVariant variant = items.get(position);
            // A showcase deleted from Realm gets a blank page, added like every other page so
            // destroyItem can remove it.
            if (!io.realm.RealmObject.isValid(showcaseModel)) {
                // The page is added like every other page, so destroyItem can remove it.
                View emptyPage = new View(container.getContext());
                container.addView(emptyPage);
                return emptyPage;
            }
            View slideLayout;
            if (showcaseModel.getBannerType() != null && !showcaseModel.getBannerType().equalsIgnoreCase("INNER")) {
                slideLayout = LayoutInflater.from(container.getContext()).inflate(LayoutRes.item_showcase_slide_outter_banner, container, false);
            } else {
                slideLayout = LayoutInflater.from(container.getContext()).inflate(LayoutRes.item_showcase_slider, container, false);
                if (showcaseModel.getBannerType() == null) {
                    slideLayout.findViewById(ContainerIds.alphaView).setVisibility(View.GONE);
                } else {
                    slideLayout.findViewById(ContainerIds.alphaView).setVisibility(View.VISIBLE);
                }
            }

            if (showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled()) {
                slideLayout.setPadding(0, 0, sidePadding, 0);
            } else {
                slideLayout.setPadding(0, 0, 0, 0);
            }
            ImageView imageView = slideLayout.findViewById(ContainerIds.imageView);
            // Only OUTER banners resize the image, using the same square, 2/3 or 4/3 heights as
            // the pager in bindBannerWithIndicator.
            if (showcaseModel.getBannerType() != null && showcaseModel.getBannerType().equalsIgnoreCase("OUTER")) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.getScreenWidth(container.getContext()));

                if (showcaseModel.getImageType().equals("HORIZONTAL_RECTANGLE")) {
                    layoutParams = (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ((AppUtils.getScreenWidth(container.getContext()) - bigSpacing * 2) / 3) * 2) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (AppUtils.getScreenWidth(container.getContext())) / 3 * 2);
                } else if (showcaseModel.getImageType().equals("VERTICAL_RECTANGLE")) {
                    layoutParams = (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ((AppUtils.getScreenWidth(container.getContext()) - bigSpacing * 2) / 3) * 4) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (AppUtils.getScreenWidth(container.getContext())) / 3 * 4);
                }
                imageView.setLayoutParams(layoutParams);
            }
            BelritoTextView itemTitleTv = slideLayout.findViewById(ContainerIds.itemTitleTv);
            BelritoTextView priceTv = slideLayout.findViewById(ContainerIds.priceTv);
            LinearLayout bottomLayout = slideLayout.findViewById(ContainerIds.buttomLy);
            BelritoTextView stockText = slideLayout.findViewById(ContainerIds.stockTv);
            //Set font for textviews
            priceTv.setFont(container.getContext(), AppUtils.getFont(container.getContext(), FontStyle.MEDIUM.toString()));
            itemTitleTv.setFont(container.getContext(), AppUtils.getFont(container.getContext(), FontStyle.MEDIUM.toString()));
            stockText.setFont(container.getContext(), AppUtils.getFont(container.getContext(), FontStyle.DEFAULT.toString()));

            View shadowView = slideLayout.findViewById(ContainerIds.shadowView);

            // The shadow covers the bottom quarter of the screen height, anchored to the bottom of
            // the page.
            if (shadowView != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.getScreenHeight(container.getContext()) / 4);
                params.gravity = Gravity.BOTTOM;

                shadowView.setLayoutParams(params);
            }

            //Treat the view as a button
            if (showcaseModel.isClickable()) {
                slideLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRenderer().handleItemClick(variant, showcaseModel);
                    }
                });
            } else {
                slideLayout.setOnClickListener(null);
            }

            if (variant.getType().equals("CATEGORY")) {
                CategoryModel category = AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                // A missing category shows only the icon. The page is still added to the container
                // before returning, because the pager expects instantiateItem to have added it.
                if (category == null) {
                    DrawableTypeRequest<Integer> request = Glide.with(context).load(DrawableIds.no_product_icon);
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    request.dontAnimate();
                    request.into(imageView);
                    container.addView(slideLayout);
                    return slideLayout;
                }

                if (!TextUtils.isEmpty(category.getTitle()) && showcaseModel.isItemTitleVisible()) {
                    itemTitleTv.setText(category.getTitle());
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }
                priceTv.setVisibility(View.GONE);

                if (!showcaseModel.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                stockText.setVisibility(View.GONE);
            } else if (variant.getType().equals("PRODUCT")) {
                ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                // A missing product clears the texts and returns with no image request, so the
                // page shows whatever the inflated layout holds.
                if (product == null) {
                    itemTitleTv.setText("");
                    priceTv.setText("");
                    stockText.setVisibility(View.GONE);
                    container.addView(slideLayout);
                    return slideLayout;
                }

                if (!TextUtils.isEmpty(product.getTitle()) && showcaseModel.isItemTitleVisible()) {
                    itemTitleTv.setText(productTitle(variant, product));
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }

                if (showcaseModel.getBannerType() != null && showcaseModel.getBannerType().equalsIgnoreCase("INNER")) {
                    //Price and compare-at price in white
                    Double price = product.getPrice();
                    Double comparePrice = product.getCompareAtPrice();
                    priceTv.setText(AppUtils.formatPrice(price, comparePrice,
                            Integer.valueOf(container.getContext().getResources().getColor(ColorRes.base_white)),
                            Integer.valueOf(container.getContext().getResources().getColor(ColorRes.base_white)), true, false));
                } else {
                    Double price = product.getPrice();
                    Double comparePrice = product.getCompareAtPrice();
                    priceTv.setText(AppUtils.formatPrice(price, comparePrice, null, null, true, false));
                }

                if (!showcaseModel.isPriceVisible()) {
                    priceTv.setVisibility(View.GONE);
                }

                if (!showcaseModel.isPriceVisible() && !showcaseModel.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                //Set stock text if product is sold out
                Boolean soldOutEnabled = AppSettings.getCommonSettings(io.realm.Realm.getDefaultInstance()).getShowSoldOut();
                if (soldOutEnabled != null && soldOutEnabled && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                    stockText.setVisibility(View.VISIBLE);
                    stockText.setBackgroundColor(container.getContext().getResources().getColor(ColorRes.color_39));
                    stockText.setTextColor(Color.WHITE);
                    stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_list_text_sold_out));
                } else {
                    //Check badge list and show stock text accordingly
                    if (product.getTags() != null && product.getTags().size() > 0) {
                        boolean isFinalSale = false;
                        for (String badge : product.getTags()) {
                            if ("finalsale".equals(badge)) {
                                isFinalSale = true;
                                break;
                            }
                        }
                        if (isFinalSale) {
                            stockText.setVisibility(View.VISIBLE);
                            stockText.setBackgroundColor(AppUtils.getThemeColor());
                            stockText.setTextColor(AppUtils.getThemeTextColor());
                            stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_badge_final_sale));
                        } else {
                            stockText.setVisibility(View.GONE);
                        }
                    } else {
                        stockText.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no title, the whole bottom strip is hidden rather than just the title.
                if (!TextUtils.isEmpty(variant.getTitle())) {
                    itemTitleTv.setText(variant.getTitle());
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                if (!showcaseModel.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                stockText.setVisibility(View.GONE);
            }

            // The page is added before its image loads, so it appears while Glide fetches the
            // picture.
            container.addView(slideLayout);
            if (variant.getImage() != null) {
                DrawableTypeRequest<String> request = Glide.with(container.getContext()).load(variant.getImage().getUrl());
                request.error(DrawableIds.no_product_icon).placeholder(DrawableIds.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.dontAnimate();
                request.into(imageView);
            } else {
                RequestManager manager = Glide.with(container.getContext());
                int placeholder = DrawableIds.no_product_icon;
                DrawableTypeRequest<Integer> request = manager.load(placeholder);
                request.dontAnimate();
                request.placeholder(placeholder);
                request.error(placeholder);
                request.into(imageView);
            }
            return slideLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        final ShowcaseRenderer getRenderer() {
            return ShowcaseRenderer.this;
        }
    }

    /**
     * Pager for SLIDER sections; each page fills 85% of the pager width.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        public ShowcaseModel showcaseModel;
        public io.realm.RealmList<ProductVariant> items;

        public BannerPagerAdapter(Context context, ShowcaseModel showcaseModel, boolean hideEmptySections) {
            this.showcaseModel = showcaseModel;
            this.items = new io.realm.RealmList<>();

            if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0) {
                if ("PRODUCT".equals(showcaseModel.getItems().get(0).getType())) {
                    for (ProductVariant variant : showcaseModel.getItems()) {
                        if (hideEmptySections) {
                            if (AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId()) != null) {
                                items.add(variant);
                            }
                        } else {
                            items.add(variant);
                        }
                    }
                } else {
                    items.addAll(showcaseModel.getItems());
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (items != null && items.isValid()) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ProductVariant variant = items.get(position);
            View slideLayout;
            if (showcaseModel.getBannerType() != null && !showcaseModel.getBannerType().equalsIgnoreCase("INNER")) {
                slideLayout = LayoutInflater.from(container.getContext()).inflate(LayoutRes.item_showcase_slide_outter_banner, container, false);
            } else {
                slideLayout = LayoutInflater.from(container.getContext()).inflate(LayoutRes.item_showcase_slider, container, false);
                if (showcaseModel.getBannerType() == null) {
                    slideLayout.findViewById(ContainerIds.alphaView).setVisibility(View.GONE);
                } else {
                    slideLayout.findViewById(ContainerIds.alphaView).setVisibility(View.VISIBLE);
                }
            }

            // Margins and spacing both on pad the page on the left and bottom, and on top too when
            // the section title is hidden. Spacing on with margins explicitly off pads only the
            // right. For example, margins on, spacing on and title visible gives (bigSpacing, 0,
            // 0, bigSpacing).
            if (showcaseModel.getMarginEnabled() != null && showcaseModel.getSpacingEnabled() != null && showcaseModel.getMarginEnabled() && showcaseModel.getSpacingEnabled()) {
                if (showcaseModel.isTitleVisible()) {
                    slideLayout.setPadding(bigSpacing, 0, 0, bigSpacing);
                } else {
                    slideLayout.setPadding(bigSpacing, bigSpacing, 0, bigSpacing);
                }
            } else if (showcaseModel.getMarginEnabled() != null && !showcaseModel.getMarginEnabled() && Boolean.TRUE.equals(showcaseModel.getSpacingEnabled())) {
                slideLayout.setPadding(0, 0, bigSpacing, 0);
            } else {
                slideLayout.setPadding(0, 0, 0, 0);
            }
            ImageView imageView = slideLayout.findViewById(ContainerIds.imageView);

            int spacing = 0;
            if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                spacing = bigSpacing;
            }
            if (showcaseModel.getBannerType() != null && showcaseModel.getBannerType().equalsIgnoreCase("OUTER")) {

                // OUTER image height is 85% of the screen width plus both margins, halved. For
                // example, 1080 px with no margin gives 1080 * 0.85 / 2 = 459 px.
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((spacing * 2 + AppUtils.getScreenWidth(container.getContext())) * 0.85 / 2.0));
                imageView.setLayoutParams(layoutParams);
            }
            BelritoTextView itemTitleTv = slideLayout.findViewById(ContainerIds.itemTitleTv);
            BelritoTextView priceTv = slideLayout.findViewById(ContainerIds.priceTv);
            LinearLayout bottomLayout = slideLayout.findViewById(ContainerIds.buttomLy);
            BelritoTextView stockText = slideLayout.findViewById(ContainerIds.stockTv);
            //Set font for textviews
            stockText.setFont(container.getContext(), AppUtils.getFont(container.getContext(), FontStyle.DEFAULT.toString()));
            itemTitleTv.setFont(container.getContext(), AppUtils.getFont(container.getContext(), FontStyle.MEDIUM.toString()));
            priceTv.setFont(container.getContext(), AppUtils.getFont(container.getContext(), FontStyle.MEDIUM.toString()));

            if (variant.getType().equals("CATEGORY")) {
                CategoryModel category = AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                // A missing category or product returns the page with no text or image request.
                if (category == null) {
                    container.addView(slideLayout);
                    return slideLayout;
                }

                if (!TextUtils.isEmpty(category.getTitle()) && showcaseModel.isItemTitleVisible()) {
                    itemTitleTv.setText(category.getTitle());
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }
                priceTv.setVisibility(View.GONE);

                if (!showcaseModel.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                stockText.setVisibility(View.GONE);

            } else if (variant.getType().equals("PRODUCT")) {
                ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                if (product == null) {
                    container.addView(slideLayout);
                    return slideLayout;
                }

                if (!TextUtils.isEmpty(product.getTitle()) && showcaseModel.isItemTitleVisible()) {
                    itemTitleTv.setText(productTitle(variant, product));
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }

                // The white price colours apply only when the type is INNER or null, as those
                // pages overlay text on the image.
                if (showcaseModel.getBannerType() != null && !showcaseModel.getBannerType().equalsIgnoreCase("INNER")) {
                    Double price = product.getPrice();
                    Double comparePrice = product.getCompareAtPrice();
                    priceTv.setText(AppUtils.formatPrice(price, comparePrice,
                            null, null, true, false));
                } else {
                    //Price and compare-at price in white
                    Double price = product.getPrice();
                    Double comparePrice = product.getCompareAtPrice();
                    priceTv.setText(AppUtils.formatPrice(price, comparePrice, Integer.valueOf(container.getContext().getResources().getColor(ColorRes.base_white)),
                            Integer.valueOf(container.getContext().getResources().getColor(ColorRes.base_white)), true, false));
                }

                if (!showcaseModel.isPriceVisible()) {
                    priceTv.setVisibility(View.GONE);
                }

                if (!showcaseModel.isPriceVisible() && !showcaseModel.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                //Set stock text if product is sold out
                Boolean soldOutEnabled = AppSettings.getCommonSettings(io.realm.Realm.getDefaultInstance()).getShowSoldOut();
                if (soldOutEnabled != null && soldOutEnabled && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                    stockText.setVisibility(View.VISIBLE);
                    stockText.setBackgroundColor(container.getContext().getResources().getColor(ColorRes.color_39));
                    stockText.setTextColor(Color.WHITE);
                    stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_list_text_sold_out));
                } else {
                    //Check badge list and show stock text accordingly
                    if (product.getTags() != null && product.getTags().size() > 0) {
                        boolean isFinalSale = false;
                        for (String badge : product.getTags()) {
                            if ("finalsale".equals(badge)) {
                                isFinalSale = true;
                                break;
                            }
                        }
                        if (isFinalSale) {
                            stockText.setVisibility(View.VISIBLE);
                            stockText.setBackgroundColor(AppUtils.getThemeColor());
                            stockText.setTextColor(AppUtils.getThemeTextColor());
                            stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_badge_final_sale));
                        } else {
                            stockText.setVisibility(View.GONE);
                        }
                    } else {
                        stockText.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(variant.getTitle())) {
                    itemTitleTv.setText(variant.getTitle());
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }

                if (!showcaseModel.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                priceTv.setVisibility(View.GONE);
                stockText.setVisibility(View.GONE);
            }

            //Treat the view as a button
            if (showcaseModel.isClickable()) {
                slideLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRenderer().handleItemClick(variant, showcaseModel);
                    }
                });
            }
            // A shape with no colour set serves as the placeholder, so nothing is drawn until the
            // image arrives; failures show the icon.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            container.addView(slideLayout);
            if (variant.getImage() != null) {
                DrawableTypeRequest<String> request = Glide.with(container.getContext()).load(variant.getImage().getUrl());
                request.dontAnimate();
                request.placeholder(shape);
                request.error(DrawableIds.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.dontAnimate();
                request.into(imageView);
            } else {
                RequestManager manager = Glide.with(container.getContext());
                int placeholder = DrawableIds.no_product_icon;
                DrawableTypeRequest<Integer> request = manager.load(placeholder);
                request.dontAnimate();
                request.placeholder(shape);
                request.error(placeholder);
                request.into(imageView);
            }
            return slideLayout;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 85% of the width, so 15% of the next page is visible beside it.
            return 0.85f;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        final ShowcaseRenderer getRenderer() {
            return ShowcaseRenderer.this;
        }
    }

    /**
     * Cells for GRID sections. itemSize is the gap computed in bindView, and onCreateViewHolder
     * subtracts it for every column edge when it sizes each image.
     */
    public class GridAdapter extends RecyclerView.Adapter {
        /** The renderer and the section, under the names the item listeners read. */
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public final ShowcaseRenderer helper = ShowcaseRenderer.this;
        public ShowcaseModel showcase;
        public ShowcaseModel showcaseModel;
        public FragmentActivity activity;
        public io.realm.RealmList<ProductVariant> items;
        public int columns;
        public int itemSize;

        public GridAdapter(FragmentActivity activity, ShowcaseModel showcaseModel, int columns, int itemSize, io.realm.RealmList<ProductVariant> items) {
            this.showcaseModel = showcaseModel;
            this.showcase = showcaseModel;
            this.activity = activity;
            this.items = items;

            this.columns = columns;

            this.itemSize = itemSize;
        }

        @Override
        public int getItemCount() {
            if (items != null && items.isValid()) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GridViewHolder viewHolder = (GridViewHolder) holder;
            // The title view is made visible again on every bind, because a recycled holder may
            // have hidden it for a previous item.
            viewHolder.titleText.setVisibility(View.VISIBLE);
            ProductVariant variant = items.get(position);
            String type = variant.getType();

            // Quick add shows only in two-column grids with the feature explicitly on.
            viewHolder.quickAddText.setVisibility(columns == 2 && (showcaseModel.getQuickAddEnabled() == null ? Boolean.FALSE : showcaseModel.getQuickAddEnabled()) ? View.VISIBLE : View.GONE);
            if (showcaseModel.isPriceVisible() && type.equals("PRODUCT")) {
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                viewHolder.priceText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.priceText.setVisibility(View.GONE);
            }

            if (variant.getImage() != null && variant.getImage().getUrl() != null) {
                DrawableTypeRequest<String> request = Glide.with(viewHolder.itemView.getContext()).load(variant.getImage().getUrl());
                request.dontAnimate();
                request.placeholder(DrawableIds.no_product_icon).error(DrawableIds.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(viewHolder.image);
            } else {
                RequestManager manager = Glide.with(viewHolder.itemView.getContext());
                int placeholder = DrawableIds.no_product_icon;
                DrawableTypeRequest<Integer> request = manager.load(placeholder);
                request.dontAnimate();
                request.error(placeholder);
                request.placeholder(placeholder);
                request.into(viewHolder.image);
            }

            if (type.equals("PRODUCT")) {

                ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                if (product == null) {
                    viewHolder.titleText.setText("");
                    viewHolder.priceText.setText("");
                    viewHolder.stockText.setVisibility(View.GONE);
                } else {
                    // The quick-add listener is set only when the product is stored, since it
                    // needs the product record.
                    viewHolder.quickAddText.setOnClickListener(new ProductViewClickListener(this, viewHolder, product, position));
                    if (!TextUtils.isEmpty(product.getTitle())) {

                        // When title or price is hidden, the image's content description carries
                        // them instead. With the price hidden it holds the title and the formatted
                        // price.
                        if (!showcaseModel.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle());
                        }

                        if (!showcaseModel.isPriceVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle() + " " +
                                    AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }

                        viewHolder.titleText.setText(productTitle(variant, product));
                    } else {
                        viewHolder.titleText.setText("");
                    }

                    viewHolder.priceText.setText(AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(),
                            null, null, true, false));

                    Boolean soldOutEnabled = AppSettings.getCommonSettings(io.realm.Realm.getDefaultInstance()).getShowSoldOut();
                    if (soldOutEnabled != null && soldOutEnabled && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                        viewHolder.stockText.setVisibility(View.VISIBLE);
                        viewHolder.stockText.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(ColorRes.color_39));
                        viewHolder.stockText.setTextColor(Color.WHITE);
                        viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_list_text_sold_out));
                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                        for (String badge : product.getTags()) {
                            if ("finalsale".equals(badge)) {
                                viewHolder.stockText.setVisibility(View.VISIBLE);
                                viewHolder.stockText.setBackgroundColor(AppUtils.getThemeColor());
                                viewHolder.stockText.setTextColor(AppUtils.getThemeTextColor());
                                viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_badge_final_sale));
                                break;
                            }
                            viewHolder.stockText.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.stockText.setVisibility(View.GONE);
                    }
                }
            } else if (type.equals("CATEGORY")) {
                viewHolder.stockText.setVisibility(View.GONE);

                CategoryModel category = AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                if (category == null) {
                    viewHolder.titleText.setText("");
                    viewHolder.priceText.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(category.getTitle())) {

                    if (!showcaseModel.isItemTitleVisible()) {
                        viewHolder.image.setContentDescription(category.getTitle());
                    }

                    viewHolder.titleText.setText(category.getTitle());
                } else {
                    viewHolder.titleText.setText("");
                }

            } else {

                if (!TextUtils.isEmpty(variant.getTitle())) {

                    if (!showcaseModel.isItemTitleVisible()) {
                        viewHolder.image.setContentDescription(variant.getTitle());
                    }

                    viewHolder.titleText.setText(variant.getTitle());
                } else {
                    viewHolder.titleText.setVisibility(View.GONE);
                }

                viewHolder.priceText.setVisibility(View.GONE);
                viewHolder.stockText.setVisibility(View.GONE);
            }

            if (!showcaseModel.isItemTitleVisible()) {
                viewHolder.titleText.setVisibility(View.GONE);
            }

            // With no title showing and no price showing, or for a non-product item, the bottom
            // strip is hidden. The quick-add button then gets fixed dp margins. This cast needs
            // the button's params to be LinearLayout params.
            if (!showcaseModel.isItemTitleVisible() && (!showcaseModel.isPriceVisible() || !"PRODUCT".equals(type))) {
                viewHolder.bottomLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.quickAddText.getLayoutParams();
                params.setMargins(AppUtils.dpToPx(viewHolder.itemView.getContext(), 7), AppUtils.dpToPx(viewHolder.itemView.getContext(), 12),
                        AppUtils.dpToPx(viewHolder.itemView.getContext(), 7), AppUtils.dpToPx(viewHolder.itemView.getContext(), 10));
            }

            // A non-clickable section clears the listener, so a recycled cell does not keep an
            // earlier tap action.
            if (showcaseModel.isClickable()) {
                viewHolder.container.setOnClickListener(new DelegateClickListener(this, variant));
            } else {
                viewHolder.container.setOnClickListener(null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_showcase_grid, parent, false);

            // Each image takes its column's share of the screen after removing columns + 1 gaps.
            // For example, 1080 px, 2 columns and a 30 px gap give (1080 - 90) / 2 = 495;
            // HORIZONTAL_RECTANGLE makes it (495 / 3) * 2 = 330 and VERTICAL_RECTANGLE (495 / 2) *
            // 3 = 741.
            int imageHeight = (AppUtils.getScreenWidth(parent.getContext()) - (columns + 1) * this.itemSize) / columns;

            if (!showcaseModel.getImageType().equals("SQUARE")) {
                if (showcaseModel.getImageType().equals("HORIZONTAL_RECTANGLE")) {
                    imageHeight = (imageHeight / 3) * 2;
                } else if (showcaseModel.getImageType().equals("VERTICAL_RECTANGLE")) {
                    imageHeight = (imageHeight / 2) * 3;
                }
            }

            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams iparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);

            int padding = AppUtils.dpToPxFloat(this.activity, 0.6f);

            // Cells get the bordered background and a 0.6dp inset on the image when spacing is on
            // or the last row is not full, unless the border is explicitly hidden.
            if ((showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled()) || (items != null && items.size() > 0 && items.size() % columns != 0)) {
                if (!Boolean.TRUE.equals(showcaseModel.getHideBorder())) {
                    view.setBackground(parent.getContext().getResources().getDrawable(DrawableIds.item_grid_bg));
                    iparams.setMargins(padding, padding, padding, padding);
                }
            }

            view.findViewById(ContainerIds.item_img).setLayoutParams(iparams);
            view.setLayoutParams(lparams);

            return new GridViewHolder(view);
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public View container;
            public LinearLayout bottomLayout;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public BelritoTextView stockText;
            public BelritoTextView quickAddText;

            public GridViewHolder(View cell) {
                super(cell);
                image = cell.findViewById(ContainerIds.item_img);
                container = cell.findViewById(ContainerIds.layout);
                bottomLayout = cell.findViewById(ContainerIds.buttomLy);
                titleText = cell.findViewById(ContainerIds.itemTitleTv);
                priceText = cell.findViewById(ContainerIds.priceTv);
                stockText = cell.findViewById(ContainerIds.stockTv);
                quickAddText = cell.findViewById(ContainerIds.quickAddToCartTv);
                // The quick-add text, its 1 px outline and its pressed text colour all come from
                // the theme colours.
                quickAddText.setTextColor(AppUtils.getThemeColor());
                AppUtils.setStrokeColor(cell.getContext(), quickAddText.getBackground(), AppUtils.getThemeColor(), 1);
                AppUtils.setPressedTextColor(quickAddText, AppUtils.getThemeTextColor());
                quickAddText.setFont(cell.getContext(), AppUtils.getFont(cell.getContext(), FontStyle.MEDIUM.toString()));
                quickAddText.setLetterSpacing(0.075f);
                stockText.setFont(cell.getContext(), AppUtils.getFont(cell.getContext(), FontStyle.DEFAULT.toString()));
                int horizontalPadding = AppUtils.dpToPx(cell.getContext(), 12);
                int verticalPadding = AppUtils.dpToPx(cell.getContext(), 4);
                stockText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                titleText.setFont(cell.getContext(), AppUtils.getFont(cell.getContext(), FontStyle.MEDIUM.toString()));
                priceText.setFont(cell.getContext(), AppUtils.getFont(cell.getContext(), FontStyle.MEDIUM.toString()));
            }
        }
    }

    /**
     * Cells for HORIZONTAL_SCROLL sections. Every cell's image uses the same width and height,
     * computed once in the constructor from the screen width.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter {
        /** The renderer and the section, under the names the item listeners read. */
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public ShowcaseModel showcase;
        public int spacing;
        public ShowcaseModel showcaseModel;
        public io.realm.RealmList<ProductVariant> items;
        public FragmentActivity activity;
        public int itemWidth;
        public int itemHeight;

        public HorizontalAdapter(FragmentActivity activity, ShowcaseModel showcaseModel, boolean hideEmptySections) {
            this.activity = activity;
            this.showcaseModel = showcaseModel;
            this.showcase = showcaseModel;
            this.items = new io.realm.RealmList<>();
            // As in the other adapters, the first item's type decides whether the list is filtered
            // by stored products or copied whole.
            if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0 && !showcaseModel.getItems().isEmpty()
                    && "PRODUCT".equals(showcaseModel.getItems().get(0).getType())) {
                for (ProductVariant variant : showcaseModel.getItems()) {
                    ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());
                    if (hideEmptySections) {
                        if (product != null) {
                            items.add(variant);
                        }
                    } else {
                        items.add(variant);
                    }
                }
            } else if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0) {
                items.addAll(showcaseModel.getItems());
            }

            AppUtils.dpToPx(activity, 5);
            int margin = 0;
            if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                margin = bigSpacing;
            }
            // The gap to the right of each image is bigSpacing minus mediumSpacing when spacing is
            // on.
            if (showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled()) {
                this.spacing = bigSpacing - mediumSpacing;
            } else {
                this.spacing = 0;
            }
            // Size factors here differ from sizeMultiplier: SMALL or unknown 0.75, MEDIUM 1.25,
            // LARGE 1.75.
            double sizeMultiplier = 0.75;
            if (showcaseModel.getSize() != null) {
                String size = showcaseModel.getSize();
                if (size.equals("MEDIUM")) {
                    sizeMultiplier = 1.25;
                } else if (size.equals("LARGE")) {
                    sizeMultiplier = 1.75;
                }
            }
            // For example, a 1080 px screen without margins, SMALL size, bigSpacing 40 and
            // mediumSpacing 20 with spacing on gives (int)(1080 / 3.25) = 332, less 20 and 40, so
            // 272. The heights are then 272 square, (272 / 2) * 3 = 408 vertical, and (272 / 3) *
            // 2 = 180 otherwise.
            itemWidth = (int) ((AppUtils.getScreenWidth(activity) - margin * 2) / (4.0 - sizeMultiplier)) - this.spacing - mediumSpacing * 2;

            if (showcaseModel.getImageType().equals("SQUARE")) {
                itemHeight = itemWidth;
            } else if (showcaseModel.getImageType().equals("VERTICAL_RECTANGLE")) {
                itemHeight = (itemWidth / 2) * 3;
            } else {
                itemHeight = (itemWidth / 3) * 2;
            }
        }

        @Override
        public int getItemCount() {
            if (items != null && items.isValid()) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HorizontalViewHolder viewHolder = (HorizontalViewHolder) holder;
            ProductVariant variant = items.get(position);
            variant.getType();

            String src = null;
            if (variant.getImage() != null && variant.getImage().getUrl() != null) {
                src = variant.getImage().getUrl();
            }

            if (src != null) {
                DrawableTypeRequest<String> request = Glide.with(viewHolder.itemView.getContext()).from(String.class);
                request.load(src);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.dontAnimate();
                request.error(DrawableIds.no_product_icon).placeholder(DrawableIds.no_product_icon);
                request.centerCrop();
                request.into(viewHolder.image);
            } else {
                RequestManager manager = Glide.with(viewHolder.itemView.getContext());
                int placeholder = DrawableIds.no_product_icon;
                DrawableTypeRequest<Integer> request = manager.load(placeholder);
                request.dontAnimate();
                request.placeholder(placeholder);
                request.error(placeholder);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(viewHolder.image);
            }

            if (variant.getType().equals("PRODUCT")) {

                ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                if (product == null) {
                    viewHolder.titleText.setText("");
                    viewHolder.priceText.setText("");
                    viewHolder.stockText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {

                        if (!showcaseModel.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle());
                        }

                        if (!showcaseModel.isPriceVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle() + " " +
                                    AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }

                        viewHolder.titleText.setText(productTitle(variant, product));
                    } else {
                        viewHolder.titleText.setText("");
                    }

                    viewHolder.priceText.setText(AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(),
                            null, null, true, false));

                    Boolean soldOutEnabled = AppSettings.getCommonSettings(io.realm.Realm.getDefaultInstance()).getShowSoldOut();
                    if (soldOutEnabled != null && soldOutEnabled && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                        viewHolder.stockText.setVisibility(View.VISIBLE);
                        viewHolder.stockText.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(ColorRes.color_39));
                        viewHolder.stockText.setTextColor(Color.WHITE);
                        viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_list_text_sold_out));
                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                        boolean isFinalSale = false;
                        for (String badge : product.getTags()) {
                            if ("finalsale".equals(badge)) {
                                isFinalSale = true;
                                break;
                            }
                        }
                        if (isFinalSale) {
                            viewHolder.stockText.setVisibility(View.VISIBLE);
                            viewHolder.stockText.setBackgroundColor(AppUtils.getThemeColor());
                            viewHolder.stockText.setTextColor(AppUtils.getThemeTextColor());
                            viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_badge_final_sale));
                        } else {
                            viewHolder.stockText.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.stockText.setVisibility(View.GONE);
                    }
                }
            } else if (variant.getType().equals("CATEGORY")) {
                viewHolder.priceText.setText("");
                viewHolder.stockText.setVisibility(View.GONE);
                CategoryModel category = AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), variant.getTargetId());
                if (category == null) {
                    viewHolder.titleText.setText("");
                } else if (!TextUtils.isEmpty(category.getTitle())) {

                    if (!showcaseModel.isItemTitleVisible()) {
                        viewHolder.image.setContentDescription(category.getTitle());
                    }

                    viewHolder.titleText.setText(category.getTitle());
                } else {
                    viewHolder.titleText.setText("");
                }
            } else {
                viewHolder.stockText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(variant.getTitle())) {
                    viewHolder.titleText.setVisibility(showcaseModel.isItemTitleVisible() ? View.VISIBLE : View.GONE);

                    // Non-product items without a visible title still get their text read out
                    // through the image's content description.
                    if (!showcaseModel.isItemTitleVisible()) {
                        viewHolder.image.setContentDescription(variant.getTitle());
                    }

                    viewHolder.titleText.setText(variant.getTitle());
                } else {
                    viewHolder.titleText.setVisibility(View.GONE);
                    viewHolder.titleText.setText("");
                }
                viewHolder.priceText.setText("");
            }

            // The listener is only set for clickable sections.
            if (showcaseModel.isClickable()) {
                viewHolder.itemView.setOnClickListener(new ItemClickListener(this, variant));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_showcase_horizantal, parent, false);
            ImageView image = view.findViewById(ContainerIds.imageView);
            LinearLayout layout = view.findViewById(ContainerIds.rootLy);
            // Each image gets the fixed cell size with the spacing gap on its right, and the title
            // is as wide as the image so long text wraps beneath it.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            params.setMargins(0, 0, spacing, 0);
            image.setLayoutParams(params);

            BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
            itemTitleTv.setWidth(itemWidth);

            if (showcaseModel.isItemTitleVisible()) {
                view.findViewById(ContainerIds.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ContainerIds.itemTitleTv).setVisibility(View.GONE);
            }
            return new HorizontalViewHolder(view);
        }

        public class HorizontalViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public BelritoTextView stockText;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public LinearLayout bottomLayout;

            public HorizontalViewHolder(View v) {
                super(v);
                image = v.findViewById(ContainerIds.imageView);
                stockText = v.findViewById(ContainerIds.stockTv);
                stockText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.DEFAULT.toString()));
                titleText = v.findViewById(ContainerIds.itemTitleTv);
                priceText = v.findViewById(ContainerIds.itemPriceTv);
                bottomLayout = v.findViewById(ContainerIds.bottom_layout);
                // The price line shows when prices are on and any item in the section, not just
                // this one, is a product.
                boolean isProductAvailable = false;
                if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0) {
                    for (ProductVariant pro : showcaseModel.getItems()) {
                        if (pro.getType().equals("PRODUCT")) {
                            isProductAvailable = true;
                            break;
                        }
                    }
                }

                if (showcaseModel.isPriceVisible() && isProductAvailable) {
                    priceText.setVisibility(View.VISIBLE);
                } else {
                    priceText.setVisibility(View.GONE);
                }

                priceText.setWidth(itemWidth);

                titleText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.MEDIUM.toString()));
                priceText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.MEDIUM.toString()));

                if (!showcaseModel.isPriceVisible() && !showcaseModel.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Cells for the recently viewed section, fed from the application's recently viewed product
     * list rather than from the section's items.
     */
    public class RecentlyViewedAdapter extends RecyclerView.Adapter {
        /** The renderer, under the name the item listener reads. */
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public FragmentActivity activity;
        public ShowcaseModel showcaseModel;
        public ArrayList<ProductEntity> products;
        public int spacing;
        public int itemWidth;
        public int itemHeight;

        public RecentlyViewedAdapter(FragmentActivity activity, ShowcaseModel showcaseModel) {
            this.activity = activity;
            this.showcaseModel = showcaseModel;
            ArrayList<ProductEntity> list = new ArrayList<>(BelritoApplication.instance.getRecentlyViewedProducts());
            // Only the first 20 entries are kept, in the application's order.
            if (list.size() > 20) {
                products = new ArrayList<>(list.subList(0, 20));
            } else {
                products = list;
            }
            AppUtils.dpToPx(activity, 5);
            if (showcaseModel.getMarginEnabled() != null) {
                showcaseModel.getMarginEnabled().booleanValue();
            }
            if (showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled()) {
                // The gap to the right of each image is bigSpacing minus smallSpacing when spacing
                // is on.
                this.spacing = bigSpacing - smallSpacing;
            } else {
                this.spacing = 0;
            }
            double sizeMultiplier = 0.75;
            if (showcaseModel.getSize() != null) {
                String size = showcaseModel.getSize();
                if (size.equals("MEDIUM")) {
                    sizeMultiplier = 1.25;
                } else if (size.equals("LARGE")) {
                    sizeMultiplier = 1.75;
                }
            }
            // The width ignores margins and gaps. For example, a 1080 px screen at SMALL gives
            // 1080 / 3.25 = 332.
            itemWidth = (int) (AppUtils.getScreenWidth(activity) / (4.0 - sizeMultiplier));

            if (showcaseModel.getImageType().equals("SQUARE")) {
                itemHeight = itemWidth;
            } else if (showcaseModel.getImageType().equals("VERTICAL_RECTANGLE")) {
                itemHeight = (itemWidth / 2) * 3;
            } else {
                itemHeight = (itemWidth / 3) * 2;
            }
        }

        @Override
        public int getItemCount() {
            if (products == null) {
                return 0;
            } else {
                return products.size();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecentlyViewedViewHolder viewHolder = (RecentlyViewedViewHolder) holder;
            ProductEntity item = products.get(position);
            // Products deleted from Realm are skipped entirely, leaving the holder as last bound.
            if (io.realm.RealmObject.isValid(item)) {
                String src = null;
                if (item.getImageUrl() != null && item.getImageUrl() != null) {
                    src = item.getImageUrl();
                }
                if (src != null) {
                    DrawableTypeRequest<String> request = Glide.with(viewHolder.itemView.getContext()).from(String.class);
                    request.load(src);
                    request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    request.dontAnimate();
                    request.error(DrawableIds.no_product_icon).placeholder(DrawableIds.no_product_icon);
                    request.centerCrop();
                    request.into(viewHolder.image);
                } else {
                    RequestManager manager = Glide.with(viewHolder.itemView.getContext());
                    int placeholder = DrawableIds.no_product_icon;
                    DrawableTypeRequest<Integer> request = manager.load(placeholder);
                    request.dontAnimate();
                    request.placeholder(placeholder);
                    request.error(placeholder);
                    request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    request.into(viewHolder.image);
                }
                // The stored product is looked up again by id. When it is missing the tap is
                // cleared, so stale entries cannot open a detail screen.
                ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), item.getId());

                if (product == null) {
                    viewHolder.itemView.setOnClickListener(null);
                    viewHolder.titleText.setText("");
                    viewHolder.priceText.setText("");
                    viewHolder.stockText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {

                        if (!showcaseModel.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle());
                        }

                        if (!showcaseModel.isPriceVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle() + " " +
                                    AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }

                        viewHolder.titleText.setText(product.getTitle());
                    } else {
                        viewHolder.titleText.setText("");
                    }

                    viewHolder.priceText.setText(AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(),
                            null, null, true, false));

                    Boolean soldOutEnabled = AppSettings.getCommonSettings(io.realm.Realm.getDefaultInstance()).getShowSoldOut();
                    if (soldOutEnabled != null && soldOutEnabled && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                        viewHolder.stockText.setVisibility(View.VISIBLE);
                        viewHolder.stockText.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(ColorRes.color_39));
                        viewHolder.stockText.setTextColor(Color.WHITE);
                        viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_list_text_sold_out));
                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                        // The label starts hidden, and any "finalsale" tag shows it; later tags
                        // cannot hide it again.
                        viewHolder.stockText.setVisibility(View.GONE);
                        for (String badge : product.getTags()) {

                            if ("finalsale".equals(badge)) {
                                viewHolder.stockText.setVisibility(View.VISIBLE);
                                viewHolder.stockText.setBackgroundColor(AppUtils.getThemeColor());
                                viewHolder.stockText.setTextColor(AppUtils.getThemeTextColor());
                                viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_badge_final_sale));
                            }

                        }
                    } else {
                        viewHolder.stockText.setVisibility(View.GONE);
                    }

                    if (showcaseModel.isClickable()) {
                        viewHolder.itemView.setOnClickListener(new ResendClickListener(this, item));
                    }

                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_showcase_horizantal, parent, false);
            ImageView image = view.findViewById(ContainerIds.imageView);
            LinearLayout layout = view.findViewById(ContainerIds.rootLy);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            params.setMargins(0, 0, spacing, 0);
            image.setLayoutParams(params);

            BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
            itemTitleTv.setWidth(itemWidth);

            if (showcaseModel.isItemTitleVisible()) {
                view.findViewById(ContainerIds.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ContainerIds.itemTitleTv).setVisibility(View.GONE);
            }

            return new RecentlyViewedViewHolder(view);
        }

        public class RecentlyViewedViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public BelritoTextView stockText;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public LinearLayout bottomLayout;

            public RecentlyViewedViewHolder(View v) {
                super(v);
                image = v.findViewById(ContainerIds.imageView);
                stockText = v.findViewById(ContainerIds.stockTv);
                stockText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.DEFAULT.toString()));
                titleText = v.findViewById(ContainerIds.itemTitleTv);
                priceText = v.findViewById(ContainerIds.itemPriceTv);
                bottomLayout = v.findViewById(ContainerIds.bottom_layout);

                if (showcaseModel.isPriceVisible()) {
                    priceText.setVisibility(View.VISIBLE);
                } else {
                    priceText.setVisibility(View.GONE);
                }

                priceText.setWidth(itemWidth);

                titleText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.MEDIUM.toString()));
                priceText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.MEDIUM.toString()));

                if (!showcaseModel.isPriceVisible() && !showcaseModel.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Cells for carousel sections. Widths follow the same formula as bindCarousel, so each item
     * matches the padding that centres it.
     */
    public class CarouselAdapter extends RecyclerView.Adapter {
        /** The renderer, under the name the item listener reads. */
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public FragmentActivity activity;
        public ShowcaseModel showcaseModel;
        public io.realm.RealmList<ProductVariant> items;
        public int spacing;
        public int itemWidth;
        public int itemHeight;

        public CarouselAdapter(FragmentActivity activity, ShowcaseModel showcaseModel, boolean hideEmptySections) {
            this.activity = activity;
            this.showcaseModel = showcaseModel;
            this.items = new io.realm.RealmList<>();

            if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0 && !showcaseModel.getItems().isEmpty()
                    && "PRODUCT".equals(showcaseModel.getItems().get(0).getType())) {
                for (ProductVariant variant : showcaseModel.getItems()) {
                    ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());
                    if (hideEmptySections) {
                        if (product != null) {
                            items.add(variant);
                        }
                    } else {
                        items.add(variant);
                    }
                }
            } else if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0) {
                items.addAll(showcaseModel.getItems());
            }
            int sideSpacing = mediumSpacing;
            int margin = 0;
            if (showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled()) {
                margin = bigSpacing;
            }
            // Spacing on gives each image a 4dp margin on both sides.
            this.spacing = 0;
            if (showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled()) {
                this.spacing = AppUtils.dpToPx(activity, 4);
            } else {
                this.spacing = 0;
            }
            double sizeMultiplier = ShowcaseRenderer.this.sizeMultiplier(showcaseModel);
            if (showcaseModel.getImageType().equals("SQUARE")) {
                // For example, a 1080 px screen without margins, MEDIUM size, mediumSpacing 20 and
                // spacing off gives 1080 / 2.0 - 40 = 500. Square items are 500 by 500, vertical
                // ones (500 / 2) * 3 = 750 high, and the rest (500 / 3) * 2 = 332.
                itemHeight = itemWidth = (int) ((AppUtils.getScreenWidth(activity) - margin * 2) / (4.0 - sizeMultiplier) - (sideSpacing * 2 + this.spacing / 2));
            } else if (showcaseModel.getImageType().equals("VERTICAL_RECTANGLE")) {
                itemWidth = (int) ((AppUtils.getScreenWidth(activity) - margin * 2) / (4.0 - sizeMultiplier) - (sideSpacing * 2 + this.spacing / 2));
                itemHeight = (itemWidth / 2) * 3;
            } else {
                itemWidth = (int) ((AppUtils.getScreenWidth(activity) - margin * 2) / (4.0 - sizeMultiplier) - (sideSpacing * 2 + this.spacing / 2));
                itemHeight = (itemWidth / 3) * 2;
            }
        }

        @Override
        public int getItemCount() {
            if (items != null && items.isValid()) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CarouselViewHolder viewHolder = (CarouselViewHolder) holder;
            ProductVariant variant = items.get(position);
            variant.getType();

            String src = null;
            if (variant.getImage() != null && variant.getImage().getUrl() != null) {
                src = variant.getImage().getUrl();
            }
            if (src != null) {
                DrawableTypeRequest<String> request = Glide.with(viewHolder.itemView.getContext()).from(String.class);
                request.load(src);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.dontAnimate();
                request.error(DrawableIds.no_product_icon).placeholder(DrawableIds.no_product_icon);
                request.centerCrop();
                request.into(viewHolder.image);
            } else {
                RequestManager manager = Glide.with(viewHolder.itemView.getContext());
                int placeholder = DrawableIds.no_product_icon;
                DrawableTypeRequest<Integer> request = manager.load(placeholder);
                request.dontAnimate();
                request.placeholder(placeholder);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(viewHolder.image);
            }

            if (variant.getType().equals("PRODUCT")) {

                ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                if (product == null) {

                    viewHolder.titleText.setText("");
                    viewHolder.priceText.setText("");
                    viewHolder.stockText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {

                        if (!showcaseModel.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle());
                        }

                        if (!showcaseModel.isPriceVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle() + " " +
                                    AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }

                        viewHolder.titleText.setText(productTitle(variant, product));
                    } else {
                        viewHolder.titleText.setText("");
                    }

                    viewHolder.priceText.setText(AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(),
                            null, null, true, false));

                    Boolean soldOutEnabled = AppSettings.getCommonSettings(io.realm.Realm.getDefaultInstance()).getShowSoldOut();
                    if (soldOutEnabled != null && soldOutEnabled && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                        viewHolder.stockText.setVisibility(View.VISIBLE);
                        viewHolder.stockText.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(ColorRes.color_39));
                        viewHolder.stockText.setTextColor(Color.WHITE);
                        viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_list_text_sold_out));
                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                        boolean isFinalSale = false;
                        for (String badge : product.getTags()) {
                            if ("finalsale".equals(badge)) {
                                isFinalSale = true;
                                break;
                            }
                        }
                        if (isFinalSale) {
                            viewHolder.stockText.setVisibility(View.VISIBLE);
                            viewHolder.stockText.setBackgroundColor(AppUtils.getThemeColor());
                            viewHolder.stockText.setTextColor(AppUtils.getThemeTextColor());
                            viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_badge_final_sale));
                        } else {
                            viewHolder.stockText.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.stockText.setVisibility(View.GONE);
                    }
                }
            } else if (variant.getType().equals("CATEGORY")) {

                viewHolder.priceText.setText("");
                viewHolder.stockText.setVisibility(View.GONE);

                CategoryModel category = AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), variant.getTargetId());
                if (category != null) {
                    if (!TextUtils.isEmpty(category.getTitle())) {

                        if (!showcaseModel.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(category.getTitle());
                        }

                        viewHolder.titleText.setText(category.getTitle());
                    } else {
                        viewHolder.titleText.setText("");
                    }
                } else {
                    viewHolder.titleText.setText("");
                }
            } else {
                viewHolder.stockText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(variant.getTitle())) {

                    if (!showcaseModel.isItemTitleVisible()) {
                        viewHolder.image.setContentDescription(variant.getTitle());
                    }

                    viewHolder.titleText.setText(variant.getTitle());
                } else {
                    viewHolder.titleText.setText("");
                }

                viewHolder.priceText.setText("");
            }

            if (showcaseModel.isClickable()) {
                viewHolder.itemView.setOnClickListener(new CarouselItemClickListener(this, variant, 2));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_showcase_carousel, parent, false);
            ImageView image = view.findViewById(ContainerIds.imageView);
            LinearLayout layout = view.findViewById(ContainerIds.rootLy);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            params.setMargins(spacing, 0, spacing, 0);
            image.setLayoutParams(params);

            BelritoTextView itemTitleTv = view.findViewById(ContainerIds.itemTitleTv);
            itemTitleTv.setWidth(itemWidth);

            if (showcaseModel.isItemTitleVisible()) {
                view.findViewById(ContainerIds.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ContainerIds.itemTitleTv).setVisibility(View.GONE);
            }

            return new CarouselViewHolder(view);
        }

        public class CarouselViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public BelritoTextView stockText;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public LinearLayout bottomLayout;

            public CarouselViewHolder(View v) {
                super(v);
                image = v.findViewById(ContainerIds.imageView);
                stockText = v.findViewById(ContainerIds.stockTv);
                stockText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.DEFAULT.toString()));
                titleText = v.findViewById(ContainerIds.itemTitleTv);
                priceText = v.findViewById(ContainerIds.itemPriceTv);
                bottomLayout = v.findViewById(ContainerIds.bottom_layout);

                boolean isProductAvailable = false;
                if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0) {
                    for (ProductVariant pro : showcaseModel.getItems()) {
                        if (pro.getType().equals("PRODUCT")) {
                            isProductAvailable = true;
                            break;
                        }
                    }
                }

                if (showcaseModel.isPriceVisible() && isProductAvailable) {
                    priceText.setVisibility(View.VISIBLE);
                } else {
                    priceText.setVisibility(View.GONE);
                }

                priceText.setWidth(itemWidth);

                titleText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.MEDIUM.toString()));
                priceText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.MEDIUM.toString()));

                if (!showcaseModel.isPriceVisible() && !showcaseModel.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Cells for CIRCLE sections. Each item's image goes through the helper transformation, and
     * cells are sized so four fit across the screen.
     */
    public class CircleAdapter extends RecyclerView.Adapter {
        /** The renderer and the section, under the names the item listeners read. */
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public ShowcaseModel showcase;
        public ShowcaseModel showcaseModel;
        public io.realm.RealmList<ProductVariant> items;

        public CircleAdapter(ShowcaseModel showcaseModel, boolean hideEmptySections) {
            this.showcaseModel = showcaseModel;
            this.showcase = showcaseModel;
            items = new io.realm.RealmList<>();

            if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0 && !showcaseModel.getItems().isEmpty()
                    && "PRODUCT".equals(showcaseModel.getItems().get(0).getType())) {
                for (ProductVariant variant : showcaseModel.getItems()) {
                    ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());
                    if (hideEmptySections) {
                        if (product != null) {
                            items.add(variant);
                        }
                    } else {
                        items.add(variant);
                    }
                }
            } else {
                items.addAll(showcaseModel.getItems());
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            try {
                if (items != null) {
                    count = items.size();
                }
            } catch (Exception e) {
                // an invalid list counts as empty
            }
            return count;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CircleViewHolder viewHolder = (CircleViewHolder) holder;
            ProductVariant variant = items.get(position);
            String type = variant.getType();

            if (variant.getImage() != null && variant.getImage().getUrl() != null) {
                DrawableTypeRequest<String> request = Glide.with(viewHolder.itemView.getContext()).load(variant.getImage().getUrl());
                // The same transformation is applied to remote images and to the placeholder, so
                // both render alike.
                request.transform(new ImageViewHolderHelper(viewHolder.itemView.getContext()));
                request.dontAnimate();
                request.placeholder(DrawableIds.no_product_icon).error(DrawableIds.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(viewHolder.image);
            } else {
                RequestManager manager = Glide.with(viewHolder.itemView.getContext());
                int placeholder = DrawableIds.no_product_icon;
                DrawableTypeRequest<Integer> request = manager.load(placeholder);
                request.dontAnimate();
                request.placeholder(placeholder);
                request.transform(new ImageViewHolderHelper(viewHolder.itemView.getContext()));
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(viewHolder.image);
            }

            if (type.equals("PRODUCT")) {
                ProductEntity product = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), variant.getTargetId());

                if (product == null) {
                    viewHolder.titleText.setText("");
                    viewHolder.priceText.setText("");
                    viewHolder.stockText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {

                        if (!showcaseModel.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle());
                        }

                        if (!showcaseModel.isPriceVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle() + " " +
                                    AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }
                        viewHolder.titleText.setText(productTitle(variant, product));
                    } else {
                        viewHolder.titleText.setText("");
                    }

                    viewHolder.priceText.setText(AppUtils.formatPrice(product.getPrice(), product.getCompareAtPrice(),
                            null, null, true, false));

                    Boolean soldOutEnabled = AppSettings.getCommonSettings(io.realm.Realm.getDefaultInstance()).getShowSoldOut();
                    if (soldOutEnabled != null && soldOutEnabled && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                        viewHolder.stockText.setVisibility(View.VISIBLE);
                        viewHolder.stockText.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(ColorRes.color_39));
                        viewHolder.stockText.setTextColor(Color.WHITE);
                        viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_list_text_sold_out));
                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                        boolean isFinalSale = false;
                        for (String badge : product.getTags()) {
                            if ("finalsale".equals(badge)) {
                                isFinalSale = true;
                                break;
                            }
                        }
                        if (isFinalSale) {
                            viewHolder.stockText.setVisibility(View.VISIBLE);
                            viewHolder.stockText.setBackgroundColor(AppUtils.getThemeColor());
                            viewHolder.stockText.setTextColor(AppUtils.getThemeTextColor());
                            viewHolder.stockText.setText(BelritoApplication.instance.getResources().getString(StringRes.product_badge_final_sale));
                        } else {
                            viewHolder.stockText.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.stockText.setVisibility(View.GONE);
                    }
                }
            } else if (type.equals("CATEGORY")) {
                CategoryModel category = AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), variant.getTargetId());
                // A missing category clears the tap and returns before the click wiring below.
                if (category == null) {
                    viewHolder.titleText.setText("");
                    viewHolder.priceText.setText("");
                    viewHolder.stockText.setVisibility(View.GONE);
                    viewHolder.container.setOnClickListener(null);
                    return;
                }
                if (!TextUtils.isEmpty(category.getTitle())) {

                    if (!showcaseModel.isItemTitleVisible()) {
                        viewHolder.image.setContentDescription(category.getTitle());
                    }

                    viewHolder.titleText.setText(category.getTitle());
                } else {
                    viewHolder.titleText.setText("");
                }
                viewHolder.priceText.setText("");
                viewHolder.stockText.setVisibility(View.GONE);
            } else {

                if (!TextUtils.isEmpty(variant.getTitle())) {
                    viewHolder.titleText.setText(variant.getTitle());
                } else {
                    viewHolder.titleText.setText("");
                }

                viewHolder.priceText.setText("");
                viewHolder.stockText.setVisibility(View.GONE);
            }

            if (showcaseModel.isClickable()) {
                viewHolder.container.setOnClickListener(new DialogActionClickListener(this, variant, 1));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_showcase_circle, parent, false);

            // As in the other adapters, price shows when prices are on and any section item is a
            // product.
            boolean isProductAvailable = false;
            if (showcaseModel.getItems() != null && showcaseModel.getItems().size() > 0) {
                for (ProductVariant pro : showcaseModel.getItems()) {
                    if (pro.getType().equals("PRODUCT")) {
                        isProductAvailable = true;
                        break;
                    }
                }
            }

            if (showcaseModel.isPriceVisible() && isProductAvailable) {
                view.findViewById(ContainerIds.itemPriceTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ContainerIds.itemPriceTv).setVisibility(View.GONE);
            }

            if (showcaseModel.isItemTitleVisible()) {
                view.findViewById(ContainerIds.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ContainerIds.itemTitleTv).setVisibility(View.GONE);
            }

            return new CircleViewHolder(view);
        }

        public class CircleViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public View container;
            public RelativeLayout root;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public BelritoTextView stockText;

            public CircleViewHolder(View v) {
                super(v);
                image = v.findViewById(ContainerIds.item_img);
                container = v.findViewById(ContainerIds.layout);
                root = v.findViewById(ContainerIds.rootLy);
                titleText = v.findViewById(ContainerIds.itemTitleTv);
                priceText = v.findViewById(ContainerIds.itemPriceTv);
                titleText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.MEDIUM.toString()));
                priceText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.MEDIUM.toString()));
                stockText = v.findViewById(ContainerIds.stockTv);
                stockText.setFont(v.getContext(), AppUtils.getFont(v.getContext(), FontStyle.DEFAULT.toString()));
                int margin = 0;
                if (showcaseModel.getSpacingEnabled() != null && showcaseModel.getSpacingEnabled()) {
                    margin = bigSpacing;
                }
                int sideMargin = showcaseModel.getMarginEnabled() != null && showcaseModel.getMarginEnabled().booleanValue() ? bigSpacing : 0;
                // Four cells fill the width after side margins, less mediumSpacing on both sides
                // and three quarters of the gap. For example, 1080 px, no side margin,
                // mediumSpacing 20 and a 40 px gap give 270 - 40 - 30 = 200 px.
                int size = (AppUtils.getScreenWidth(v.getContext()) - sideMargin * 2) / 4 - mediumSpacing * 2 - (margin / 4) * 3;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.setMargins(0, 0, margin, 0);
                priceText.setWidth(size);
                root.setLayoutParams(params);
            }
        }
    }
}
