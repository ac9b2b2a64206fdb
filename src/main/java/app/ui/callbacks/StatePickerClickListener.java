/*
 * When clicked, opens a dialog listing the states of a StateGroup for a shipping fragment. It
 * builds an AlertDialog from a layout, titles it with the state field's hint, and fills a divided
 * RecyclerView with a StateListAdapter. The adapter gets the current state text and a
 * DialogCallback built from the fragment and this dialog.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics2.AppUtils;

import app.variant.ContainerIds;
import app.variant.DrawableIds;
import app.variant.LayoutRes;
import app.variant.StyleRes;

import com.belrito.base.adapter.StateListAdapter;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.BelritoTextView;

import model.FontStyle;
import model.StateGroup;

import java.util.ArrayList;

public final class StatePickerClickListener implements View.OnClickListener {
    public final CommonShippingFragment fragment;
    public final StateGroup states;

    @Override
    public final void onClick(View view) {
        CommonShippingFragment fragment = this.fragment;
        StateGroup stateGroup = this.states;
        // The hint becomes the dialog title, so stateEditText and its hint must be non-null here,
        // even though a null check on the field appears further down.
        String charSequence = fragment.stateEditText.getHint().toString();
        ArrayList<StateGroup.State> itemList = stateGroup.items;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), StyleRes.DialogTheme));
        builder.setView(LayoutRes.dialog_state_list);
        AlertDialog create = builder.create();
        // The dialog is shown before findViewById, because a view set by layout id is only
        // inflated when an AlertDialog is shown. Lookups made earlier would return null.
        create.show();
        BelritoTextView belritoTextView = (BelritoTextView) create.findViewById(ContainerIds.stateTitleTv);
        // The title uses the medium font style looked up for this context.
        belritoTextView.applyFont(fragment.getSafeContext(), AppUtils.getFontForStyle(fragment.getSafeContext(), FontStyle.MEDIUM.toString()));
        belritoTextView.setText(charSequence);
        RecyclerView recyclerView = (RecyclerView) create.findViewById(ContainerIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
        dividerItemDecoration.setDrawable(fragment.getContext().getDrawable(DrawableIds.state_list_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The state field's current text is passed in as the selected value, or an empty string
        // when the field is null.
        recyclerView.setAdapter(new StateListAdapter(fragment.getContext(), fragment.stateEditText != null ? fragment.stateEditText.getText().toString() : "", new DialogCallback(fragment, create)));
        StateListAdapter stateListAdapter = (StateListAdapter) recyclerView.getAdapter();
        // The items are assigned after the adapter is built, then notifyDataSetChanged redraws the
        // list. The adapter holds the StateGroup's own list object.
        stateListAdapter.items = itemList;
        stateListAdapter.notifyDataSetChanged();
    }

    public StatePickerClickListener(CommonShippingFragment commonShippingFragment, StateGroup stateGroup) {
        this.fragment = commonShippingFragment;
        this.states = stateGroup;
    }
}
