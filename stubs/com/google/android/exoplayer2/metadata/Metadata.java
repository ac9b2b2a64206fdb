// Stand-in for ExoPlayer's Metadata: the metadata entries found in a stream (the player state's type; nothing here
// decodes a stream).
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
