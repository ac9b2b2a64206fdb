// Stand-in for the Facebook SDK's prefetch feature (the SDK is an AAR not served here), reached under this
// readable name: a feature switched on by FeatureManager. enabled says the feature is on; start() begins
// prefetching (here it does nothing; nothing is fetched).
package prefetch;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PrefetchManager {
    public static final PrefetchManager INSTANCE = new PrefetchManager();
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private PrefetchManager() {
    }

    public static void start() {
    }
}
