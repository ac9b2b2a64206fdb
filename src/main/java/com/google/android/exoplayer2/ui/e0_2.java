package com.google.android.exoplayer2.ui;

import analytics2.BasketDialogHelper;

/** The app's lambda (kind 4): after the phone chooser opened, the helper's dialog closes. */
public final class e0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        BasketDialogHelper helper = (BasketDialogHelper) target;
        if (helper.dialogBuilder != null && helper.dialogBuilder.dialog != null) {
            helper.dialogBuilder.dialog.dismiss();
        }
    }
}
