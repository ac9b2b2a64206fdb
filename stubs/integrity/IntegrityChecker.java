// Stand-in for the Facebook SDK's app-events integrity manager (the SDK is an AAR not served here), reached under
// this readable name: a feature switched on by FeatureManager. enabled says the feature is on; start() begins
// checking the parameters of later app events (here it does nothing; nothing is sent).
package integrity;

public final class IntegrityChecker {
    public static final IntegrityChecker INSTANCE = new IntegrityChecker();
    public static volatile boolean enabled;

    private IntegrityChecker() {
    }

    public void start() {
    }
}
