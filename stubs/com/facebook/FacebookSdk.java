// Stand-in for com.facebook.FacebookSdk (Facebook SDK, an AAR not on the registries here): keeps the application id
// and whether sdkInitialize() ran, and gives the SDK's background executor.
package com.facebook;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    public static final FacebookSdk INSTANCE = new FacebookSdk();

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "facebook-sdk");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile String applicationId;
    private static volatile Context applicationContext;
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    /** Takes the application context; the application id stays the one set, else the manifest's. */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        if (applicationId == null) {
            applicationId = com.facebook.internal.Utility.getMetadataApplicationId(context);
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** Full initialization starts the SDK's reporting, which nothing here takes. */
    public static void fullyInitialize() {
    }

    public static Executor getExecutor() {
        return executor;
    }
}
