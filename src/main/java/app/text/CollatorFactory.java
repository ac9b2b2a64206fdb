package app.text;

import java.text.Collator;
import java.util.Locale;

/** The collator that the name comparators sort with, for one language and country. */
public final class CollatorFactory {
    private CollatorFactory() {
    }

    public static Collator getCollator(String language, String country) {
        return Collator.getInstance(new Locale(language, country));
    }
}
