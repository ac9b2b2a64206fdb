package app.variant;

import com.belrito.R;

/**
 * Resource id holder: the style ids of {@code com.belrito.R} that the code reads through {@code StyleRes}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class StyleRes {

    public static final int DialogTheme = R.style.DialogTheme;

    private StyleRes() {
    }
}
