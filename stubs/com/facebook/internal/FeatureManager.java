// Stand-in for com.facebook.internal.FeatureManager (Facebook SDK): whether an SDK feature is on. Features are on
// unless turned off here; checkFeature() tells the callback at once.
package com.facebook.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FeatureManager {
    private static final Set<String> disabled = Collections.synchronizedSet(new HashSet<>());

    private FeatureManager() {
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public static void checkFeature(String feature, Callback callback) {
        callback.onCompleted(!disabled.contains(feature));
    }

    public static void disableFeature(String feature) {
        disabled.add(feature);
    }
}
