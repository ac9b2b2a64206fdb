// Stand-in for com.facebook.GraphRequest (Facebook SDK, an AAR not on the registries here): a request to the Graph
// API with its path, parameters and callback. Nothing is sent: executeAndWait() answers with an error response (no
// network), and the callback gets it.
package com.facebook;

import android.os.Bundle;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final String graphPath;
    private final Bundle parameters;
    private Callback callback;

    public GraphRequest(String graphPath, Bundle parameters, Callback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public GraphResponse executeAndWait() {
        GraphResponse response = new GraphResponse(this, null, "The Graph API is not reachable from this build");
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
