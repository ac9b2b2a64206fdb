package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view: a TextView that takes the theme font from AppUtils (as a Typeface or as a font resource
 * id) and a letter spacing.
 */
public class BelritoTextView extends TextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the text in the given font; a null font keeps the current one. */
    public void applyFont(Context context, Typeface typeface) {
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /** Draws the text in the font resource with this id; 0 or an unknown id keeps the current font. */
    public void applyFont(Context context, int fontResId) {
        applyFont(context, BelritoTextView.fontFor(context, fontResId));
    }

    /** The font resource with this id, or null for 0 or an id that is not a font (the three app views share it). */
    static Typeface fontFor(Context context, int fontResId) {
        if (fontResId == 0) {
            return null;
        }
        try {
            return context.getResources().getFont(fontResId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setFont(Context context, int fontResId) {
        applyFont(context, fontResId);
    }

    /** Letter spacing in ems, e.g. 0.075f. */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
