package app.shopify;

import androidx.annotation.Nullable;

import models.Article;

/**
 * Tells the caller that an article looked up by handle is stored: true with the article, or false
 * when it could not be saved.
 */
public final class ArticleSaveCallback implements ResultCallback {
    public final ValueCallback2 callback;
    public final Article article;

    public ArticleSaveCallback(ValueCallback2 callback, Article article) {
        this.callback = callback;
        this.article = article;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            callback.onResult(true, article);
        } else {
            callback.onResult(false);
        }
    }
}
