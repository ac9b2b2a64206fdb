package app.ui.callbacks;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * The shipping step's WebView client: when a page has loaded, it asks the page whether it is
 * ready, and ReceiveValueCallback shows the web layout and, after an e-mail change, syncs the
 * checkout.
 */
public class ShippingWebClient extends WebViewClient {
    public final CommonShippingFragment fragment;

    public ShippingWebClient(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    /** Holds the client for the script's result callback. */
    public static class ShippingHolder {
        public final ShippingWebClient owner;

        public ShippingHolder(ShippingWebClient owner) {
            this.owner = owner;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.getActivity() != null) {
            view.evaluateJavascript("(function() { return document.readyState; })()",
                    new ReceiveValueCallback(new ShippingHolder(this)));
        }
    }
}
