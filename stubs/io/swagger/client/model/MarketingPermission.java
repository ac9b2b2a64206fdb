// Stand-in for io.swagger.client.model.MarketingPermission of the app maker's generated REST client:
// the marketing consent options (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class MarketingPermission {

    private Boolean emailEnabled;
    private Boolean smsEnabled;
    private String text;

    public Boolean getEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(Boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public Boolean getSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(Boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
