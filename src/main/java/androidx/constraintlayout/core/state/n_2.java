package androidx.constraintlayout.core.state;

/** The app's outlined helper for query text: appends c1, s and c2. */
public final class n_2 {
    private n_2() {
    }

    public static void a(StringBuilder sb, char c1, String s, char c2) {
        sb.append(c1);
        sb.append(s);
        sb.append(c2);
    }
}
