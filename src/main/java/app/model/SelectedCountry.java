package app.model;

/**
 * The country last picked in the shipping form.
 */
public class SelectedCountry {

    public static String code;
}
