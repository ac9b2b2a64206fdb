/*
 * Builds a dialog view in code: a vertical column of icon, title and message above a horizontal
 * row of three text-view buttons, wrapped in an AlertDialog created at the end of the constructor.
 * The constructor decides what starts visible. Callers then reach the views through the public
 * fields and the button getters to label them, set listeners and reveal hidden ones, before
 * calling show().
 */
package com.belrito.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoTextView;

/**
 * The app's alert: an icon, a title, a message and a row of up to three buttons (negative, neutral,
 * positive), all hidden until the caller shows and labels them. Built in the constructor; show()
 * puts it on screen.
 */
public class BelritoAlertDialogBuilder {

    /**
     * dialog and alertDialog hold the same AlertDialog instance.
     */
    public final AlertDialog dialog;
    public final AlertDialog alertDialog;
    /**
     * container and negativeButtonLayout are the same button row.
     */
    public final LinearLayout container;
    public final LinearLayout negativeButtonLayout;
    public final ImageView iconView;
    public final BelritoTextView titleView;
    public final BelritoTextView messageView;
    private final BelritoTextView positiveButton;
    private final BelritoTextView negativeButton;
    private final BelritoTextView neutralButton;

    /**
     * positiveText and negativeText, when given, label and show those buttons; iconRes 0 or less
     * hides the icon; a textColor other than -1 colours the title and the message.
     */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String positiveText,
                                     String negativeText, int iconRes, int textColor) {
        // 16 dp in pixels; at density 2.0 this is 32 px, used on all four sides.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        iconView = new ImageView(context);
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
        } else {
            iconView.setVisibility(View.GONE);
        }
        root.addView(iconView);

        titleView = new BelritoTextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        // An empty or null title removes the title from the layout; the message stays in place
        // even when empty.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        messageView = new BelritoTextView(context);
        messageView.setGravity(Gravity.CENTER);
        // Half the padding above the message and the full padding below, e.g. 8 dp and 16 dp.
        messageView.setPadding(0, pad / 2, 0, pad);
        messageView.setText(message);
        root.addView(messageView);
        if (textColor != -1) {
            titleView.setTextColor(textColor);
            messageView.setTextColor(textColor);
        }

        // The row must exist before button() runs, as button() adds each new button to it.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        negativeButtonLayout = container;
        // Buttons are added left to right in this order; the neutral one is always created without
        // text and so starts hidden.
        negativeButton = button(context, negativeText);
        neutralButton = button(context, null);
        positiveButton = button(context, positiveText);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new AlertDialog.Builder(context).setView(root).create();
        alertDialog = dialog;
    }

    /**
     * Each button gets width 0 and weight 1, so visible buttons share the row equally while GONE
     * ones take no space; it has 12 dp padding and 6 dp side margins. Null text hides the button,
     * and no click listener is set here.
     */
    private BelritoTextView button(Context context, String text) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        BelritoTextView button = new BelritoTextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        button.setClickable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        params.setMargins(pad / 2, 0, pad / 2, 0);
        container.addView(button, params);
        if (text != null) {
            button.setText(text);
        } else {
            button.setVisibility(View.GONE);
        }
        return button;
    }

    public void show() {
        dialog.show();
    }

    public BelritoTextView getPositiveButton() {
        return positiveButton;
    }

    /**
     * getButton, getActionButton and getConfirmButton all return the positive button.
     */
    public BelritoTextView getButton() {
        return positiveButton;
    }

    public BelritoTextView getActionButton() {
        return positiveButton;
    }

    public BelritoTextView getConfirmButton() {
        return positiveButton;
    }

    public BelritoTextView getNegativeButton() {
        return negativeButton;
    }

    public BelritoTextView getNeutralButton() {
        return neutralButton;
    }
}
