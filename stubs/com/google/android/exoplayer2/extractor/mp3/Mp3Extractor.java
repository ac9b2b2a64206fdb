// Stand-in for ExoPlayer's Mp3Extractor (its static field reached obfuscated as Mp3Extractor.u).
package com.google.android.exoplayer2.extractor.mp3;

import com.google.android.exoplayer2.extractor.Extractor;

public final class Mp3Extractor implements Extractor {
    public static final int FLAG_ENABLE_CONSTANT_BITRATE_SEEKING = 1;

    public final int flags;

    public Mp3Extractor(int flags) {
        this.flags = flags;
    }
}
