/*
 * Click listener that routes by type code to an action on an untyped target. The actions are a
 * quantity increment, currency options, closing the order note, clicking the first list row,
 * clearing rating filters or, for any other code, dismissing a dialog.
 */
package app.listeners2;

import android.view.View;
import android.widget.ListView;

import analytics2.BasketDialogHelper;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                ((BasketDialogHelper) this.target).dialogBuilder.dialog.dismiss();
                break;
            case 4:
                ((FilterRatingTypeFragment) this.target).selectedItems.clear();
                ((FilterRatingTypeFragment) this.target).recyclerView.getAdapter().notifyDataSetChanged();
                break;
            // Builds a fresh row view for position 0 through the adapter and passes it, with that
            // row's id, to performItemClick, which simulates a tap on the first row. The adapter
            // must hold at least one item.
            case 3:
                final ListView listView = (ListView) this.target;
                final View view2 = listView.getAdapter().getView(0, null, null);
                final ListView listView2 = (ListView) this.target;
                listView2.performItemClick(view2, 0, listView2.getAdapter().getItemId(0));
                break;
            case 2:
                ((CommonOrderNoteActivity) this.target).onBackPressed();
                break;
            case 1:
                ((CommonChooseLanguageAndCurrencyActivity) this.target).showCurrencyOptions();
                break;
            // Adds one to the shown quantity with no upper bound, so 4 becomes 5. Non-numeric text
            // throws NumberFormatException.
            case 0:
                final ChooseVariantActivity chooseVariantActivity = (ChooseVariantActivity) this.target;
                chooseVariantActivity.quantityText.setText(String.valueOf(Integer.parseInt(chooseVariantActivity.quantityText.getText().toString()) + 1));
                break;
        }
    }
}
