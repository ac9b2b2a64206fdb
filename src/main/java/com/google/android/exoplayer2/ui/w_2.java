package com.google.android.exoplayer2.ui;

import android.view.View;

import analytics2.BasketDialogHelper;

/** The app's click lambda (kind 5): the cancel button closes the helper's dialog. */
public final class w_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public w_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((BasketDialogHelper) target).dialogBuilder.dialog.dismiss();
    }
}
