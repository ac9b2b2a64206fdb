package app.camera;

import android.os.Handler;
import android.os.HandlerThread;

/** The background thread of a camera session: work given to {@link #enqueue} runs there in order. */
public class CameraThread {

    private Handler handler;

    public synchronized void enqueue(Runnable task) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("CameraThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }
}
