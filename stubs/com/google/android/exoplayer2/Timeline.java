// Stand-in for ExoPlayer's Timeline (reached obfuscated as com.google.android.exoplayer2.a0_2,
// EMPTY as a0_2.a): the windows the player can play; here one window per media item.
package com.google.android.exoplayer2;

public final class Timeline {
    public static final Timeline EMPTY = new Timeline(0, SimpleExoPlayer.TIME_UNSET);

    public final int windowCount;
    public final long durationMs;

    public Timeline(int windowCount, long durationMs) {
        this.windowCount = windowCount;
        this.durationMs = durationMs;
    }
}
