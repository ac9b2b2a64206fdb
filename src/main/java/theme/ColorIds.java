package theme;

import com.belrito.R;

/**
 * Resource id holder: the colour ids of {@code com.belrito.R} that the code reads through {@code ColorIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class ColorIds {

    public static final int base_dark_pink = R.color.base_dark_pink;
    public static final int base_white = R.color.base_white;
    public static final int color_69 = R.color.color_69;

    private ColorIds() {
    }
}
