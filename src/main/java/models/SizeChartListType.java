package models;

import com.google.gson.reflect.TypeToken;
import sizechart.SizeChart;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The Gson type of a list of size charts.
 */
public class SizeChartListType {

    public final Type type = new TypeToken<ArrayList<SizeChart>>() {
    }.getType();
}
