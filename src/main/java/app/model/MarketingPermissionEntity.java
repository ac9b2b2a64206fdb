/*
 * Stores the marketing consent options as two channel flags, email and SMS, and the consent text,
 * all set through setters with no getters here.
 */
package app.model;

import io.realm.RealmObject;

/**
 * The marketing consent the sign-up asks for.
 */
public class MarketingPermissionEntity extends RealmObject {
    private boolean emailEnabled;
    private boolean smsEnabled;
    private String text;

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
