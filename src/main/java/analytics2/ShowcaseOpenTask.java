package analytics2;

import android.os.Bundle;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.Objects;

import storefront.ApiModels;
import app.variant.ContainerIds;
import app.events.PageOpenEvent;
import model.SortOption;

/**
 * Runs on the UI thread. If the preceding check succeeded, it builds a sort
 * option, posts a page-open event for the category and opens a new product
 * list fragment for that category in the activity's container.
 */
public final class ShowcaseOpenTask implements Runnable {

    /**
     * The product list helper that owns the activity and the showcase id.
     */
    public final ShowcaseRenderer host;

    /**
     * Result of the preceding check; nothing happens when it is false.
     */
    public final boolean enabled;

    /**
     * Sort direction stored on the sort option.
     */
    public final boolean ascending;

    /**
     * The GraphQL name of the sort key.
     */
    public final String sortKeyGraphQl;

    /**
     * The ID of the category to open.
     */
    public final String categoryId;

    public ShowcaseOpenTask(ShowcaseRenderer host, boolean enabled, boolean ascending,
            String sortKeyGraphQl, String categoryId) {
        this.host = host;
        this.enabled = enabled;
        this.ascending = ascending;
        this.sortKeyGraphQl = sortKeyGraphQl;
        this.categoryId = categoryId;
    }

    @Override
    public final void run() {
        ShowcaseRenderer host = this.host;
        boolean enabled = this.enabled;
        boolean ascending = this.ascending;
        String sortKeyGraphQl = this.sortKeyGraphQl;
        String categoryId = this.categoryId;

        // Throws NullPointerException for a missing host before the enabled check, so even a
        // disabled task needs a non-null host.
        Objects.requireNonNull(host);

        if (!enabled) {
            return;
        }

        SortOption option;
        option = new SortOption();
        option.reverse = ascending;

        ApiModels.SortKey internalKey;
        internalKey = ApiModels.SortKey.fromGraphQl(sortKeyGraphQl);
        option.sortKey = internalKey;

        // The option is marked not dirty before it goes into the fragment arguments.
        option.setDirty(false);

        // The page-open event is posted before the fragment is built, so it goes out even if the
        // activity cast below fails.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PageOpenEvent(AppSettings.getCategory(realm, categoryId).toModel()));
        } finally {
            realm.close();
        }

        ParamsBuilder builder;
        builder = new ParamsBuilder();

        builder.params.put("sortKey", option);
        builder.params.put("showcaseId", host.showcaseId);
        builder.params.put("from", "SHOWCASE");
        builder.params.put("categoryId", categoryId);

        Bundle args;
        args = builder.build();

        BelritoBaseActivity rawActivity;
        // host.activity must be a BelritoBaseActivity; any other type throws ClassCastException
        // here.
        rawActivity = (BelritoBaseActivity) host.activity;

        String kind;
        kind = ContentType.Kind.PRODUCT.toString();

        Objects.requireNonNull(rawActivity);

        BaseFragment fragment;
        fragment = AppUtils.createFragment(kind, true, rawActivity, args);

        BelritoBaseActivity typedActivity;
        typedActivity = (BelritoBaseActivity) host.activity;

        // The fragment is shown in the app container under the tag "showcase".
        typedActivity.showFragment(ContainerIds.container, typedActivity, fragment, "showcase", (short) 0);
    }
}
