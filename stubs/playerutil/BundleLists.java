// Stand-in for ExoPlayer's BundleableUtil.fromBundleList: rebuilds a list of values from their
// bundles with the values' Creator.
package playerutil;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BundleLists {
    private BundleLists() {
    }

    /** The rebuilt values in list order, or defaultValue when there is no list. */
    public static <T extends Bundleable> List<T> fromBundleList(Bundleable.Creator<T> creator,
            List<Bundle> bundles, List<T> defaultValue) {
        if (bundles == null) {
            return defaultValue;
        }
        List<T> values = new ArrayList<>(bundles.size());
        for (Bundle bundle : bundles) {
            values.add(creator.fromBundle(bundle));
        }
        return Collections.unmodifiableList(values);
    }
}
