package androidx.constraintlayout.core.state;

import android.webkit.WebResourceRequest;

import java.util.List;

/** The app's outlined helpers: query text, and whether a request's URL is in a list. */
public final class p_2 {
    private p_2() {
    }

    public static void a(StringBuilder sb, String s1, char c1, String s2, char c2) {
        sb.append(s1);
        sb.append(c1);
        sb.append(s2);
        sb.append(c2);
    }

    public static boolean b(WebResourceRequest request, List<String> urls) {
        return urls.contains(request.getUrl().toString());
    }
}
