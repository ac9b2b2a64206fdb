package android.support.v4.media;

/** The app's outlined helper: a new StringBuilder starting with the given text. */
public final class e_2 {
    private e_2() {
    }

    public static StringBuilder c(String s) {
        return new StringBuilder(s);
    }
}
