/*
 * Lets a WebView open the system file picker for file inputs. When the page asks for files, any
 * callback still pending is answered with null, and the new one is kept in filePathCallback. The
 * picker intent from FileChooserParams is then launched with request code 100 from the host, which
 * may be a Fragment or an Activity. The stored callback must later receive the chosen Uris by
 * whoever handles that request code.
 */
package analytics2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class FileChooserClient extends WebChromeClient {
    public ValueCallback<Uri[]> filePathCallback;
    public final Object host;              // referencia al host (Fragment o Activity)

    public FileChooserClient(Object host) { this.host = host; }

    @Override
    public boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> cb,
            FileChooserParams params) {

        // Cancelar callback anterior si lo hubiera
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        filePathCallback = cb;

        Intent intent = params.createIntent();

        try {
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 100);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, 100);
            }
            // Returning true tells the WebView that filePathCallback will be answered.
            return true;
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent, so the callback is dropped and false hands the request
            // back to the WebView.
            filePathCallback = null;
            return false;
        }
    }
}
