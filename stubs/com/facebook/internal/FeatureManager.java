// Stand-in for com.facebook.internal.FeatureManager (Facebook SDK): whether an SDK feature is on, told to a
// Callback (nothing here asks).
package com.facebook.internal;

public final class FeatureManager {
    private FeatureManager() {
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
