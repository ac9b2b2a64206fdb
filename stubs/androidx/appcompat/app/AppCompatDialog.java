// Stand-in for androidx.appcompat.app.AppCompatDialog (AndroidX AppCompat, an AAR that is not on Maven Central):
// a plain android.app.Dialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
