/*
 * Turns the response of an article-by-handle query into a local Article and stores it. The blog's
 * "articleByHandle" node is copied field by field into an Article, with its author and tags. The
 * Article is wrapped in a one-item RealmList and passed to AppSettings.saveAll together with an
 * ArticleSaveCallback built from the callback and the article. A missing body, data, blog or
 * article gives the callback false at once, so each outcome reaches it either here or through the
 * save callback.
 */
package app.shopify;

import android.text.TextUtils;

import analytics2.AppSettings;

import storefront.ApiModels.ArticleNode;
import storefront.ApiModels.QueryRoot;
import storefront.ApiResponse;

import models.Article;
import models.ArticleAuthor;
import models.ArticleTag;

import io.realm.RealmList;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArticleLookupHandler implements Function1 {
    public final ValueCallback2 callback;

    public ArticleLookupHandler(ValueCallback2 valueCallback2) {
        this.callback = valueCallback2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Stays null when the query found no article, which selects the false branch below.
        Article article;
        final ValueCallback2 valueCallback2 = this.callback;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ApiResponse.ResponseBody) {
            ApiResponse.ResponseBody responseBody = (ApiResponse.ResponseBody) apiResponse;
            if (responseBody.response.data != null && ((QueryRoot) responseBody.response.data).getBlog() != null) {
                ArticleNode articleNode = (ArticleNode) ((QueryRoot) responseBody.response.data).getBlog().get("articleByHandle");
                if (articleNode == null) {
                    article = null;
                } else {
                    article = new Article();
                    article.setId(articleNode.getId().toString());
                    // Optional fields are copied only when present and non-empty, so an empty
                    // title, content or date leaves that setter uncalled instead of storing an
                    // empty string.
                    if (articleNode.getImage() != null && !TextUtils.isEmpty(articleNode.getImage().getUrl())) {
                        article.setImageUrl(articleNode.getImage().getUrl());
                    }
                    if (!TextUtils.isEmpty(articleNode.getTitle())) {
                        article.setTitle(articleNode.getTitle());
                    }
                    if (!TextUtils.isEmpty(articleNode.getContent())) {
                        article.setContent(articleNode.getContent());
                    }
                    if (!TextUtils.isEmpty(articleNode.getPublishedAt())) {
                        article.setPublishedAt(articleNode.getPublishedAt());
                    }
                    if (articleNode.getAuthor() != null) {
                        ArticleAuthor articleAuthor = new ArticleAuthor();
                        articleAuthor.setId(articleNode.getAuthor().getId().toString());
                        articleAuthor.setName(articleNode.getAuthor().getName());
                        article.setAuthor(articleAuthor);
                    }
                    // Each tag string becomes its own ArticleTag. An empty tag list gives an empty
                    // RealmList, while a null list leaves the tags unset.
                    if (articleNode.getTags() != null) {
                        RealmList realmList = new RealmList();
                        Iterator<String> it = articleNode.getTags().iterator();
                        while (it.hasNext()) {
                            ArticleTag articleTag = new ArticleTag();
                            articleTag.setName(it.next());
                            realmList.add(articleTag);
                        }
                        article.setTags(realmList);
                    }
                }
                if (article == null) {
                    valueCallback2.onResult(false);
                } else {
                    // saveAll takes a list, so the single article is wrapped. On this path the
                    // caller hears the result only through ArticleSaveCallback.
                    RealmList realmList2 = new RealmList();
                    realmList2.add(article);
                    AppSettings.saveAll(realmList2, new ArticleSaveCallback(valueCallback2, article));
                }
            } else {
                valueCallback2.onResult(false);
            }
        } else {
            valueCallback2.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
