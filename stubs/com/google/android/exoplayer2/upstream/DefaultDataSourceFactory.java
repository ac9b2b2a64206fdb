// Stand-in for ExoPlayer's DefaultDataSourceFactory (reached obfuscated as x4.m_2): data sources
// for local and HTTP media (none is opened here, as nothing is decoded).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
