package models;

import java.util.List;

/**
 * The market a region (a list of countries) is sold from by default.
 */
public class RegionMarketDefault {
    private List<Country> countries;
    private String marketId;

    public List<Country> getCountries() {
        return countries;
    }

    public String getMarketId() {
        return marketId;
    }

    /** A country of the region. */
    public static class Country {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
