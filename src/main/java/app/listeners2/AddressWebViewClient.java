/*
 * Drives the address activity's embedded checkout page by reading the checkout step from each
 * finished URL. On the contact-information step it clicks the delivery-pickup option by script and
 * then posts a UI task to the activity. On the payment or shipping-method step it hides the
 * loading layout and notifies the activity.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonChooseAdressActivity;

public class AddressWebViewClient extends WebViewClient {
    public final CommonChooseAdressActivity activity;
    public AddressWebViewClient(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Payment and shipping-method URLs take the else branch; a URL that matches none of the
        // three steps gets only the superclass call below.
        if (!url.contains("step=payment") && !url.contains("step=shipping_method")) {
            if (url.contains("step=contact_information")) {
                activity.webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object o) {
                        String value = (String) o;
                        // The task runs after the click script has finished, and it is posted to
                        // the main thread as UiThreadTask kind 1.
                        activity.runOnUiThread(new UiThreadTask(activity, 1));
                    }
                });
            }
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            // An empty string is passed as the step value.
            activity.onCheckoutStep("");
        }
        super.onPageFinished(view, url);
    }

}
