package base;

import com.belrito.R;

/**
 * Resource id holder: the view id ids of {@code com.belrito.R} that the code reads through {@code BaseViewIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class BaseViewIds {

    public static final int variantInfoRv = R.id.variantInfoRv;
    public static final int variantTypeTv = R.id.variantTypeTv;

    private BaseViewIds() {
    }
}
