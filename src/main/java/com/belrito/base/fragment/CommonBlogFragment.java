/*
 * Pages through a blog's articles with storefront GraphQL queries. loadArticles builds a
 * BlogNodeQuery from blogId and nextPageToken and enqueues it on the application's graph client.
 * BlogArticlesLoader then turns the response into a result passed through a ResponseCallback to
 * BlogResultCallback, which holds this fragment. The fields loading, hasMore and nextPageToken are
 * the paging state, and in this file only loadArticles writes loading, setting it to true.
 * BlogAdapter reads owner.items on every call, so rows follow whatever that list holds, and a tap
 * opens the article in a dialog.
 */
package com.belrito.base.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppUtils;
import app.shopify.BlogArticlesLoader;
import app.shopify.BlogNodeQuery;
import app.shopify.ResponseCallback;
import app.ui.callbacks.BlogResultCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import models.Article;
import storefront.ApiModels;
import storefront.ApiResponse;
import storefront.QueryCall;

/**
 * The articles of a blog, a page at a time as the list is scrolled to its end; an article opens in a
 * reader. Arguments: "blogId" (the blog's storefront id; "categoryId", the target a menu item gives), "blogName".
 */
public class CommonBlogFragment extends BaseFragment {

    public static final int REQUEST_CODE = 801;

    public List<Article> items = new ArrayList<>();
    public BlogAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public String nextPageToken;
    /**
     * It starts true so the first loadArticles call is not blocked by the guard.
     */
    public boolean hasMore = true;
    public boolean reloading = true;
    public boolean loading;
    public String blogId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_blog, container, false);
        // getString with a default returns the "categoryId" value when "blogId" is absent or null.
        // Without any arguments, blogId is null and loadArticles sends nothing.
        blogId = getArguments() != null ? getArguments().getString("blogId", getArguments().getString("categoryId")) : null;
        recyclerView = view.findViewById(R.id.blogRecyclerView);
        emptyView = view.findViewById(R.id.blogEmptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        adapter = new BlogAdapter(this);
        recyclerView.setAdapter(adapter);
        loadArticles();
        return view;
    }

    /** Asks the storefront for the blog's next page of articles. */
    public void loadArticles() {
        // This guard drops a call while a request is in flight, once hasMore is false, or when
        // there is no blog id. For example, a second call right after the first returns here
        // because loading is already true.
        if (loading || !hasMore || blogId == null) {
            return;
        }
        // It is set before the query is enqueued, so a call arriving before the response cannot
        // start a second request for the same page.
        loading = true;
        final BlogResultCallback result = new BlogResultCallback(this);
        // The adapter callback passes the success flag and its varargs unchanged to
        // BlogResultCallback.
        final ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                result.onResult(success, args);
            }
        };
        // nextPageToken is null on the first request and is passed to BlogNodeQuery as it stands.
        final ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.queryDirectives(), new BlogNodeQuery(blogId, nextPageToken));
        QueryCall call = BelritoApplication.instance.getGraphClient().query(query);
        call.enqueue(new Function1<ApiResponse, Unit>() {
            @Override
            public Unit invoke(ApiResponse response) {
                // The loader runs synchronously inside the enqueue callback through run(), rather
                // than being started on another thread here.
                new BlogArticlesLoader(response, callback, query).run();
                return Unit.INSTANCE;
            }
        });
    }

    /** Shows an article's text. */
    public void openArticle(Article article) {
        WebView webView = new WebView(getSafeContext());
        // Null content becomes an empty page instead of an error. With a null base URL, relative
        // links in the HTML have no origin to resolve against.
        webView.loadDataWithBaseURL(null, article.getContent() != null ? article.getContent() : "", "text/html", "UTF-8", null);
        // The WebView is the dialog's only content, and the OK button has no listener, so it just
        // dismisses the dialog.
        new AlertDialog.Builder(getSafeContext()).setTitle(article.getTitle()).setView(webView)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The article rows: title and date. */
    public static class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ArticleHolder> {
        public final CommonBlogFragment owner;

        public BlogAdapter(CommonBlogFragment owner) {
            this.owner = owner;
        }

        @Override
        public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_article, parent, false));
        }

        @Override
        public void onBindViewHolder(ArticleHolder holder, int position) {
            final Article article = owner.items.get(position);
            holder.titleText.setText(article.getTitle());
            String date = article.getPublishedAt();
            // For an ISO-style timestamp, the first 10 characters are the year-month-day part. A
            // null date or one shorter than 10 characters shows an empty string instead of
            // throwing in substring.
            holder.dateText.setText(date != null && date.length() >= 10 ? date.substring(0, 10) : "");
            // The listener is set again on every bind and captures this position's article, so a
            // recycled row opens the right one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.openArticle(article);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from the fragment's list each time, so the adapter keeps no copy
            // that could drift from items.
            return owner.items.size();
        }

        public static class ArticleHolder extends RecyclerView.ViewHolder {
            public final TextView titleText;
            public final TextView dateText;

            public ArticleHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.blogArticleTitle);
                dateText = itemView.findViewById(R.id.blogArticleDate);
            }
        }
    }
}
