package com.facebook.login;

import com.belrito.BelritoApplication;

import java.util.Iterator;

/** The app's outlined helper: the variant ids in the basket, in the order they were added. */
public final class s_2 {
    private s_2() {
    }

    public static Iterator a(BelritoApplication app) {
        return app.getCartQuantities().keySet().iterator();
    }
}
