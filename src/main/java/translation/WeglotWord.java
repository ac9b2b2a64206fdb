package translation;

import com.google.gson.annotations.SerializedName;

/**
 * One word of a Weglot translate request: its text and its word type (1 for plain text).
 */
public class WeglotWord {
    @SerializedName("t")
    public int type;

    @SerializedName("w")
    public String word;
}
