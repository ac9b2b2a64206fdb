/*
 * Runs a timed flush of app events unless the flush mode allows only explicit flushes.
 */
package app.events;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class RefreshTask implements Runnable {
    public static final RefreshTask INSTANCE = new RefreshTask();

    @Override
    public final void run() {
        // Reading the instance makes sure the flusher class is initialized.
        AppEventsFlusher flusher = AppEventsFlusher.INSTANCE;
        if (!CrashShieldHandler.isObjectCrashing(AppEventsFlusher.class)) {
            try {
                // The scheduled-flush handle is cleared before flushing; a Throwable from here on
                // goes to the crash shield under the flusher.
                AppEventsFlusher.scheduledFlush = null;
                if (AppEventsConfig.settings.getFlushMode() != FlushPolicy.Mode.EXPLICIT_ONLY) {
                    AppEventsFlusher.flush(FlushReason.TIMER);
                }
            } catch (Throwable e) {
                CrashShieldHandler.handleThrowable(e, AppEventsFlusher.class);
            }
        }

    }
}
