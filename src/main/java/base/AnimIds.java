package base;

import com.belrito.R;

/**
 * Resource id holder: the animation ids of {@code com.belrito.R} that the code reads through {@code AnimIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class AnimIds {

    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_out_right = R.anim.slide_out_right;

    private AnimIds() {
    }
}
