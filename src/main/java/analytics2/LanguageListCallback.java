/*
 * Turns a language settings response into an ordered, duplicate-free list of language codes and
 * passes it to a delegate. The source language comes first and is also stored through
 * AppSettings.setSourceLanguage. Each "language_to" from the "languages" array follows it. If the
 * request fails, the delegate gets false and no list.
 */
package analytics2;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.shopify.ResultCallback;

public class LanguageListCallback implements ResultCallback {
    public final ResultCallback delegate;

    public LanguageListCallback(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(boolean status, @Nullable Object... args) {
        if (status) {
            JSONObject result = (JSONObject) args[0];
            // Example:
            // {"language_from":"en","languages":[{"language_to":"fr"},{"language_to":"en"}]}
            // yields ["en","fr"], because the contains check drops the repeated source.
            ArrayList<String> languageArray = new ArrayList<>();
            try {
                if (result.has("language_from")) {
                    AppSettings.setSourceLanguage(result.getString("language_from"));
                    languageArray.add(result.getString("language_from"));
                }

                if (result.has("languages")) {
                    JSONArray languagesArray = result.getJSONArray("languages");
                    JSONObject languagesObject;
                    for (int i=0;i<languagesArray.length();i++) {
                        languagesObject = (JSONObject) languagesArray.get(i);

                        if (languagesObject.has("language_to") && !languageArray.contains(languagesObject.getString("language_to"))) {
                            languageArray.add(languagesObject.getString("language_to"));
                        }
                    }
                }
            } catch (Exception ex) {}

            // When the response holds neither key, this still succeeds with an empty list.
            delegate.onResult(true, languageArray);
        } else {
            delegate.onResult(false);
        }
    }
}
