// Stand-in for ExoPlayer's Format (reached obfuscated as com.google.android.exoplayer2.l_2, its
// CREATOR as l_2.N): the description of one media track.
package com.google.android.exoplayer2;

import android.os.Bundle;

public final class Format implements Bundleable {
    public static final int NO_VALUE = -1;
    /** Rebuilds a format from the keys "0" id, "1" sample MIME type, "2" width, "3" height. */
    public static final Creator<Format> CREATOR = bundle -> new Format(bundle.getString("0"),
            bundle.getString("1"), bundle.getInt("2", NO_VALUE), bundle.getInt("3", NO_VALUE));

    public final String id;
    public final String sampleMimeType;
    public final int width;
    public final int height;

    public Format(String id, String sampleMimeType, int width, int height) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
    }
}
