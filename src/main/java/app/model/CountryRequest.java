package app.model;

import android.content.Context;

/**
 * The shipping form's request for a country's details: the country code and the context to load them in.
 */
public class CountryRequest {
    public final Context context;
    public final String countryCode;

    public CountryRequest(Context context, String countryCode) {
        this.context = context;
        this.countryCode = countryCode;
    }
}
