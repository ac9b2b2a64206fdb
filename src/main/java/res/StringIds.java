package res;

import com.belrito.R;

/**
 * Resource id holder: the string ids of {@code com.belrito.R} that the code reads through {@code StringIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class StringIds {

    public static final int multi_currency_text_change = R.string.multi_currency_text_change;

    private StringIds() {
    }
}
