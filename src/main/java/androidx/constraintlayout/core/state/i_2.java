package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

/** The app's outlined helpers: query text, image sizes and button labels. */
public final class i_2 {
    private i_2() {
    }

    /** The largest image size asked for: the screen width in pixels. */
    public static Integer b(Context context) {
        return b(context.getResources().getDisplayMetrics().widthPixels);
    }

    public static Integer b(int screenWidth) {
        return Integer.valueOf(screenWidth);
    }

    /** Sets the button's label to the string resource, upper-cased. */
    public static void d(Resources resources, int stringId, TextView button) {
        button.setText(resources.getString(stringId).toUpperCase());
    }

    /** Appends the directive to tmp (" "), then tmp to out: out gets " " + directive. */
    public static void e(Object directive, StringBuilder tmp, StringBuilder out) {
        tmp.append(directive);
        out.append((CharSequence) tmp);
    }

    public static void f(StringBuilder sb, char c1, String s1, char c2, String s2) {
        sb.append(c1);
        sb.append(s1);
        sb.append(c2);
        sb.append(s2);
    }
}
