// Stand-in for ExoPlayer's Extractor: reads one container format (no decoding here; the player
// stand-in plays nothing).
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
