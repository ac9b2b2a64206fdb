package kiwi;

import android.text.TextUtils;

/** The address of the kiwi size-chart service, which the kiwi.host system property may replace. */
public final class KiwiSizing {
    /** The system property naming a host that replaces https://app.kiwisizing.com. */
    public static final String HOST_PROPERTY = "kiwi.host";

    private static final String HOST = "https://app.kiwisizing.com";

    private KiwiSizing() {
    }

    /**
     * The size-chart address, or, when the kiwi.host property is set (for example "http://127.0.0.1:8123"), the
     * same path and query on that host, so both the chart request and the size guide page go there.
     */
    public static String url(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        return !TextUtils.isEmpty(host) && url.startsWith(HOST + "/") ? host + url.substring(HOST.length()) : url;
    }
}
