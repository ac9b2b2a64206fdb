package com.belrito;

/**
 * The build's constants, which the Android build would generate. This build has no product
 * flavour, so there is no FLAVOR field and the theme comes from the server.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belrito";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.5.15";

    private BuildConfig() {
    }
}
