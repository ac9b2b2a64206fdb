// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the frame store: a() keeps a frame captured from the view tree, b() one captured by pixel copy; frames() reads them.
package com.uxcam.internals;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class ga_2 {
    private static final List<Bitmap> frames = new ArrayList<>();

    private ga_2() {
    }

    public static synchronized void a(Bitmap bitmap) {
        if (bitmap != null) {
            frames.add(bitmap);
        }
    }

    public static synchronized void b(Bitmap bitmap) {
        if (bitmap != null) {
            frames.add(bitmap);
        }
    }

    public static synchronized List<Bitmap> frames() {
        return new ArrayList<>(frames);
    }
}
