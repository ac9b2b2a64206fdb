package com.facebook.login;

import android.view.View;

import analytics2.BasketDialogHelper;

/** The app's click lambda (kind 3): the alert's second button closes the helper's dialog. */
public final class f_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((BasketDialogHelper) target).dialogBuilder.dialog.dismiss();
    }
}
