package analytics2;

import java.util.ArrayList;

import sizechart.SizeChart;

/**
 * The type argument ArrayList<SizeChart> is recorded in the generic superclass and can be read
 * back by reflection.
 */
public class CategoryTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SizeChart>> {
    public final java.lang.reflect.Type type = getType();
}
