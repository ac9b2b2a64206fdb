// Stand-in for ExoPlayer's DataSource: where media bytes come from (its Factory only, here).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
