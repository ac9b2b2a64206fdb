// Stand-in for com.facebook.internal.instrument.crashshield.CrashShieldHandler (Facebook SDK): the guard around SDK
// code: a throwable from an object (a class) is logged and the object is then skipped (isObjectCrashing).
package com.facebook.internal.instrument.crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashShieldHandler {
    private static final Set<Object> crashingObjects = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashShieldHandler() {
    }

    public static boolean isObjectCrashing(Object object) {
        return crashingObjects.contains(object);
    }

    public static void handleThrowable(Throwable throwable, Object object) {
        crashingObjects.add(object);
        Log.w("CrashShieldHandler", "Disabled " + object + " after a crash", throwable);
    }
}
