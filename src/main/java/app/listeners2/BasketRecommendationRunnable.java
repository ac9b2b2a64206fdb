/*
 * Delivers a result to one of two screens; the constructor used fixes the type. Type 0 forwards a
 * string and a flag to a basket activity's handleResult. Type 1 fills the recommended-products
 * area of a theme 5 product detail activity from a Realm list in slot 0 of an object array. It
 * hides the whole recommendations layout when loading failed or returned nothing.
 */
package app.listeners2;

import android.view.View;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import model.ProductEntity;
import theme5.R;
import analytics2.AppSettings;

public final class BasketRecommendationRunnable implements Runnable {

    public final int type;

    public final Object owner;

    public final Object data;

    /**
     * For type 1 this tells whether the load succeeded; for type 0 it is passed through to
     * handleResult.
     */
    public final boolean flag;

    public BasketRecommendationRunnable(CommonBasketActivity owner, String data, boolean flag) {
        this.type = 0;
        this.owner = owner;
        this.data = data;
        this.flag = flag;
    }

    /**
     * When flag is true, element 0 of the data array must be a RealmList, since run casts it
     * without checking.
     */
    public BasketRecommendationRunnable(Theme5ProductDetailActivity owner, boolean flag, Object[] data) {
        this.type = 1;
        this.owner = owner;
        this.flag = flag;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                boolean basketOpen = CommonBasketActivity.isOpen;
                ((CommonBasketActivity) this.owner).handleResult((String) this.data, this.flag);
                return;
            default:
                Theme5ProductDetailActivity theme5ProductDetailActivity = (Theme5ProductDetailActivity) this.owner;
                boolean success = this.flag;
                Object[] objArr = (Object[]) this.data;
                int requestCode = Theme5ProductDetailActivity.REQUEST_CODE_SIZE_CHART;
                Objects.requireNonNull(theme5ProductDetailActivity);
                // Failure and an empty result both end the same way: the recommendedLy layout is
                // hidden.
                if (success) {
                    io.realm.RealmList results = (io.realm.RealmList) objArr[0];
                    // With results, the title and list are shown and the empty-state view is
                    // hidden before the adapter is updated.
                    if (results.size() != 0) {
                        theme5ProductDetailActivity.recommendedTitle.setVisibility(View.VISIBLE);
                        theme5ProductDetailActivity.relatedProductsRecycler.setVisibility(View.VISIBLE);
                        theme5ProductDetailActivity.noRecommendedView.setVisibility(View.GONE);
                        ArrayList arrayList = new ArrayList();
                        arrayList.addAll(results);
                        RecommendedProductsAdapter recommendedProductsAdapter = theme5ProductDetailActivity.recommendedAdapter;
                        // Flag the adapter if any listed product is not stored locally
                        Iterator it = recommendedProductsAdapter.products.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), ((ProductEntity) it.next()).getId()) == null) {
                                recommendedProductsAdapter.hasMissingProducts = true;
                                break;
                            }
                        }
                        // New results are appended to the existing list rather than replacing it,
                        // and the whole list is redrawn.
                        recommendedProductsAdapter.products.addAll(arrayList);
                        recommendedProductsAdapter.notifyDataSetChanged();
                        return;
                    }
                    theme5ProductDetailActivity.findViewById(R.id.recommendedLy).setVisibility(View.GONE);
                    return;
                }
                theme5ProductDetailActivity.findViewById(R.id.recommendedLy).setVisibility(View.GONE);
                return;
        }
    }
}
