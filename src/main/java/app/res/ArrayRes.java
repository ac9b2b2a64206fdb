package app.res;

import com.belrito.R;

/**
 * Resource id holder: the array ids of {@code com.belrito.R} that the code reads through {@code ArrayRes}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class ArrayRes {

    public static final int search_sort_list = R.array.search_sort_list;

    private ArrayRes() {
    }
}
