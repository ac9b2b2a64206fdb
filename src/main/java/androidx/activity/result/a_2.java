package androidx.activity.result;

/** The app's outlined helper: a new StringBuilder holding the three texts in order. */
public final class a_2 {
    private a_2() {
    }

    public static StringBuilder b(String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }
}
