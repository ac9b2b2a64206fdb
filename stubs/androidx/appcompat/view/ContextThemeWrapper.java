// Stand-in for androidx.appcompat.view.ContextThemeWrapper (AndroidX AppCompat, an AAR that is not on Maven
// Central): the platform ContextThemeWrapper, a context that applies the given theme.
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper() {
        super();
    }

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
