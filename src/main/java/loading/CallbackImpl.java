package loading;

import android.view.View;

/** The loading view of a collection list, shown until its first page arrived. */
public class CallbackImpl implements Callback {

    public final View view;

    public CallbackImpl(View view) {
        this.view = view;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
