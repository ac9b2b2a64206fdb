// Stand-in for ExoPlayer's PlaybackParameters (reached obfuscated as
// com.google.android.exoplayer2.t_2, DEFAULT as t_2.j): playback speed and pitch.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.Assertions;

/**
 * Unlike ExoPlayer's class, this stub has no CREATOR, toBundle() or scaled playout rate.
 */
public final class PlaybackParameters implements Bundleable {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        Assertions.checkArgument(speed > 0f);
        Assertions.checkArgument(pitch > 0f);
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlaybackParameters && ((PlaybackParameters) o).speed == speed
                && ((PlaybackParameters) o).pitch == pitch;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(speed) + Float.floatToIntBits(pitch);
    }
}
