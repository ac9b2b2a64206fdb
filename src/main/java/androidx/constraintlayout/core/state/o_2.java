package androidx.constraintlayout.core.state;

import android.webkit.WebResourceRequest;

/** The app's outlined helpers: query text, and a test on a web view request's URL. */
public final class o_2 {
    private o_2() {
    }

    public static void b(StringBuilder sb, String s1, char c, String s2) {
        sb.append(s1);
        sb.append(c);
        sb.append(s2);
    }

    public static boolean d(WebResourceRequest request, String part) {
        return request.getUrl().toString().contains(part);
    }
}
