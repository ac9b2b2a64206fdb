/*
 * Can reload the activity's product list from the default Realm and sort it with
 * ProductNameComparator, then posts a CartRefreshEvent whether or not a reload happened.
 */
package app.listeners2;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Collections;

import analytics2.AppSettings;
import app.uievents.CartRefreshEvent;
import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

public final class SearchSortRunnable implements Runnable {
    public final CommonSearchFilterActivity activity;
    public final boolean refresh;

    public SearchSortRunnable(CommonSearchFilterActivity commonSearchFilterActivity, boolean refresh) {
        this.activity = commonSearchFilterActivity;
        this.refresh = refresh;
    }

    public final void run() {
        CommonSearchFilterActivity commonSearchFilterActivity = this.activity;
        boolean refresh = this.refresh;
        if (refresh) {
            Realm realm = Realm.getDefaultInstance();
            try {
                // copyFromRealm detaches the results so they stay usable after the realm closes;
                // they are appended without clearing the list first.
                commonSearchFilterActivity.productList.addAll(realm.copyFromRealm(AppSettings.getAll(realm)));
                Collections.sort(commonSearchFilterActivity.productList, ProductNameComparator.INSTANCE);
            } finally {
                // Closing in finally releases the Realm instance even when the copy or the sort
                // throws.
                realm.close();
            }
        }
        EventBus.getDefault().post(new CartRefreshEvent());
    }
}
