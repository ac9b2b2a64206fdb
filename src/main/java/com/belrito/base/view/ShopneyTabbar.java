package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import analytics2.AppUtils;
import com.bumptech.glide.Glide;
import io.realm.RealmObject;
import model.MenuItem;

/**
 * The bottom tab bar of the tab-bar home: one tab (icon over title) per menu item, the tab whose menu id is
 * {@link #selectedTabId} drawn in its selected colour ("moreMenuId" selects the MORE_TAB tab). A tap hands the
 * tab's position in the list to {@link #onTabClickListener}.
 */
public class ShopneyTabbar extends LinearLayout {

    /** The id that marks the MORE_TAB tab as selected. */
    public static final String MORE_MENU_ID = "moreMenuId";

    /** Receives the position of the tapped tab in the list given to {@link #setAdapter(ArrayList)}. */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public OnTabClickListener onTabClickListener;
    public String selectedTabId = "";
    public ArrayList<Object> items = new ArrayList<>();

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /** Builds one tab per menu item of the list; other rows and items no longer stored get no tab. */
    public void setAdapter(ArrayList<Object> menuItems) {
        items = menuItems != null ? menuItems : new ArrayList<>();
        removeAllViews();
        for (int position = 0; position < items.size(); position++) {
            Object item = items.get(position);
            if (!(item instanceof MenuItem) || !RealmObject.isValid((MenuItem) item)) {
                continue;
            }
            addView(createTab((MenuItem) item, position));
        }
        refreshTabs();
    }

    private View createTab(MenuItem item, final int position) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int padding = AppUtils.dpToPx(context, 4);
        tab.setPadding(padding, padding, padding, padding);
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.setTag(item);

        ImageView icon = new ImageView(context);
        int iconSize = AppUtils.dpToPx(context, 24);
        icon.setLayoutParams(new LayoutParams(iconSize, iconSize));
        tab.addView(icon);

        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tab.addView(title);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(position);
                }
            }
        });
        return tab;
    }

    /** Redraws every tab in its selected or plain colours and icon. */
    public void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            MenuItem item = (MenuItem) tab.getTag();
            if (!RealmObject.isValid(item)) {
                continue;
            }
            boolean selected = isSelected(item);
            tab.setSelected(selected);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            String color = selected ? item.getSelectedColor() : item.getColor();
            if (!TextUtils.isEmpty(color)) {
                title.setTextColor(Color.parseColor(color));
            }
            String iconUrl = AppUtils.getMenuIconUrl(item, selected);
            if (iconUrl != null) {
                icon.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(iconUrl).into(icon);
                if (item.isIconTintEnabled() && !TextUtils.isEmpty(color)) {
                    icon.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                } else {
                    icon.clearColorFilter();
                }
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    private boolean isSelected(MenuItem item) {
        if (MORE_MENU_ID.equals(selectedTabId)) {
            return "MORE_TAB".equals(item.getType());
        }
        return selectedTabId != null && selectedTabId.equals(item.getId());
    }
}
