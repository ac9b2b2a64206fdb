/*
 * Runs one of two UI actions, chosen by kind. Kind 0 calls onProductsLoaded on a ProductsListener
 * target with nulls and a zero, which is what AllProductsHandler runs when loading fails. Any
 * other kind treats the target as a Theme5MainActivity and sets up its side menu. It installs a
 * new MenuAdapter over menuItems, highlights the first entry by its group id when that entry is a
 * valid Realm MenuItem, and then clicks that entry.
 */
package app.shopify;

import android.widget.ListView;

import com.belrito.theme5.activity.Theme5MainActivity;

import analytics2.ProductsListener;

import model.MenuItem;

import java.util.Objects;

import theme5ui.MenuAdapter;

public final class Theme5SetupTask implements Runnable {
    public final int kind;
    /**
     * The object's type must match kind; a wrong pairing fails with ClassCastException in run.
     */
    public final Object target;

    public Theme5SetupTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ProductsListener) this.target).onProductsLoaded(null, null, null, null, null, 0);
                return;
            default:
                Theme5MainActivity theme5MainActivity = (Theme5MainActivity) this.target;
                int defaultIndex = Theme5MainActivity.DEFAULT_INDEX;
                Objects.requireNonNull(theme5MainActivity);
                MenuAdapter menuAdapter2 = new MenuAdapter(theme5MainActivity, theme5MainActivity.menuItems);
                theme5MainActivity.menuAdapter = menuAdapter2;
                theme5MainActivity.menuList.setAdapter(menuAdapter2);
                // menuItems must hold at least one entry, since get(0) is read without a size
                // check.
                if (theme5MainActivity.menuItems.get(0) instanceof MenuItem) {
                    MenuItem menuItem = (MenuItem) theme5MainActivity.menuItems.get(0);
                    Objects.requireNonNull(menuItem);
                    // isValid is false for a Realm object that was deleted or whose realm is
                    // closed, so the group id is read only from a live object.
                    if (io.realm.RealmObject.isValid(menuItem)) {
                        MenuAdapter menuAdapter3 = theme5MainActivity.menuAdapter;
                        menuAdapter3.selectedId = ((MenuItem) theme5MainActivity.menuItems.get(0)).getGroupId();
                        menuAdapter3.notifyDataSetChanged();
                    }
                }
                // select the first menu entry, unless the screen opened on the orders page after an order
                if ("review".equals(theme5MainActivity.getIntent().getStringExtra("from"))) {
                    return;
                }
                ListView menuList = theme5MainActivity.menuList;
                // performItemClick runs the list's click listener for position 0 as if it were
                // tapped, passing a freshly built row view and the adapter's id for that row.
                menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, theme5MainActivity.menuList.getAdapter().getItemId(0));
                return;
        }
    }
}
