package app.listeners2;

import android.view.View;

/**
 * Shared instance. Setting it makes a view clickable, so taps stop there without effect.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Consumes the click without any action.
    }
}
