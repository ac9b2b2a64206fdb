/*
 * Flag listener that posts the item at the stored index of the stored list through
 * ShopManager.postSelectedItem, whatever flag value it receives.
 */
package app.shopify;

import java.util.List;

import analytics2.FlagListener;

public final class ListCompletionNotifier implements FlagListener {
    public final int f$0;
    public final List f$1;

    public ListCompletionNotifier(int index, List list) {
        this.f$0 = index;
        this.f$1 = list;
    }

    @Override // analytics2.FlagListener
    public final void onFlagResult(boolean success) {
        ShopManager.postSelectedItem(this.f$0, this.f$1);
    }
}
