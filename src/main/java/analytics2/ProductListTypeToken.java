package analytics2;

import java.util.ArrayList;

import preorder.PreOrder;

/**
 * The type argument ArrayList<PreOrder> is recorded in the generic superclass and can be read
 * back by reflection.
 */
public class ProductListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<PreOrder>> {
    public final java.lang.reflect.Type type = getType();
}
