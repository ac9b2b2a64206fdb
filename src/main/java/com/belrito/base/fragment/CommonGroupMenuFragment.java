package com.belrito.base.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import java.util.ArrayList;

import analytics2.AppSettings;
import analytics2.AppUtils;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import io.realm.RealmObject;
import model.FontStyle;
import model.MenuItem;

/**
 * The page of a GROUP menu item of the tab-bar home: one row per child of the group (the menu item whose id is
 * {@link #groupId}); a tap opens the child's page over this one.
 */
public class CommonGroupMenuFragment extends BaseFragment {

    public String groupId;

    public ListView listView;
    /** The rows: the group's children that are still stored, in their order. */
    public final ArrayList<Object> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_group_menu, container, false);
        listView = view.findViewById(R.id.groupMenuList);
        loadRows();
        listView.setAdapter(new RowAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                onRowClick(rows.get(position));
            }
        });
        return view;
    }

    /** Fills {@link #rows} with the children of the group. */
    public void loadRows() {
        rows.clear();
        if (TextUtils.isEmpty(groupId) && getArguments() != null) {
            // Opened as the page of a menu item (AppUtils.createFragment): the group is the item.
            groupId = getArguments().getString("menuId");
        }
        MenuItem group = TextUtils.isEmpty(groupId) ? null : AppSettings.findMenuItem(Realm.getDefaultInstance(), groupId);
        if (group == null || group.getChildren() == null) {
            return;
        }
        for (MenuItem child : group.getChildren()) {
            if (RealmObject.isValid(child)) {
                rows.add(child);
            }
        }
    }

    /** Opens the page of a child over this page (with the back button). */
    public void onRowClick(Object row) {
        if (!(row instanceof MenuItem)) {
            return;
        }
        Activity activity = getHostActivity();
        if (activity instanceof Theme5MainTabbarActivity) {
            ((Theme5MainTabbarActivity) activity).handleMenuItem((MenuItem) row, true, BelritoBaseActivity.ANIMATION_SLIDE);
        } else if (activity instanceof ThemeBaseActivity) {
            ((ThemeBaseActivity) activity).openMenuItem(row, null, true, BelritoBaseActivity.ANIMATION_SLIDE);
        }
    }

    /** Draws a row that is no menu item (none here; the more tab adds its settings row). */
    public void bindOtherRow(Object row, BelritoTextView titleView, ImageView iconView) {
    }

    private final class RowAdapter extends BaseAdapter {
        /** The title colours of a freshly inflated row. */
        private ColorStateList defaultTitleColors;

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_theme5, parent, false);
            BelritoTextView titleView = view.findViewById(R.id.menu_item_tv);
            ImageView iconView = view.findViewById(R.id.menuIconIv);
            if (convertView == null && defaultTitleColors == null) {
                defaultTitleColors = titleView.getTextColors();
            }
            titleView.applyFont(parent.getContext(), AppUtils.getFont(parent.getContext(), FontStyle.DEFAULT.toString()));
            iconView.setVisibility(View.GONE);
            Object row = rows.get(position);
            if (row instanceof MenuItem) {
                MenuItem item = (MenuItem) row;
                titleView.setText(item.getTitle());
                view.setContentDescription(item.getTitle());
                if (defaultTitleColors != null) {
                    titleView.setTextColor(defaultTitleColors);
                }
                if (!TextUtils.isEmpty(item.getColor())) {
                    try {
                        titleView.setTextColor(Color.parseColor(item.getColor()));
                    } catch (IllegalArgumentException e) {
                        // Not a colour: the row keeps its default text colour.
                    }
                }
                String iconUrl = AppUtils.getMenuIconUrl(item, false);
                if (iconUrl != null) {
                    iconView.setVisibility(View.VISIBLE);
                    Glide.with(parent.getContext()).load(iconUrl).into(iconView);
                }
            } else {
                bindOtherRow(row, titleView, iconView);
            }
            return view;
        }
    }
}
