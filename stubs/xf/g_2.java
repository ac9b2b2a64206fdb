// Stand-in for an install-tracking SDK's event sender (renamed xf.g_2 in the app's build and used only under that
// name; an SDK not on the registries here): holds the configuration the events are sent with.
package xf;

import vf.c_2;

public final class g_2 {
    public final c_2 a;

    public g_2(c_2 config) {
        this.a = config;
    }
}
