package translation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The body of a LangShop translate request: source and target language, whether the texts are
 * HTML, and the texts each under a key.
 */
public class TranslationRequest {
    @SerializedName("source")
    private String sourceLanguage;

    @SerializedName("target")
    private String targetLanguage;

    @SerializedName("html")
    private boolean html;

    @SerializedName("items")
    private ArrayList<Item> items;

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    /** One text to translate under its key. */
    public static class Item {
        @SerializedName("key")
        private String key;

        @SerializedName("text")
        private String text;

        public void setKey(String key) {
            this.key = key;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
