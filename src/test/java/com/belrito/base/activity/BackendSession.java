/*
 * Gives the same-package activity tests a started backend session and condition waits that fail
 * with "timed out" instead of returning false.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belrito.base.StartSession;
import com.belrito.base.UiWait;

import java.util.function.BooleanSupplier;

/** The catalogue screens' tests: StartSession and UiWait, failing the test when the wait runs out. */
final class BackendSession {

    private BackendSession() {
    }

    static void start() throws InterruptedException {
        assertTrue("timed out", StartSession.run());
    }

    static boolean contains(View view, String text) {
        return UiWait.contains(view, text);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", UiWait.until(condition));
        // One more idle after the condition holds runs whatever was posted to the main looper
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
