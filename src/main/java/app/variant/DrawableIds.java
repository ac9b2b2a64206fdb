/*
 * Plain holder of int drawable ids: each field is set from the field of the same name in the
 * nested drawable class, with no methods and no changing state. The fields run in ASCII order of
 * their names, so a new id has one place in the list.
 */
package app.variant;

import com.belrito.R;

/**
 * Resource id holder: the drawable ids of {@code com.belrito.R} that the code reads through {@code DrawableIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class DrawableIds {

    /**
     * alert_info here reads the drawable id, while ColorRes has a field of the same name that
     * reads the colour id; the names match but the values come from different resource types.
     */
    public static final int alert_info = R.drawable.alert_info;
    public static final int dash = R.drawable.dash;
    public static final int dialog_error_icon = R.drawable.dialog_error_icon;
    public static final int discount_icon = R.drawable.discount_icon;
    public static final int ic_success = R.drawable.ic_success;
    public static final int info_icon = R.drawable.info_icon;
    public static final int instant_cart_icon = R.drawable.instant_cart_icon;
    public static final int item_grid_bg = R.drawable.item_grid_bg;
    public static final int line = R.drawable.line;
    public static final int logo_placeholder = R.drawable.logo_placeholder;
    public static final int no_internet_icon = R.drawable.no_internet_icon;
    public static final int no_product_icon = R.drawable.no_product_icon;
    public static final int order_success_icon = R.drawable.order_success_icon;
    public static final int question_icon = R.drawable.question_icon;
    public static final int rounded_bg = R.drawable.rounded_bg;
    public static final int search_view_ellipse_corner_bg = R.drawable.search_view_ellipse_corner_bg;
    public static final int search_view_rounded_corner_bg = R.drawable.search_view_rounded_corner_bg;
    public static final int search_view_square_corner_bg = R.drawable.search_view_square_corner_bg;
    public static final int selected = R.drawable.selected;
    public static final int state_list_divider = R.drawable.state_list_divider;
    public static final int stockalert = R.drawable.stockalert;
    public static final int video_mute_btn = R.drawable.video_mute_btn;
    public static final int video_unmute_btn = R.drawable.video_unmute_btn;
    public static final int warning_icon = R.drawable.warning_icon;
    public static final int wave = R.drawable.wave;
    public static final int zigzag = R.drawable.zigzag;

    /**
     * The private constructor is the only one, so the class cannot be instantiated.
     */
    private DrawableIds() {
    }
}
