// Stand-in for ExoPlayer's TrackGroup: formats of one group of tracks. CREATOR rebuilds it from
// a Bundle holding the formats' bundles under "0".
package tracks;


import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

import playerutil.BundleLists;

public final class MediaTrackGroup implements Bundleable {
    public static final Creator<MediaTrackGroup> CREATOR = bundle -> {
        List<Format> formats = BundleLists.fromBundleList(Format.CREATOR,
                bundle.getParcelableArrayList("0"), Collections.<Format>emptyList());
        return new MediaTrackGroup(formats.toArray(new Format[0]));
    };

    public final int length;

    public MediaTrackGroup(Format... formats) {
        this.length = formats.length;
    }
}
