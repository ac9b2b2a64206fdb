package base;

import com.belrito.R;

/**
 * Resource id holder: the layout ids of {@code com.belrito.R} that the code reads through {@code BaseLayoutIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class BaseLayoutIds {

    public static final int item_variant_type_1 = R.layout.item_variant_type_1;
    public static final int layout_divider = R.layout.layout_divider;

    private BaseLayoutIds() {
    }
}
