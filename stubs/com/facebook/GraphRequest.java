// Stand-in for com.facebook.GraphRequest (Facebook SDK, an AAR not on the registries here): a request to the Graph
// API with its callback. Nothing is sent: executeAndWait() answers with an error response (no
// network), and the callback gets it.
package com.facebook;

import android.os.Bundle;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private Callback callback;

    public GraphRequest(String graphPath, Bundle parameters, Callback callback) {
        this.callback = callback;
    }

    public GraphResponse executeAndWait() {
        GraphResponse response = new GraphResponse(this, null, "The Graph API is not reachable from this build");
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
