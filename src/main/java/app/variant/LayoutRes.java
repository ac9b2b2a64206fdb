package app.variant;

import com.belrito.R;

/**
 * Resource id holder: the layout ids of {@code com.belrito.R} that the code reads through {@code LayoutRes}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class LayoutRes {

    public static final int dialog_state_list = R.layout.dialog_state_list;
    public static final int item_showcase_carousel = R.layout.item_showcase_carousel;
    public static final int item_showcase_circle = R.layout.item_showcase_circle;
    public static final int item_showcase_grid = R.layout.item_showcase_grid;
    public static final int item_showcase_horizantal = R.layout.item_showcase_horizantal;
    public static final int item_showcase_slide_outter_banner = R.layout.item_showcase_slide_outter_banner;
    public static final int item_showcase_slider = R.layout.item_showcase_slider;
    public static final int layout_basket_amount_dialog = R.layout.layout_basket_amount_dialog;
    public static final int layout_instant_cart = R.layout.layout_instant_cart;
    public static final int showcase_banner_inner_layout = R.layout.showcase_banner_inner_layout;
    public static final int showcase_banner_layout = R.layout.showcase_banner_layout;

    private LayoutRes() {
    }
}
