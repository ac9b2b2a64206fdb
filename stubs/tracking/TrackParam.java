// Stand-in for the web-analytics tracker's query parameter names (Matomo-style QueryParams, renamed TrackParam in the
// app's build): each parameter's wire name.
package tracking;

public enum TrackParam {
    USER_ID("uid"),
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"),
    SCREEN_SCOPE_CUSTOM_VARIABLES("cvar");

    private final String key;

    TrackParam(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
