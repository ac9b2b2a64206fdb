/*
 * Re-exports the view ids of the generated R class as static fields of ViewIds, so code can name
 * them through this holder. Each field only copies the R.id value of the same name and holds no
 * other state.
 */
package res;

import com.belrito.R;

/**
 * Resource id holder: the view id ids of {@code com.belrito.R} that the code reads through {@code ViewIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class ViewIds {

    /**
     * Fields are kept in alphabetical order. A new entry goes in its place and must name an
     * existing R.id field exactly, or it does not compile.
     */
    public static final int arrow = R.id.arrow;
    public static final int backBtn = R.id.backBtn;
    public static final int cart_button = R.id.cart_button;
    public static final int chat_button = R.id.chat_button;
    public static final int childMenuIconIv = R.id.childMenuIconIv;
    public static final int child_menu_item_tv = R.id.child_menu_item_tv;
    public static final int collapseMenuLy = R.id.collapseMenuLy;
    public static final int compIv = R.id.compIv;
    public static final int company_image = R.id.company_image;
    public static final int container = R.id.container;
    public static final int currencyTv = R.id.currencyTv;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int fastActionLayout = R.id.fastActionLayout;
    public static final int fastActionParentLy = R.id.fastActionParentLy;
    public static final int gravityLy = R.id.gravityLy;
    public static final int line = R.id.line;
    public static final int listview = R.id.listview;
    public static final int menuIconIv = R.id.menuIconIv;
    public static final int menu_button = R.id.menu_button;
    public static final int menu_item_tv = R.id.menu_item_tv;
    public static final int primarySocialTv = R.id.primarySocialTv;
    public static final int secondarySocialTv = R.id.secondarySocialTv;
    /**
     * The name follows the R field exactly, spelling included, so R.id.seperatorV must exist for
     * this line to compile.
     */
    public static final int seperatorV = R.id.seperatorV;
    public static final int tabBar = R.id.tabBar;
    public static final int titleTv = R.id.titleTv;
    public static final int toolbar = R.id.toolbar;

    /**
     * The class has only static fields, so the private constructor just stops instances from being
     * made.
     */
    private ViewIds() {
    }
}
