/*
 * When posted by MainThreadListCallback it runs on the main thread; it stores a list through
 * AppSettings and then passes that same list to the callback.
 */
package analytics2;

import java.util.List;

import app.shopify.ResultCallback;

public final class ListResultRunnable implements Runnable {

    public final boolean success;
    public final Object[] results;
    public final ResultCallback callback;
    public final List list;

    public ListResultRunnable(boolean success, Object[] results, ResultCallback resultCallback, List list) {
        this.success = success;
        this.results = results;
        this.callback = resultCallback;
        this.list = list;
    }

    @Override
    public final void run() {
        boolean isSuccess = this.success;
        Object[] objectArray = this.results;
        ResultCallback resultCallback = this.callback;
        List list = this.list;
        // On success the first result element must be a List and is used; otherwise the fallback
        // list from construction is stored, and both branches report true.
        if (isSuccess) {
            AppSettings.updateList((List) objectArray[0]);
            resultCallback.onResult(true, objectArray[0]);
        } else {
            AppSettings.updateList(list);
            resultCallback.onResult(true, list);
        }
    }
}
