package com.belrito.base.adapter;

import android.content.Context;

/** The collections of a menu entry in list layout 4: the same rows as AllCollectionsType3Adapter. */
public class AllCollectionsType4Adapter extends AllCollectionsType3Adapter {

    public AllCollectionsType4Adapter(Context context) {
        super(context);
    }
}
