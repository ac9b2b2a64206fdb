// Stand-in for the Branch SDK's identify-user request (renamed a0_2 in the app's build, which builds it inline for
// setIdentity): a holds the request body with the identity, c the stored state, i the listener; f is set when the
// identity is missing, and u(context) says the request need not go out (the identity is already the stored one).
package io.branch.referral;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class a0_2 {
    public final JSONObject a = new JSONObject();
    public final PrefHelper c = PrefHelper.INSTANCE;
    public final e_2.a_2 i;
    public final boolean f;
    final String userId;

    public a0_2(Context context, e_2.a_2 listener, String userId) {
        this.i = listener;
        this.userId = userId;
        this.f = userId == null || userId.isEmpty();
        if (!f) {
            try {
                a.put(r_2.Identity.getKey(), userId);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** True when the request is not to be sent: the identity is already the stored one. */
    public boolean u(Context context) {
        return userId != null && userId.equals(c.g());
    }
}
