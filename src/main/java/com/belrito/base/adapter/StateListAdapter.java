/*
 * Lists states, each row showing a name and a radio image that holds the selected drawable only
 * when the name equals current. A tap reports true and that row's State to the callback. Nothing
 * in this file fills items: it starts empty, so the list shows no rows until it is filled.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import app.shopify.ResultCallback;
import model.StateGroup;

/**
 * The states of the chosen country in the shipping form's state dialog; the one written in the
 * field is marked, and a tap hands the state to the callback.
 */
public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.StateViewHolder> {
    public final Context context;
    public final String current;
    public final ResultCallback callback;
    public ArrayList<StateGroup.State> items = new ArrayList<>();

    public StateListAdapter(Context context, String current, ResultCallback callback) {
        this.context = context;
        this.current = current;
        this.callback = callback;
    }

    public static class StateViewHolder extends RecyclerView.ViewHolder {
        public final ImageView radio;
        public final BelritoTextView text;

        public StateViewHolder(View view) {
            super(view);
            radio = view.findViewById(R.id.addressRadioIv);
            text = view.findViewById(R.id.addressTextTv);
        }
    }

    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(StateViewHolder holder, int position) {
        StateGroup.State state = items.get(position);
        holder.text.setText(state.name);
        // The comparison with current is an exact, case-sensitive equals, and a null name never
        // matches. Setting null on the other rows clears the mark that a recycled holder may still
        // carry from an earlier row.
        holder.radio.setImageDrawable(state.name != null && state.name.equals(current)
                ? context.getResources().getDrawable(R.drawable.selected, null) : null);
        // The listener is replaced on every bind and captures the State of this position, so a
        // recycled row never reports its previous state.
        holder.itemView.setOnClickListener(v -> callback.onResult(true, state));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
