/*
 * Logs a caller-built message plus the exception's message at debug level.
 */
package app.shopify;

import android.util.Log;

public final class ShopifyErrorLog {
    public static void logError(Exception exc, StringBuilder sb, String str) {
        // The caller's builder is changed in place, so it ends up holding the appended exception
        // message.
        sb.append(exc.getMessage());
        Log.d(str, sb.toString());
    }
}
