// Stand-in for io.branch.referral.Branch (Branch SDK, an AAR not on the registries here), under the name e_2 that the
// app's build gave it (the app inlines Branch's setIdentity and reaches its fields; it never uses the readable name).
// h() is the instance, u the identity set last, d the context, b the stored state, e the request queue; e(String)
// parses session parameters. Requests are handled in memory: an identify request stores the identity; nothing is sent.
package io.branch.referral;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class e_2 {
    /** The instance, once h() has made it. */
    public static e_2 r;
    /** The developer identity the app set last. */
    public static String u;

    public final Context d;
    public final PrefHelper b = PrefHelper.INSTANCE;
    public final RequestQueue e = new RequestQueue();

    private e_2(Context context) {
        this.d = context;
    }

    /** The Branch instance (made on first use, without a context). */
    public static synchronized e_2 h() {
        if (r == null) {
            r = new e_2(null);
        }
        return r;
    }

    /** The session parameters text as a JSON object; an empty object when it is empty or not JSON. */
    public JSONObject e(String params) {
        try {
            return params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
        } catch (JSONException ex) {
            return new JSONObject();
        }
    }

    /** Told when the session (re)starts with its referring parameters, or an error. */
    public interface a_2 {
        void c(JSONObject referringParams, BranchError error);
    }

    /** The queue of requests to Branch; each is handled at once instead of being sent. */
    public static final class RequestQueue {
        public synchronized void e(a0_2 request) {
            request.c.setIdentity(request.userId);
            if (request.i != null) {
                request.i.c(h().e(request.c.j()), null);
            }
        }
    }
}
