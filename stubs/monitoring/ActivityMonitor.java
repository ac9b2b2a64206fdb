// Stand-in for the Facebook SDK's activity monitoring feature (the SDK is an AAR not served here), reached under
// this readable name: a feature switched on by FeatureManager. enabled says the feature is on; start() begins
// watching the activities on screen (here it does nothing; nothing is sent).
package monitoring;

public final class ActivityMonitor {
    public static final ActivityMonitor INSTANCE = new ActivityMonitor();
    public static volatile boolean enabled;

    private ActivityMonitor() {
    }

    public void start() {
    }
}
