/*
 * Handles clicks on basket and showcase items and picks the action by kind. Kind 0 removes a gift
 * card from the storefront checkout: it shows the progress layout and sends a mutation built from
 * the card's id, and ItemResultCallback kind 1 receives the outcome, either at once on failure or
 * later from RemoveGiftCardHandler. Any other kind opens the showcase item's category through the
 * renderer, with the item's sort type and direction.
 */
package app.listeners2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

import analytics2.AppUtils;
import analytics2.ShowcaseRenderer;
import app.variant.StringRes;
import storefront.ApiCall;
import storefront.ApiModels;
import storefront.GraphClient;
import storefront.QueryCall;
import com.shopify.graphql.support.ID;
import model.ShowcaseModel;
import callbacks.ItemResultCallback;
import app.shopify.RemoveGiftCardHandler;
import queries.IdHolder;

public final class BasketItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object item;

    public BasketItemClickListener(Object target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommonBasketActivity activity = (CommonBasketActivity) target;
                ApiModels.GiftCardNode cartItem = (ApiModels.GiftCardNode) item;
                // Progress becomes visible before the network and checkout checks, so every
                // outcome, including an immediate failure, is reported after it is shown.
                activity.progressLayout.setVisibility(View.VISIBLE);
                ID id = cartItem.getId();
                ItemResultCallback callback = new ItemResultCallback(activity, 1);
                // When offline, it fails at once with the no-internet message. With no storefront
                // checkout, it fails with an empty array, so there is no message.
                if (!AppUtils.isNetworkAvailable(activity))
                    callback.onResult(false, new Object[]{BelritoApplication.instance.getResources()
                            .getString(StringRes.application_alert_message_no_internet_content)});
                else if (BelritoApplication.instance.checkout == null)
                    callback.onResult(false, new Object[0]);
                else {
                    GraphClient factory = BelritoApplication.instance.getGraphClient();
                    // The mutation uses the query directives and an IdHolder of the card id with
                    // kind 6; the same request and id also go to the handler.
                    ApiModels.ApiRequest request = ApiModels.mutation(AppUtils.queryDirectives(), new IdHolder(id, 6));
                    ApiCall call = factory.mutate(request);
                    RemoveGiftCardHandler handler = new RemoveGiftCardHandler(request, callback, id);
                    ((QueryCall) call).enqueue(handler);
                }
            }
            break;
            default: {
                ShowcaseRenderer renderer = (ShowcaseRenderer) target;
                ShowcaseModel model = (ShowcaseModel) item;
                // requireNonNull throws NullPointerException for a null renderer before the model
                // is read.
                Objects.requireNonNull(renderer);
                renderer.openSortedCategory(
                        model.getCategoryId(), model.getSortType(), model.isSortReverse(), model);
            }
            break;
        }
    }
}
