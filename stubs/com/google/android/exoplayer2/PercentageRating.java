// Stand-in for ExoPlayer's PercentageRating (reached obfuscated as
// com.google.android.exoplayer2.s_2): a rating from 0 to 100, or unrated.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.Assertions;

public final class PercentageRating implements Bundleable {
    /** -1 when unrated. */
    public final float percent;

    public PercentageRating() {
        percent = -1f;
    }

    public PercentageRating(float percent) {
        Assertions.checkArgument(percent >= 0f && percent <= 100f);
        this.percent = percent;
    }
}
