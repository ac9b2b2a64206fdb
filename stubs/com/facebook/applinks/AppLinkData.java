// Stand-in for com.facebook.applinks.AppLinkData (Facebook SDK, an AAR not on the registries here): a deep link (its
// target URI). The deferred link of an install would come from Facebook's servers, which this build does not reach:
// the fetch task completes with no link (null).
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    /** The version of the deferred app link fetch. */
    public static final int FETCH_VERSION = 1;

    public final Uri targetUri;

    public AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /** Fetches the install's deferred app link and hands it to the handler (null: there is none). */
    public static final class FetchTask implements Runnable {
        private final CompletionHandler handler;

        public FetchTask(Context context, String applicationId, CompletionHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.onDeferredAppLinkDataFetched(null);
        }
    }
}
