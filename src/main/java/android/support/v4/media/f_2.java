package android.support.v4.media;

/** The app's outlined helper: a new StringBuilder holding the two texts one after the other. */
public final class f_2 {
    private f_2() {
    }

    public static StringBuilder a(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }
}
