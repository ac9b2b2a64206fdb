package theme5;

/**
 * Resource id holder: the ids of {@code com.belrito.R} that the code reads through {@code theme5.R}.
 * Every field is the com.belrito.R field of the same name, so each is a compile-time constant.
 */
public final class R {

    public static final class id {
        public static final int recommendedLy = com.belrito.R.id.recommendedLy;

        private id() {
        }
    }

    private R() {
    }
}
