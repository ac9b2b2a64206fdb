package bundles;

import android.os.Bundle;

/**
 * Builds a Bundle of one string pair, as the trackers send to Firebase.
 */
public final class BundleBuilder {

    private BundleBuilder() {
    }

    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
