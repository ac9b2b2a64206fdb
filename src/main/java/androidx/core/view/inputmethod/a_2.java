package androidx.core.view.inputmethod;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kiwi.KiwiResultHandler;

/** The app's lambda: a failed size-chart request tells the size-chart callback "no chart". */
public final class a_2 implements Response.ErrorListener {
    public final Object listener;

    public a_2(Object listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((KiwiResultHandler) listener).onResult(false);
    }
}
