package textstyle;

import android.content.Context;
import android.widget.TextView;

import analytics2.AppUtils;
import model.FontStyle;

/**
 * Draws a text view in the app's font of a style (FontStyle.DEFAULT or MEDIUM, the font resources AppUtils.getFont
 * finds), optionally with a letter spacing. The product detail calls the same job fonts.FontHelper.setFont.
 */
public final class TextStyler {

    private TextStyler() {
    }

    /** The font of the style, then the letter spacing in ems (e.g. 0.075f). */
    public static void apply(FontStyle style, Context context, TextView textView, Context fontContext, float spacing) {
        setFont(style, context, textView, fontContext);
        if (textView != null) {
            textView.setLetterSpacing(spacing);
        }
    }

    /** The font of the style; a style the app has no font for keeps the view's font. */
    public static void setFont(FontStyle style, Context context, TextView textView, Context fontContext) {
        if (textView == null || style == null) {
            return;
        }
        Context source = fontContext != null ? fontContext : context;
        int font = AppUtils.getFont(source, style.toString());
        if (font == 0) {
            return;
        }
        try {
            textView.setTypeface(source.getResources().getFont(font));
        } catch (RuntimeException e) {
            // Not a font resource: the current font stays.
        }
    }
}
