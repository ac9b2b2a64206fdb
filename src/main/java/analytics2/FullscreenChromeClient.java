/*
 * Extends the WebView chrome client to show fullscreen page content over the page. It also routes
 * file-chooser requests through a host fragment or activity, and handles permission requests on
 * the main thread. onShowCustomView hides contentView and adds the supplied container to rootView;
 * onHideCustomView reverses this. The inCustomView flag, the container and the callback fields
 * hold that state in between. When the fullscreen child is a VideoView, the end of playback also
 * leaves fullscreen. The listener, when set, is told of each change.
 */
package analytics2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.listeners2.PermissionTask;

public class FullscreenChromeClient extends WebChromeClient
    implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /**
     * This is the pending chooser callback. A new chooser request first answers the old one with
     * null, and a failed launch clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Only a Fragment or an Activity launches the chooser. With any other host nothing starts, yet
     * onShowFileChooser still returns true.
     */
    public Object host;
    /** The host of the page the app opened: only its pages get the camera, microphone and media that they ask for. */
    public String trustedHost;

    public interface FullscreenListener {
        void onFullscreenChanged(boolean isFullscreen);
    }

    public static final int NO_STATE = 0;
    public FullscreenListener listener;
    public View contentView;
    public boolean inCustomView;
    public ViewGroup rootView;
    public FrameLayout customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public FullscreenChromeClient() {}

    /*
     * @param host object into which to pass chooser result
     * @param contentView view to toggle upon presentation of webView.onShowCustomView
     * @param rootView view into which to insert fullscreen view
     */
    public FullscreenChromeClient(Object host, View contentView, ViewGroup rootView) {
        this.host = host;
        this.contentView = contentView;
        this.rootView = rootView;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored.
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Other view types are ignored, so inCustomView stays false and a later hide does nothing.
        if (!(view instanceof FrameLayout)) {
            return;
        }

        FrameLayout fullscreenContainer = (FrameLayout) view;
        View webView = fullscreenContainer.getFocusedChild();

        inCustomView = true;
        customViewContainer = fullscreenContainer;
        customViewCallback = callback;

        contentView.setVisibility(View.INVISIBLE);
        // The custom view fills rootView in both directions.
        rootView.addView(customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setVisibility(View.VISIBLE);

        // Only a VideoView child gets the media listeners. Other content leaves fullscreen only
        // when the WebView calls onHideCustomView.
        if (webView instanceof VideoView) {
            VideoView videoView = (VideoView) webView;
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
        }

        if (listener != null) {
            listener.onFullscreenChanged(true);
        }
    }

    @Override
    public boolean onShowFileChooser(
        WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The WebView expects each chooser callback to be answered, so an unanswered earlier
        // request is cancelled with null before it is replaced.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 100);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, 100);
            }
        } catch (ActivityNotFoundException e) {
            // Returning false tells the WebView that no chooser is shown.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {}

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes the MediaPlayer call onCompletion after an error, so a playback
        // error also leaves fullscreen.
        return false;
    }

    @Override
    public void onHideCustomView() {
        // This guard makes repeated calls, such as completion followed by a WebView hide,
        // harmless.
        if (!inCustomView) {
            return;
        }

        rootView.setVisibility(View.INVISIBLE);
        rootView.removeView(customViewContainer);
        contentView.setVisibility(View.VISIBLE);

        // The callback is not invoked when its class name contains ".chromium.".
        if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
            customViewCallback.onCustomViewHidden();
        }

        inCustomView = false;
        customViewContainer = null;
        customViewCallback = null;

        if (listener != null) {
            listener.onFullscreenChanged(false);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The request is handed to a PermissionTask with code 4 on the main looper.
        mainHandler.post(new PermissionTask(this, request, 4));
    }
}
