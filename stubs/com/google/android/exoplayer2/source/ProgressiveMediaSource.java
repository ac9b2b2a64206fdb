// Stand-in for ExoPlayer's ProgressiveMediaSource (its Factory reached obfuscated as j4.a0_2.b_2,
// createMediaSource(Uri) as a): a plain media file; nothing reads it, as nothing is decoded.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource implements MediaSource {
    private final MediaItem mediaItem;

    private ProgressiveMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    public void release() {
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(MediaItem.fromUri(uri));
        }
    }
}
