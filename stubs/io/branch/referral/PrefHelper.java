// Stand-in for the Branch SDK's stored state (its preference helper): the developer identity the app set and the
// current session's parameters (a JSON text). Kept in memory. The app reads it only through the obfuscated members
// g() (identity) and j() (session parameters) of the fields e_2.b and a0_2.c.
package io.branch.referral;

public final class PrefHelper {
    static final PrefHelper INSTANCE = new PrefHelper();

    private String identity;
    private String sessionParams = "{}";

    private PrefHelper() {
    }

    /** The developer identity, null when none is set. */
    public synchronized String g() {
        return identity;
    }

    /** The current session's parameters as JSON text. */
    public synchronized String j() {
        return sessionParams;
    }

    synchronized void setIdentity(String identity) {
        this.identity = identity;
        this.sessionParams = "{\"identity\":" + org.json.JSONObject.quote(identity) + "}";
    }
}
