package app.listeners2;

import android.app.Activity;
import android.view.View;
import android.webkit.ValueCallback;

import com.belrito.base.activity.CommonPickUpActivity;

/**
 * The result of the script that chooses the pick-up location on the checkout page: the screen
 * ends with the location chosen.
 */
public final class PickUpJsCallback implements ValueCallback<String> {
    public final CommonPickUpActivity activity;

    public PickUpJsCallback(CommonPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        activity.progressBar.setVisibility(View.GONE);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
