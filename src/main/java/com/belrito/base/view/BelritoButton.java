package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button: a Button that takes the theme font from AppUtils (as a Typeface or as a font resource
 * id) and a letter spacing.
 */
public class BelritoButton extends Button {

    public BelritoButton(Context context, AttributeSet attrs) {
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

    /** Letter spacing in ems, e.g. 0.075f. */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
