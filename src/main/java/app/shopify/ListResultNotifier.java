/*
 * Boolean listener that passes the stored index and list to ShopManager.postSelectedItem only on a
 * true result. A false result is ignored and nothing is posted.
 */
package app.shopify;

import java.util.List;

import analytics2.BooleanListener;

public final class ListResultNotifier implements BooleanListener {
    public final int f$0;
    public final List f$1;

    public ListResultNotifier(int index, List list) {
        this.f$0 = index;
        this.f$1 = list;
    }

    @Override // analytics2.BooleanListener
    public final void onResult(boolean success) {
        int index = this.f$0;
        List list = this.f$1;
        if (success) {
            ShopManager.postSelectedItem(index, list);
        }
    }
}
