/*
 * Shared fields that each payload subclass inherits, all set once in the constructor.
 */
package analytics;

import com.google.gson.annotations.SerializedName;

import analytics2.AppUtils;

public class BasePayload {

    @SerializedName("source")
    private String source;

    @SerializedName("language_code")
    private String languageCode;

    @SerializedName("channel")
    private String channel;

    public BasePayload() {
        source = "Example Store Client";

        // Joins the locale's language and country with a hyphen, so "en" and "US" give "en-US",
        // and an empty country gives "en-".
        languageCode = AppUtils.getLocale().getLanguage() + "-" + AppUtils.getLocale().getCountry();

        channel = "ANDROID";
    }
}
