// Stand-in for com.appsflyer.attribution.AppsFlyerRequestListener (AppsFlyer SDK, an AAR not on the registries here).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
