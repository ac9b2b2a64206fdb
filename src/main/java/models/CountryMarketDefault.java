package models;

/**
 * The market a country is sold from by default.
 */
public class CountryMarketDefault {
    private String countryCode;
    private String marketId;

    public String getCountryCode() {
        return countryCode;
    }

    public String getMarketId() {
        return marketId;
    }
}
