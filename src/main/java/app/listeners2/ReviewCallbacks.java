/*
 * One class that serves three callback roles; what its two stored objects mean depends on which
 * interface method runs. The review result handler expects a review fragment and a string, the
 * products-loaded handler a filters activity and a boolean listener, and the GraphQL query writer
 * a sort option and a cursor string. Each method casts the fields to its own types, so an instance
 * works only in the role it was built for.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.List;

import analytics2.AppUtils;
import analytics2.BooleanListener;
import analytics2.ProductsListener;
import storefront.ApiModels;
import com.shopify.graphql.support.Query;
import model.SortOption;
import app.events.PageQueryBuilder;
import app.shopify.ValueCallback2;
import app.ui.ReviewErrorRunnable;

public final class ReviewCallbacks implements ProductsListener, ValueCallback2, ApiModels.QueryWriter {
    public final Object first;
    public final Object second;

    public ReviewCallbacks(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        final CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.first;
        final String str = (String) this.second;
        // Each post checks getActivity again, and with no activity nothing is posted.
        if (commonReviewFragment.getActivity() != null) {
            commonReviewFragment.getActivity().runOnUiThread(new ReviewHeaderRunnable(commonReviewFragment, 3));
        }
        // The header runnable is posted for both outcomes. Success then posts a PermissionTask
        // with the string, and failure posts a ReviewErrorRunnable with the result arguments.
        if (z) {
            if (commonReviewFragment.getActivity() != null) {
                commonReviewFragment.getActivity().runOnUiThread(new PermissionTask(commonReviewFragment, str, 2));
            }
        } else if (commonReviewFragment.getActivity() != null) {
            commonReviewFragment.getActivity().runOnUiThread(new ReviewErrorRunnable(commonReviewFragment, objArr, 1));
        }
    }

    @Override
    public final void onProductsLoaded(List list, String str, Integer num, Boolean bool, List list2, int i) {
        final CommonFiltersActivity commonFiltersActivity = (CommonFiltersActivity) this.first;
        final BooleanListener booleanListener = (BooleanListener) this.second;
        // Everything received is handed unchanged to a FilterApplyRunnable posted on the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new FilterApplyRunnable(commonFiltersActivity, list, list2, i, str, bool, booleanListener));
    }

    @Override
    public final void writeQuery(ApiModels.GraphQuery graphQuery) {
        final SortOption sortOption = (SortOption) this.first;
        final String str = (String) this.second;
        final PageQueryBuilder pageQueryBuilder = PageQueryBuilder.INSTANCE;
        graphQuery.startField("products");
        ApiModels.GraphQuery.ArgsWriter argsWriter = graphQuery.new ArgsWriter(graphQuery.builder);
        Integer pageSize = AppUtils.getPageSize();
        if (pageSize != null) {
            argsWriter.add("first");
            graphQuery.builder.append(pageSize);
        }
        if (((ApiModels.SortKey) sortOption.sortKey) != null) {
            argsWriter.add("sortKey");
            graphQuery.builder.append(sortOption.sortKey.toString());
        }
        if (sortOption.reverse != null) {
            argsWriter.add("reverse");
            graphQuery.builder.append(sortOption.reverse);
        }
        // The cursor is the only argument quoted as a string; the sort key is written bare through
        // toString, and the page size and reverse are appended as they are.
        if (str != null) {
            argsWriter.add("after");
            Query.appendQuotedString(graphQuery.builder, str);
        }
        // When none of the four arguments is added, isFirst stays true and no closing parenthesis
        // is written, for example with a null page size, sort key, reverse and cursor.
        if (!argsWriter.isFirst) {
            argsWriter.builder.append(')');
        }
        // The page fields from PageQueryBuilder are written inside braces after the argument list.
        graphQuery.builder.append('{');
        pageQueryBuilder.appendPageFields(new ApiModels.ApiWriter(graphQuery.builder));
        graphQuery.builder.append('}');
    }
}
