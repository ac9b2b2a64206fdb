package analytics2;

import android.content.Context;

import analytics2.AppUtils;
import com.belrito.base.view.BelritoTextView;
import model.FontStyle;

/** The app's outlined helper: gives the text view the app font of the style. */
public final class AppFontSetter {
    private AppFontSetter() {
    }

    public static void setFont(FontStyle style, Context context, BelritoTextView textView, Context fontContext) {
        textView.setFont(fontContext, AppUtils.getTypeface(context, style.toString()));
    }
}
