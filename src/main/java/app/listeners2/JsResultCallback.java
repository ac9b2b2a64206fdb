/*
 * Receives the result of a page script and posts EmptyOrdersTask kind 3 to the UI thread of the
 * activity it reaches through the holder's outer object.
 */
package app.listeners2;

import android.webkit.ValueCallback;

public class JsResultCallback implements ValueCallback {
    public final ClientHolder activity;
    public JsResultCallback(ClientHolder callbackImpl) {
        this.activity = callbackImpl;
    }
    @Override
    public void onReceiveValue(Object o) {
        String data = (String) o;
        activity.outer.activity.runOnUiThread(new app.listeners.EmptyOrdersTask(this, 3));
    }
}
