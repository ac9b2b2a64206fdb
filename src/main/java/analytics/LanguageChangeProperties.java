package analytics;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of "Language Changed": the language before (may be empty) and after.
 */
public class LanguageChangeProperties extends BasePayload {
    @SerializedName("previous_language")
    private String previousLanguage;

    @SerializedName("new_language")
    private String newLanguage;

    public LanguageChangeProperties(String previousLanguage, String newLanguage) {
        this.previousLanguage = previousLanguage;
        this.newLanguage = newLanguage;
    }
}
