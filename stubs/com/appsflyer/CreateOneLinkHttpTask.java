// Stand-in for com.appsflyer.CreateOneLinkHttpTask (AppsFlyer SDK): only its result listener is used by the app.
package com.appsflyer;

public class CreateOneLinkHttpTask {
    private CreateOneLinkHttpTask() {
    }

    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
