package androidx.constraintlayout.core.state;

import android.content.Context;

import analytics2.AppUtils;
import com.belrito.base.view.BelritoTextView;
import model.FontStyle;

/** The app's outlined helper: gives the text view the app font of the style. */
public final class m_2 {
    private m_2() {
    }

    public static void b(FontStyle style, Context context, BelritoTextView textView, Context fontContext) {
        textView.setFont(fontContext, AppUtils.getTypeface(context, style.toString()));
    }
}
