// Stand-in for androidx.activity.result.ActivityResultLauncher (AndroidX Activity, an AAR that is not on Maven
// Central): starts the registered contract's activity; the result goes to the registered callback.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
