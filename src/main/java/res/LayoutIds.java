package res;

import com.belrito.R;

/**
 * Resource id holder: the layout ids of {@code com.belrito.R} that the code reads through {@code LayoutIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class LayoutIds {

    public static final int activity_main_tabbar_theme5 = R.layout.activity_main_tabbar_theme5;
    public static final int activity_main_theme5 = R.layout.activity_main_theme5;
    public static final int item_child_menu_type5 = R.layout.item_child_menu_type5;
    public static final int item_menu_theme5 = R.layout.item_menu_theme5;
    public static final int layout_fast_action_theme5 = R.layout.layout_fast_action_theme5;

    private LayoutIds() {
    }
}
