// Stand-in for ExoPlayer's MediaItem (reached obfuscated as com.google.android.exoplayer2.p_2):
// one item to play, by URI.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final String mediaId;
    public final Uri uri;

    private MediaItem(String mediaId, Uri uri) {
        this.mediaId = mediaId;
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(String.valueOf(uri), uri);
    }
}
