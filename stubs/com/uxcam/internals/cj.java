// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// a callback told that a captured frame was stored.
package com.uxcam.internals;

public interface cj {
    void a();
}
