package theme;

import com.belrito.R;

/**
 * Resource id holder: the layout ids of {@code com.belrito.R} that the code reads through {@code LayoutIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class LayoutIds {

    public static final int activity_product_detail_theme5 = R.layout.activity_product_detail_theme5;

    private LayoutIds() {
    }
}
