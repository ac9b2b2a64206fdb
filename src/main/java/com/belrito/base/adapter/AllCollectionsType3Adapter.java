package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;

import analytics2.AppSettings;
import app.model.CategoryModel;
import io.realm.Realm;
import model.CategoryRelation;
import model.MenuItem;

/**
 * The collections of a menu entry (its category relations, as stored once the collections were loaded); a tap
 * opens the collection's product list. {@link #updateItems(String, String, int)} shows those of the menu entry.
 */
public class AllCollectionsType3Adapter extends RecyclerView.Adapter<AllCollectionsType1Adapter.CollectionHolder> {

    public final Context context;
    public final ArrayList<CategoryModel> items = new ArrayList<>();
    public String menuTitle;
    private Realm realm;

    public AllCollectionsType3Adapter(Context context) {
        this.context = context;
    }

    /** Shows the stored collections of the menu entry menuId. */
    public void updateItems(String menuId, String menuTitle, int page) {
        this.menuTitle = menuTitle;
        items.clear();
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        MenuItem menu = AppSettings.findMenuItem(realm, menuId);
        if (menu != null && menu.getCategoryRelations() != null) {
            for (CategoryRelation relation : menu.getCategoryRelations()) {
                CategoryModel category = AppSettings.findCategory(realm, relation.getId());
                if (category != null) {
                    items.add(category);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public AllCollectionsType1Adapter.CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCollectionsType1Adapter.CollectionHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(AllCollectionsType1Adapter.CollectionHolder holder, int position) {
        AllCollectionsType1Adapter.bind(context, holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
