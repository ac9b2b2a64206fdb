// Stand-in for ExoPlayer's ExoPlayerImpl static helper isPlaying(PlaybackInfo) (reached
// obfuscated as com.google.android.exoplayer2.i_2.h0). The app carries PlaybackInfo as
// app.shop.query.PlayerState.
package com.google.android.exoplayer2;

import app.shop.query.PlayerState;

public final class ExoPlayerImpl {
    private ExoPlayerImpl() {
    }

    public static boolean isPlaying(PlayerState state) {
        return state.playbackState == Player.STATE_READY && state.playWhenReady;
    }
}
