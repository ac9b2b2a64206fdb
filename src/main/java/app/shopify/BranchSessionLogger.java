package app.shopify;

import android.util.Log;

import org.json.JSONObject;

import io.branch.referral.BranchError;
import io.branch.referral.e_2;

/** The app's Branch session listener: it logs the referring parameters or the error. */
public final class BranchSessionLogger implements e_2.a_2 {
    @Override
    public void c(JSONObject referringParams, BranchError error) {
        if (error == null) {
            Log.d("Branch", "session: " + referringParams);
        } else {
            Log.d("Branch", "session error: " + error);
        }
    }
}
