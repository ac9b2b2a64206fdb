// Stand-in for com.google.firebase.FirebaseCommonRegistrar (Firebase common, an AAR not on the registries here): only
// its clean-up of values put into the user agent (the installer package name) is used.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** The value with spaces and slashes, which would break the user-agent format, turned into underscores. */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
