/*
 * Gives each view id the app reads a static int field in ViewIds that holds the com.belrito.R.id
 * value of the same name, so ViewIds.price and R.id.price are the same number. Each initialiser
 * names the R field directly, so renaming or removing an id in the resources makes this class fail
 * to compile rather than leaving a stale number behind. Callers read these fields directly and
 * never create an instance.
 */
package theme;

import com.belrito.R;

/**
 * Resource id holder: the view id ids of {@code com.belrito.R} that the code reads through {@code ViewIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class ViewIds {

    /**
     * The fields are sorted in ASCII order of name, with capitals before lower case, which is why
     * addToCartAnimation and addToCartRootLy come before addtoCart. Each field keeps the resource
     * id's exact spelling and casing, so a caller must use the id's own name, odd casing included.
     */
    public static final int addToCartAnimation = R.id.addToCartAnimation;
    public static final int addToCartRootLy = R.id.addToCartRootLy;
    public static final int addtoCart = R.id.addtoCart;
    public static final int amount = R.id.amount;
    public static final int animationImage = R.id.animationImage;
    public static final int backBtn = R.id.backBtn;
    public static final int cart_button = R.id.cart_button;
    public static final int comment_number = R.id.comment_number;
    public static final int customizeIv = R.id.customizeIv;
    public static final int customizeLy = R.id.customizeLy;
    public static final int customizeTv = R.id.customizeTv;
    public static final int detail_scroll = R.id.detail_scroll;
    public static final int favoriteLv = R.id.favoriteLv;
    public static final int feedback = R.id.feedback;
    public static final int feedbackLbl = R.id.feedbackLbl;
    public static final int feedbackLy = R.id.feedbackLy;
    public static final int image_pager = R.id.image_pager;
    public static final int instalment_image = R.id.instalment_image;
    public static final int instalment_layout = R.id.instalment_layout;
    public static final int instalment_title = R.id.instalment_title;
    public static final int menu_button = R.id.menu_button;
    public static final int minus = R.id.minus;
    /**
     * This sorts before no_variant_stock_layout because 'R' comes before '_' in ASCII. For the
     * same reason quantityRoot comes before quantity_tv further down.
     */
    public static final int noRecommendedView = R.id.noRecommendedView;
    public static final int no_variant_stock_layout = R.id.no_variant_stock_layout;
    public static final int plus = R.id.plus;
    public static final int price = R.id.price;
    public static final int product_info_tabs = R.id.product_info_tabs;
    public static final int product_name = R.id.product_name;
    public static final int quantityDivider = R.id.quantityDivider;
    public static final int quantityRoot = R.id.quantityRoot;
    public static final int quantity_tv = R.id.quantity_tv;
    public static final int rating = R.id.rating;
    public static final int ratingBarLinearLayoutRB = R.id.ratingBarLinearLayoutRB;
    public static final int recentlyViewedLy = R.id.recentlyViewedLy;
    public static final int recentlyViewedRecycler = R.id.recentlyViewedRecycler;
    public static final int recentlyViewedRecyclerTitle = R.id.recentlyViewedRecyclerTitle;
    /**
     * This field holds the same value as theme5.R.id.recommendedLy, because both read
     * com.belrito.R.id.recommendedLy, so the two can be used interchangeably.
     */
    public static final int recommendedLy = R.id.recommendedLy;
    public static final int recommendedProductsRecyclerTitle = R.id.recommendedProductsRecyclerTitle;
    public static final int relatedProductsRecycler = R.id.relatedProductsRecycler;
    public static final int salePrice = R.id.salePrice;
    public static final int share = R.id.share;
    public static final int shareLbl = R.id.shareLbl;
    public static final int sizeChartIv = R.id.sizeChartIv;
    public static final int sizeChartLy = R.id.sizeChartLy;
    public static final int sizeChartTv = R.id.sizeChartTv;
    public static final int summaryLy = R.id.summaryLy;
    public static final int titles = R.id.titles;
    public static final int toolbarAlphaView = R.id.toolbarAlphaView;
    public static final int toolbarLy = R.id.toolbarLy;
    public static final int unitPrice = R.id.unitPrice;
    public static final int variantQuantityIv = R.id.variantQuantityIv;
    public static final int variantQuantityTv = R.id.variantQuantityTv;
    public static final int variant_bg = R.id.variant_bg;
    public static final int variant_layout = R.id.variant_layout;
    public static final int variant_quantity_layout = R.id.variant_quantity_layout;
    public static final int vendorTv = R.id.vendorTv;

    /**
     * The private constructor prevents instances, which leaves the class as a set of static values
     * only.
     */
    private ViewIds() {
    }
}
