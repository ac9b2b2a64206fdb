// Stand-in for ExoPlayer's ExoPlayer interface and its Builder (the Builder is reached obfuscated
// as l3.k_2, its buildCalled flag as field r).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Assertions;

public interface ExoPlayer extends Player {
    void setMediaSource(MediaSource mediaSource);

    void prepare();

    final class Builder {
        public final Context context;
        /** Set once build() (or a constructor taking the builder) has used it. */
        public boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            Assertions.checkState(!buildCalled);
            buildCalled = true;
            return new SimpleExoPlayer(this);
        }
    }
}
