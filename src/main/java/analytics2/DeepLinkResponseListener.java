/*
 * Receives the generated share link and posts a ShareProductRunnable, carrying the link, the
 * product and the context, to the main looper. The share step therefore runs on the main thread
 * whatever thread delivers the response. Error responses are ignored.
 */
package analytics2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.CreateOneLinkHttpTask;

public class DeepLinkResponseListener implements CreateOneLinkHttpTask.ResponseListener {

    public final model.ProductEntity callback;
    public final Context context;

    public DeepLinkResponseListener(model.ProductEntity callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(String s) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new ShareProductRunnable(s, callback, context));
    }

    @Override
    public void onResponseError(String s) {}
}
