package theme;

import com.belrito.R;

/**
 * Resource id holder: the drawable ids of {@code com.belrito.R} that the code reads through {@code DrawableIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class DrawableIds {

    public static final int login_button_bg = R.drawable.login_button_bg;
    public static final int notify_me_button_bg = R.drawable.notify_me_button_bg;

    private DrawableIds() {
    }
}
