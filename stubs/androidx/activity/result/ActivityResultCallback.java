// Stand-in for androidx.activity.result.ActivityResultCallback (AndroidX Activity, an AAR that is not on Maven
// Central): receives the parsed result of a launch.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
