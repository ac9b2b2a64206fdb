/*
 * Receives the translation reply for a list of blogs and writes each translated name or
 * description onto the blog at the entry's index. It then passes the same list to the wrapped
 * callback. On failure the list goes on unchanged, still flagged true.
 */
package analytics2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.Blog;
import translation.ParsedValue;

public class BlogTranslateCallback implements ResultCallback {

    public final ArrayList<ParsedValue> entries;

    public final List<Blog> targets;

    public final ResultCallback callback;

    public BlogTranslateCallback(ArrayList<ParsedValue> src, List<Blog> dest, ResultCallback cb) {
        entries = src;
        targets = dest;
        callback = cb;
    }

    @Override
    public void onResult(boolean ok, @Nullable Object... data) {
        if (ok) {
            ArrayList<ParsedValue> results;
            // data[0] is cast to JSONObject, so a successful call must carry the reply there; the
            // reply is parsed against entries.
            results = WeglotTranslator.parseWordTranslations((JSONObject) data[0], entries);

            List<Blog> list = targets;
            for (ParsedValue pv : results) {
                // Only entries typed "blog" apply; pv.index is the blog's position in targets, and
                // an index out of range throws.
                if (!pv.type.equals("blog"))
                    continue;
                if (pv.key.equals("keyName")) {
                    String txt = pv.translatedText;
                    Blog blog = list.get(pv.index);
                    blog.setName(txt);
                } else if (pv.key.equals("keyDesc")) {
                    String txt = pv.translatedText;
                    Blog blog = list.get(pv.index);
                    blog.setDescription(txt);
                }
            }
            callback.onResult(true, list);
        } else {
            callback.onResult(true, targets);
        }
    }
}
