// Stand-in for ExoPlayer's MediaCodecUtil (PROFILE_PATTERN reached obfuscated as
// MediaCodecUtil.a, ScoreProvider as MediaCodecUtil.f_2 with getScore as b).
package com.google.android.exoplayer2.mediacodec;

import java.util.regex.Pattern;

public final class MediaCodecUtil {
    /** Matches a codec profile number, optionally after one non-digit ("1", "L1"). */
    public static final Pattern PROFILE_PATTERN = Pattern.compile("^\\D?(\\d+)$");

    private MediaCodecUtil() {
    }

    /** Scores a decoder for a format; higher is better, negative means unusable. */
    public interface ScoreProvider<T> {
        int getScore(T decoderInfo);
    }

    public static final class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }
}
