package analytics2;

import android.content.res.Resources;
import android.widget.TextView;

import model.FeatureFlags;

/**
 * The app's own helpers: the Branch events switch and a view's text from a string resource.
 */
public final class FlagAndLabelHelpers {
    private FlagAndLabelHelpers() {
    }

    /** Whether the Branch events are sent. */
    public static boolean isBranchEnabled() {
        return FeatureFlags.isBranchEnabled();
    }

    /** Puts the string of the given id on the view. */
    public static void setText(Resources resources, int stringId, TextView view) {
        view.setText(resources.getString(stringId));
    }
}
