package app.variant;

import com.belrito.R;

/**
 * Resource id holder: the dimension ids of {@code com.belrito.R} that the code reads through {@code DimenRes}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class DimenRes {

    public static final int dimen_showcase_big = R.dimen.dimen_showcase_big;
    public static final int dimen_showcase_medium = R.dimen.dimen_showcase_medium;
    public static final int dimen_showcase_small = R.dimen.dimen_showcase_small;

    private DimenRes() {
    }
}
