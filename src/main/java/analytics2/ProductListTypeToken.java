package analytics2;

import java.util.ArrayList;

import products.ProductItem;

/**
 * The type argument ArrayList<ProductItem> is recorded in the generic superclass and can be read
 * back by reflection.
 */
public class ProductListTypeToken extends y6.a_2<ArrayList<ProductItem>> {
}
