// Stand-in for ExoPlayer's Bundleable (reached obfuscated as com.google.android.exoplayer2.f_2):
// a value that can be rebuilt from a Bundle by its Creator (f_2.a_2).
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface Bundleable {
    interface Creator<T extends Bundleable> {
        T fromBundle(Bundle bundle);
    }
}
