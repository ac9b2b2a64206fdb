// Stand-in for com.facebook.GraphResponse (Facebook SDK, an AAR not on the registries here): the answer to a
// GraphRequest, its JSON body or an error message.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    public GraphResponse(GraphRequest request, JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** The error message, null on success. */
    public String getError() {
        return error;
    }
}
