// Stand-in for androidx.core.widget.NestedScrollView (AndroidX Core, an AAR that is not on Maven Central): a
// vertical android.widget.ScrollView (which takes part in nested scrolling on the platform).
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
