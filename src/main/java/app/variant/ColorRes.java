package app.variant;

import com.belrito.R;

/**
 * Resource id holder: the colour ids of {@code com.belrito.R} that the code reads through {@code ColorRes}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class ColorRes {

    public static final int alert_info = R.color.alert_info;
    public static final int base_dark_pink = R.color.base_dark_pink;
    public static final int base_divider = R.color.base_divider;
    public static final int base_gray_color = R.color.base_gray_color;
    public static final int base_indicator = R.color.base_indicator;
    public static final int base_red = R.color.base_red;
    public static final int base_selected = R.color.base_selected;
    public static final int base_white = R.color.base_white;
    public static final int color_107 = R.color.color_107;
    public static final int color_26 = R.color.color_26;
    public static final int color_34 = R.color.color_34;
    public static final int color_39 = R.color.color_39;
    public static final int color_59 = R.color.color_59;
    public static final int text_gray = R.color.text_gray;
    public static final int text_lgray = R.color.text_lgray;

    private ColorRes() {
    }
}
