/*
 * Renders a menu list whose entries are either MenuItem records or MenuEntry rows. getView
 * inflates a fresh row on each call and styles it through bindSelected or bindUnselected,
 * depending on whether its id matches selectedId. For GROUP items it builds one child row per
 * visible child and shows them when the group's id is in expandedGroups. Child rows report
 * selection through ItemClickListener. The selection fields and expandedGroups are public state
 * that callers set before the list redraws.
 */
package theme5ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.base.view.BelritoTextView;

import model.FontStyle;
import model.MenuEntry;
import model.MenuItem;

import io.realm.RealmObject;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

import analytics2.AppSettings;
import analytics2.AppUtils;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import com.bumptech.glide.Glide;

public class MenuAdapter extends BaseAdapter {

    /**
     * Ids of GROUP items whose children are shown; getView only reads this list.
     */
    public ArrayList<String> expandedGroups = new ArrayList<>();
    public ArrayList<Object> items;
    /**
     * Read once from the Realm config in the constructor. When false, children of type
     * SHOPNEY_MESSAGE are left out of groups.
     */
    public Boolean showShopneyMessages = false;
    public Context context;
    /**
     * Id of the selected top-level item, compared with each MenuItem's id in getView.
     */
    public String selectedId = "";
    /**
     * Compared with a child row's tag, which is the child's parentId followed by its id, so this
     * value must be built with the same concatenation.
     */
    public String selectedChildId = "";

    public MenuAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        // Opens a Realm instance only to read the config flag and closes it in finally, so the
        // adapter keeps no instance open.
        Realm realm = Realm.getDefaultInstance();
        try {
            showShopneyMessages = AppSettings.getConfig(realm).isShopneyMessageEnabled();
        } finally {
            realm.close();
        }
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing view, so child rows added below
        // never pile up when a position is rebound.
        LinearLayout menuItemLy = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.item_menu_theme5, parent, false);
        final LinearLayout gravityLy = menuItemLy.findViewById(ViewIds.gravityLy);
        final BelritoTextView menuItemTv = menuItemLy.findViewById(ViewIds.menu_item_tv);
        final ImageView arrow = menuItemLy.findViewById(ViewIds.arrow);
        ImageView menuIconIv = menuItemLy.findViewById(ViewIds.menuIconIv);

        menuItemTv.applyFont(context, AppUtils.getFont(context, FontStyle.DEFAULT.toString()));

        menuItemTv.setGravity(Gravity.CENTER);
        // Default text width. Groups that have an unselected icon URL get 164dp instead.
        menuItemTv.setMaxWidth(AppUtils.dpToPx(context, 180));

        final LinearLayout collapseMenu = menuItemLy.findViewById(ViewIds.collapseMenuLy);
        if (items.get(position) instanceof MenuItem) {
            MenuItem item = (MenuItem) items.get(position);
            // Items that are no longer valid Realm objects get the bare inflated row, with no text
            // or styling.
            if (RealmObject.isValid(item)) {
                if (selectedId.equals((((MenuItem) items.get(position)).getId()))) {
                    bindSelected(((MenuItem) items.get(position)), menuItemTv, menuIconIv);
                } else {
                    bindUnselected(((MenuItem) items.get(position)), menuItemTv, menuIconIv);
                }
                gravityLy.setGravity(AppUtils.getGravity(((MenuItem) items.get(position)).getAlignment()));
                menuItemLy.setContentDescription(((MenuItem) items.get(position)).getTitle());
                menuItemTv.setText(((MenuItem) items.get(position)).getTitle());
                arrow.setVisibility(View.GONE);
                // Only GROUP items get an arrow and child rows. Other types fall to the else
                // branch, which hides both.
                if (((MenuItem) items.get(position)).getType().equals("GROUP")) {
                    if (((MenuItem) items.get(position)).isIconTintEnabled()) {
                        arrow.setColorFilter(Color.parseColor(((MenuItem) items.get(position)).getColor()), PorterDuff.Mode.SRC_IN);
                    } else {
                        arrow.setColorFilter(null);
                    }
                    if (AppUtils.getMenuIconUrl(((MenuItem) items.get(position)), false) != null) {
                        menuItemTv.setMaxWidth(AppUtils.dpToPx(context, 164));
                    }
                    final ArrayList<MenuItem> shownChildren = new ArrayList<>();
                    for (final MenuItem childItem : (RealmList<MenuItem>) ((MenuItem) items.get(position)).getChildren()) {
                        // A child is shown when it has no type, when its type is not
                        // SHOPNEY_MESSAGE, or when such messages are enabled.
                        if (childItem.getType() == null || !childItem.getType().equals("SHOPNEY_MESSAGE") || showShopneyMessages) {
                            LinearLayout child = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.item_child_menu_type5, collapseMenu, false);
                            // The tag is parentId concatenated with id; for example, parent g1 and
                            // child c2 give g1c2, which is matched against selectedChildId below.
                            child.setTag(childItem.getParentId() + childItem.getId());
                            BelritoTextView childMenuItemTv = child.findViewById(ViewIds.child_menu_item_tv);
                            ImageView menuIconIvChild = child.findViewById(ViewIds.childMenuIconIv);
                            childMenuItemTv.setText(childItem.getTitle());
                            childMenuItemTv.applyFont(context, AppUtils.getFont(context, FontStyle.DEFAULT.toString()));
                            collapseMenu.addView(child);
                            // shownChildren stays in step with the views added to collapseMenu, so
                            // index i below maps a child view back to its MenuItem.
                            shownChildren.add(childItem);
                            child.setGravity(AppUtils.getGravity(childItem.getAlignment()));
                            child.setOnClickListener(new ItemClickListener(this, childItem));
                        }
                    }
                    // Expanded groups show an up arrow and style each child. Collapsed groups show
                    // a down arrow and hide the container, and their children are not passed
                    // through bindSelected or bindUnselected.
                    if (expandedGroups.contains(((MenuItem) items.get(position)).getId())) {
                        arrow.setVisibility(View.VISIBLE);
                        arrow.setImageDrawable(context.getResources().getDrawable(DrawableIds.up_arrow));
                        collapseMenu.setVisibility(View.VISIBLE);
                        for (int i = 0; i < collapseMenu.getChildCount(); i++) {
                            LinearLayout child = (LinearLayout) collapseMenu.getChildAt(i);
                            BelritoTextView childMenuItemTv = child.findViewById(ViewIds.child_menu_item_tv);
                            ImageView menuIconIvChild = child.findViewById(ViewIds.childMenuIconIv);
                            if (selectedChildId.equals(child.getTag())) {
                                bindSelected(shownChildren.get(i), childMenuItemTv, menuIconIvChild);
                            } else {
                                bindUnselected(shownChildren.get(i), childMenuItemTv, menuIconIvChild);
                            }
                        }
                    } else {
                        arrow.setVisibility(View.VISIBLE);
                        arrow.setImageDrawable(context.getResources().getDrawable(DrawableIds.down_arrow));
                        collapseMenu.setVisibility(View.GONE);
                    }
                } else {
                    collapseMenu.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                }
            }
        } else if (items.get(position) instanceof MenuEntry) {
            collapseMenu.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            // MenuEntry rows take their alignment and text color from the first item in the list,
            // cast to MenuItem.
            gravityLy.setGravity(AppUtils.getGravity(((MenuItem) items.get(0)).getAlignment()));
            menuIconIv.setVisibility(View.GONE);
            menuItemLy.setContentDescription(((MenuEntry) items.get(position)).title);
            menuItemTv.setTextColor(Color.parseColor(((MenuItem) items.get(0)).getColor()));
            menuItemTv.setText(((MenuEntry) items.get(position)).title);
        }
        return menuItemLy;
    }

    /**
     * Colors the text with the selected color and loads the selected icon URL with Glide. When
     * tint is enabled, the icon is tinted in SRC_IN with the same color; without an icon URL, the
     * icon view is hidden.
     */
    public final void bindSelected(MenuItem menuItem, BelritoTextView menuItemTv, ImageView menuIconIv) {
        // Color.parseColor throws IllegalArgumentException for a malformed color string, which
        // would abort getView.
        menuItemTv.setTextColor(Color.parseColor(menuItem.getSelectedColor()));

        if (AppUtils.getMenuIconUrl(menuItem, true) != null) {
            menuIconIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppUtils.getMenuIconUrl(menuItem, true)).into(menuIconIv);
            if (menuItem.isIconTintEnabled()) {
                menuIconIv.setColorFilter(Color.parseColor(menuItem.getSelectedColor()), PorterDuff.Mode.SRC_IN);
            } else {
                menuIconIv.setColorFilter(null);
            }
        } else {
            menuIconIv.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as bindSelected, but with getColor and the non-selected icon URL.
     */
    public final void bindUnselected(MenuItem menuItem, BelritoTextView menuItemTv, ImageView menuIconIv) {
        menuItemTv.setTextColor(Color.parseColor(menuItem.getColor()));

        if (AppUtils.getMenuIconUrl(menuItem, false) != null) {
            menuIconIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppUtils.getMenuIconUrl(menuItem, false)).into(menuIconIv);
            if (menuItem.isIconTintEnabled()) {
                menuIconIv.setColorFilter(Color.parseColor(menuItem.getColor()), PorterDuff.Mode.SRC_IN);
            } else {
                menuIconIv.setColorFilter(null);
            }
        } else {
            menuIconIv.setVisibility(View.GONE);
        }
    }
}
