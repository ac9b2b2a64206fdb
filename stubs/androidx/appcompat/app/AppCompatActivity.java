// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat, an AAR that is not on Maven Central):
// a FragmentActivity (android.app.Activity underneath) with the support fragment manager.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public AppCompatActivity() {
    }
}
