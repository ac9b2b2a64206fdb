package models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.model.QuickAction;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The shop's social accounts shown as the two fast actions of the menu: each has an image and a
 * name, and opens a link.
 */
public class CustomerProfile extends RealmObject {
    @PrimaryKey
    private int id;
    private String primaryImageUrl;
    private String secondaryImageUrl;
    private QuickAction primarySocial;
    private QuickAction secondarySocial;

    public void setId(int id) {
        this.id = id;
    }

    /** Sets the first account's image; the account is shown once it has one. */
    public void setPrimaryImageUrl(String primaryImageUrl) {
        this.primaryImageUrl = primaryImageUrl;
        if (primarySocial == null) {
            primarySocial = new QuickAction();
            primarySocial.setId(1);
        }
        primarySocial.setImageUrl(primaryImageUrl);
    }

    public void setSecondaryImageUrl(String secondaryImageUrl) {
        this.secondaryImageUrl = secondaryImageUrl;
        if (secondarySocial == null) {
            secondarySocial = new QuickAction();
            secondarySocial.setId(2);
        }
        secondarySocial.setImageUrl(secondaryImageUrl);
    }

    public QuickAction getPrimarySocial() {
        return primarySocial;
    }

    public QuickAction getSecondarySocial() {
        return secondarySocial;
    }

    /** The first account, under the name the translation uses. */
    public QuickAction getFirstAction() {
        return primarySocial;
    }

    public QuickAction getSecondAction() {
        return secondarySocial;
    }

    /** Gives both account views the menu's text colour (a colour string such as "#333333"). */
    public void styleSocialViews(Context context, TextView primaryView, TextView secondaryView, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        int parsed = Color.parseColor(color);
        primaryView.setTextColor(parsed);
        secondaryView.setTextColor(parsed);
    }

    /** Shows the account in the view with its name and the given side icons; hides the view without one. */
    public void bindSocialView(Context context, TextView view, QuickAction social, Drawable start, Drawable top, Drawable end) {
        if (social == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(social.getName() != null ? social.getName() : "");
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, null);
    }
}
