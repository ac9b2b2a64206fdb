// Stand-in for an install-tracking SDK's configuration (renamed vf.c_2 in the app's build and used only under that
// name; an SDK not on the registries here): the app key that install events are sent for.
package vf;

public final class c_2 {
    public final String a;

    public c_2(String appKey) {
        this.a = appKey;
    }
}
