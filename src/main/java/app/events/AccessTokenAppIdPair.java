package app.events;

import java.util.Objects;

/**
 * The access token and the app id that a batch of app events is sent for. Two pairs with the
 * same token and app id are equal, so they share one session events state.
 */
public final class AccessTokenAppIdPair {
    public final String accessTokenString;
    public final String appId;

    public AccessTokenAppIdPair(String accessTokenString, String appId) {
        this.accessTokenString = accessTokenString;
        this.appId = appId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AccessTokenAppIdPair)) {
            return false;
        }
        AccessTokenAppIdPair pair = (AccessTokenAppIdPair) other;
        return Objects.equals(accessTokenString, pair.accessTokenString) && Objects.equals(appId, pair.appId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessTokenString, appId);
    }
}
