/*
 * Routes a click to one of five screen actions, chosen by the kind given at construction, and
 * casts the stored target to the type that kind expects. Kinds 0 to 3 act on activities: they
 * close the basket overlay, go back from the preview-login or chat-list screen, or start a
 * portrait capture screen from the search filters. Any other kind treats the target as a
 * collection fragment and opens its category as a product menu item. A kind paired with the wrong
 * target type throws ClassCastException when the click arrives.
 */
package app.listeners2;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import java.util.Objects;

import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.ContentType;
import scanner.CaptureBuilder;

public final class ActivityClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1, 2 and 3 have their own actions, and every other value
     * falls to the fragment branch.
     */
    public final int kind;
    public final Object target;
    public ActivityClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommonBasketActivity activity = (CommonBasketActivity) target;
                boolean flag = CommonBasketActivity.isLoading;
                // The keyboard is hidden first, and then the overlay is set to GONE so it stops
                // taking layout space.
                AppUtils.hideKeyboard(activity);
                activity.overlayView.setVisibility(View.GONE);
            }
            break;
            case 1: {
                CommonPreviewLoginActivity activity = (CommonPreviewLoginActivity) target;
                int code = CommonPreviewLoginActivity.requestCode;
                activity.onBackPressed();
            }
            break;
            case 2: {
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) target;
                int code = IntegrationSearchFilterActivity.requestCode;
                Objects.requireNonNull(activity);
                CaptureBuilder builder = 
                        new CaptureBuilder(activity);

                // The capture class and the unlocked orientation are set on the builder before
                // start, so the launch uses them.
                builder.captureActivity = CaptureActivityPortrait.class;
                builder.setOrientationLocked(false);
                builder.start();
            }
            break;
            case 3: {
                ComponentActivity activity = (ChatListScreen) target;
                int code = ChatListScreen.requestCode;
                activity.onBackPressed();
            }
            break;
            default: {
                AllCollectionType3Fragment fragment = (AllCollectionType3Fragment) target;
                // The collection id is looked up only when the fragment has a category id and the
                // settings hold a category for it; otherwise null is passed as the collection
                // argument.
                String string = fragment.categoryId != null && AppSettings.getCategory(fragment.categoryId) != null ? AppSettings.getCategory(fragment.categoryId).getShopifyCollectionId() : null;
                AppUtils.openMenuItem(fragment.getFragmentContext(), "TYPE1", null, string, null, null, ContentType.Kind.PRODUCT.toString());
            }
            break;
        }
    }
}
