// Stand-in for ExoPlayer's Mp4Extractor: the extractor for MP4 files, with its flags.
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.extractor.Extractor;

public final class Mp4Extractor implements Extractor {
    public final int flags;

    public Mp4Extractor(int flags) {
        this.flags = flags;
    }
}
