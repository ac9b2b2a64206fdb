package com.belrito.base.adapter;

import android.content.Context;

/** The collections of a menu entry in list layout 2Sub: the same rows as AllCollectionsType3Adapter. */
public class AllCollectionsType2SubAdapter extends AllCollectionsType3Adapter {

    public AllCollectionsType2SubAdapter(Context context) {
        super(context);
    }
}
