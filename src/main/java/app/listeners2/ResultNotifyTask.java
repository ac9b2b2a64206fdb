/*
 * Carries a result to the UI thread in one of two forms, fixed by the constructor used. The
 * activity constructor sets kind 0, which hides the sign-up progress layout. The boolean-and-array
 * constructor sets kind 1: on success it posts an EventMessage on the default EventBus, carrying
 * either raw JSON or a predictive-search result taken from a response. A failure, or a null or
 * empty array, posts nothing.
 */
package app.listeners2;

import android.view.View;
import com.belrito.base.activity.CommonSignUpActivity;

import org.json.JSONObject;

import events.EventMessage;
import model.FeatureFlags;
import org.greenrobot.eventbus.EventBus;
import storefront.ApiModels;
import storefront.GraphResponse;

public final class ResultNotifyTask implements Runnable {

    /**
     * Set only by the constructors: 0 with an activity and 1 with a results array.
     */
    public final int kind;
    /**
     * Holds the sign-up activity for kind 0 and the results array for kind 1.
     */
    public final Object target;
    public final boolean success;

    public ResultNotifyTask(CommonSignUpActivity activity, boolean success) {
        kind = 0;
        this.target = activity;
        this.success = success;
    }
    public ResultNotifyTask(boolean success, Object[] results) {
        kind = 1;
        this.success = success;
        this.target = results;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonSignUpActivity activity = (CommonSignUpActivity) target;
                boolean success = this.success;
                activity.progressLayout.setVisibility(View.GONE);
                if (success) {
                    // Sign-up closes only on success.
                    activity.setResult(android.app.Activity.RESULT_OK);
                    activity.finish();
                }
            }
            break;
            default: {
                boolean success = this.success;
                Object[] objs = (Object[]) target;
                // With success, a non-empty array whose first element is not JSON and predictive
                // search turned off, no event is posted.
                if (success) {
                    // A JSONObject first element is posted as raw JSON. Otherwise, with predictive
                    // search on, the first element must be a GraphResponse whose data holds
                    // predictiveSearch, or the cast throws.
                    if (objs != null && objs.length > 0 && objs[0] instanceof JSONObject) {
                        EventBus bus = EventBus.getDefault();
                        EventMessage event = new EventMessage();
                        event.json = (JSONObject) objs[0];
                        bus.post(event);
                    } else if (objs != null && objs.length > 0 && FeatureFlags.isPredictiveSearchEnabled()) {
                        // A new EventMessage is posted with only predictiveResult set.
                        EventBus bus = EventBus.getDefault();
                        EventMessage event = new EventMessage();
                        event.predictiveResult = (ApiModels.PredictiveResult) ((GraphResponse) objs[0]).data.fields.get("predictiveSearch");
                        bus.post(event);
                    }
                }
            }
            break;
        }
    }
}
