/*
 * Click listener that picks its action from a type code and casts the untyped target to match. The
 * actions are dismissing a dialog, clearing category filters, starting a scan, leaving search
 * filters or, for any other code, opening a list item.
 */
package app.listeners2;

import android.view.View;

import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

public final class FilterClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public FilterClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 3:
                ((BasketDialogHelper) this.target).dialogBuilder.dialog.dismiss();
                return;
            // Clears the activity's whole selectedFilters list, then refreshes the fragment's list
            // so its display matches the cleared state.
            case 2:
                ((CommonFiltersActivity) ((FilterCategoriesFragment) this.target).getActivity()).selectedFilters.clear();
                ((FilterCategoriesFragment) this.target).refreshList();
                return;
            case 1:
                ((ScanActivity) this.target).onScanButtonClick();
                return;
            case 0:
                ((CommonSearchFilterActivity) this.target).onBackPressed();
                return;
            default:
                // Passes the holder's adapter position as it stands at click time, with the source
                // tag itemList.
                AppUtils.handleItemClick(((Theme5ItemListAdapter.ItemListHolder) this.target).adapter.context, ((Theme5ItemListAdapter.ItemListHolder) this.target).item, ((Theme5ItemListAdapter.ItemListHolder) this.target).getAdapterPosition(), new String[]{""}, "itemList");
                break;
        }
    }
}
