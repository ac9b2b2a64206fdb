package models;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The Gson type of a list of CountryMarketDefault.
 */
public class CountryMarketDefaultsType {

    public final Type b = new TypeToken<ArrayList<CountryMarketDefault>>() {
    }.getType();
}
