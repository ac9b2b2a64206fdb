package androidx.constraintlayout.core.state;

import android.content.res.Resources;
import android.widget.TextView;

import model.FeatureFlags;

/**
 * The app's own helpers, kept under this package by the build that shrank the app.
 */
public final class l_2 {
    private l_2() {
    }

    /** Whether the Branch events are sent. */
    public static boolean e() {
        return FeatureFlags.isBranchEnabled();
    }

    /** Puts the string of the given id on the view. */
    public static void b(Resources resources, int stringId, TextView view) {
        view.setText(resources.getString(stringId));
    }
}
