// Stand-in for the support library's FragmentActivity (android.support.v4.app.FragmentActivity, served only as an
// AAR): the image loader (Glide 3) names it in an overload of Glide.with and checks a context against it. No screen of
// the app is one (they are AndroidX activities), so the loader takes its Activity path.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
