// Stand-in for com.adjust.sdk.AdjustEvent (Adjust SDK, an AAR not on the registries here): an event token with its
// callback parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    /** Partner parameters go on to Adjust's partners; none is here. */
    public void addPartnerParameter(String key, String value) {
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getCallbackParameters() {
        return callbackParameters;
    }

    /** Adjust drops events without a token, as the SDK does with an invalid one. */
    public boolean isValid() {
        return eventToken != null && !eventToken.isEmpty();
    }
}
