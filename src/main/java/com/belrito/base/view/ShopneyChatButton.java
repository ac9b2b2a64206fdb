package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import analytics2.AppSettings;
import io.realm.Realm;

/**
 * The toolbar's chat button. Its icon follows the kind of contact the shop offers: live chat when chat is
 * enabled in the app settings, otherwise the e-mail feedback icon.
 */
public class ShopneyChatButton extends ImageView {

    public ShopneyChatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawableByType(context, this);
    }

    public static void setImageDrawableByType(Context context, ImageView imageView) {
        boolean chatEnabled = false;
        if (!imageView.isInEditMode()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                chatEnabled = AppSettings.getSettings(realm).isChatEnabled();
            } finally {
                realm.close();
            }
        }
        imageView.setImageResource(chatEnabled ? android.R.drawable.sym_action_chat : android.R.drawable.sym_action_email);
    }
}
