package app.listeners2;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Collections;

import analytics2.AppSettings;
import app.uievents.CartRefreshEvent;
import io.realm.m0_2;
import sf.c_2;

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
        // Without refresh only the event is posted. With refresh, stored rows are appended to the
        // existing list, which is not cleared, and the whole list is re-sorted by name.
        if (refresh) {
            commonSearchFilterActivity.productList.addAll(AppSettings.getAll(m0_2.V()));
            Collections.sort(commonSearchFilterActivity.productList, ProductNameComparator.INSTANCE);
        }
        c_2.b().f(new CartRefreshEvent());
    }
}
