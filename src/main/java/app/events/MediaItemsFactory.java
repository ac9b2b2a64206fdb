/*
 * Rebuilds a track set from a bundle and, as a feature callback, switches on the prefetch manager.
 */
package app.events;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import playerutil.BundleLists;
import prefetch.PrefetchManager;
import com.facebook.internal.FeatureManager;
import tracks.MediaTrackGroup;
import tracks.MediaTrackSet;

import java.util.ArrayList;
import java.util.List;

public final class MediaItemsFactory implements FeatureManager.Callback, com.google.android.exoplayer2.Bundleable.Creator {

    public static final MediaItemsFactory BUNDLE_KIND_0 = new MediaItemsFactory(0);

    public static final MediaItemsFactory BUNDLE_KIND_1 = new MediaItemsFactory(1);
    public final int kind;

    public MediaItemsFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        MediaTrackSet e = MediaTrackSet.EMPTY;
        com.google.android.exoplayer2.Bundleable.Creator creator = MediaTrackGroup.CREATOR;
        // Reads the list stored under the key "0" (Integer.toString(0, 36)), turns each bundle
        // into a track group with MediaTrackGroup.CREATOR, and wraps the groups in a new set.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
        List list = BundleLists.fromBundleList(creator, parcelableArrayList, ImmutableList.of());
        return new MediaTrackSet((MediaTrackGroup[]) list.toArray(new MediaTrackGroup[0]));
    }
    @Override
    public final void onCompleted(boolean enabled) {
        if (enabled) {
            PrefetchManager linkManager = PrefetchManager.INSTANCE;
            if (!CrashShieldHandler.isObjectCrashing(PrefetchManager.class)) {
                try {
                    PrefetchManager.enabled.set(true);
                    PrefetchManager.start();
                } catch (Throwable e) {
                    CrashShieldHandler.handleThrowable(e, PrefetchManager.class);
                }
            }
        }

    }
}
