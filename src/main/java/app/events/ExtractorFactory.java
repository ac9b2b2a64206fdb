/*
 * Gathers several small callback implementations in one class whose only state is an integer kind.
 * For media loading it answers every URI with a single MP4 extractor and can rebuild a track group
 * from a bundle of formats. For the storefront it adds a product query as a fragment. When a
 * feature check completes it turns on the activity monitor, and as a request filter it matches
 * every request.
 */
package app.events;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.common.collect.ImmutableList;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.uxcam.internals.dq;
import com.uxcam.internals.ga_2;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import extractors.ExtractorsProvider;

import monitoring.ActivityMonitor;

import playerutil.BundleLists;

import com.facebook.internal.FeatureManager;

import app.shopify.ProductQuery;

import tracks.MediaTrackGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import storefront.ApiModels;

public final class ExtractorFactory implements FeatureManager.Callback, ExtractorsProvider, com.google.android.exoplayer2.Bundleable.Creator, RequestQueue.RequestFilter,
        ApiModels.ShopQueryContributor, ApiModels.FragmentContributor, dq.aa_2 {
    public static final ExtractorFactory KIND_0 = new ExtractorFactory(0);
    public static final ExtractorFactory KIND_1 = new ExtractorFactory(1);
    public static final ExtractorFactory KIND_2 = new ExtractorFactory(2);
    public static final ExtractorFactory KIND_3 = new ExtractorFactory(3);
    public static final ExtractorFactory KIND_14 = new ExtractorFactory(14);

    public final int kind;

    public ExtractorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Builds a new one-element array holding an Mp4Extractor with flags 0 on each call, so callers
     * never share extractor instances.
     */
    public final Extractor[] createExtractors() {
        return new Extractor[] { (Extractor)(new Mp4Extractor(0))};
    }

    @Override
    public Extractor[] extractorsFor(Uri uri, Map responseHeaders) {
        return this.createExtractors();
    }


    @Override
    public void appendFragments(ApiModels.FragmentSet fragments) {
        fragments.addFragment(new ProductQuery());
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        com.google.android.exoplayer2.Bundleable.Creator<MediaTrackGroup> creator = MediaTrackGroup.CREATOR;
        com.google.android.exoplayer2.Bundleable.Creator formatCreator = com.google.android.exoplayer2.Format.CREATOR;
        // The list sits under the key "0", which is what Integer.toString(0, 36) yields; each
        // entry is turned into a Format by Format.CREATOR, and the resulting array becomes the
        // group's formats.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
        List list = BundleLists.fromBundleList(formatCreator, parcelableArrayList, ImmutableList.of());
        return new MediaTrackGroup((com.google.android.exoplayer2.Format[])list.toArray(new com.google.android.exoplayer2.Format[0]));
    }
    @Override
    public final void onCompleted(boolean enabled) {
        if (enabled) {
            ActivityMonitor monitor = ActivityMonitor.INSTANCE;
            if (!CrashShieldHandler.isObjectCrashing(ActivityMonitor.class)) {
                try {
                    ActivityMonitor.enabled = true;
                    monitor.start();
                } catch (Throwable e) {
                    CrashShieldHandler.handleThrowable(e, ActivityMonitor.class);
                }
            }
        }

    }

    @Override
    public void a(Bitmap bitmap) {
        ga_2.b(bitmap);
    }

    // Matches every request.
    @Override
    public boolean apply(Request request) {
        int classInit = BaseProductDetailActivity.clinitTrigger;
        return true;
    }
}
