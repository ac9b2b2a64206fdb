/*
 * Implements two unrelated interfaces through one untyped target field. As a callback, target is a
 * shipping fragment: mode 0 handles setting the checkout's shipping address, any other mode
 * handles a plain address submit, and both post a ShippingEvent on success. As a score provider,
 * target is a media format, and each decoder offered is rated against it.
 */
package app.ui.callbacks;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.regex.Pattern;

import app.shopify.ShopifyApi;
import app.shopify.ValueCallback2;

import app.listeners2.FragmentUiTask;
import app.listeners2.MultiTargetCallback;

import org.greenrobot.eventbus.EventBus;

import events.ShippingEvent;

import stock.StockAlertClickListener;

import storefront.ApiModels;

public final class ShippingResultHandler implements ValueCallback2, MediaCodecUtil.ScoreProvider {
    /**
     * 0 selects the checkout address branch. Every other value selects the address submit branch.
     * getScore ignores the mode.
     */
    public final int mode;
    public final Object target;

    public ShippingResultHandler(Object obj, int i2) {
        this.mode = i2;
        this.target = obj;
    }

    @Override
    public final void onResult(boolean success, Object[] result) {
        switch (mode) {
            case 0:
                {
                    CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                    if (success) {
                        // When the fragment needs a fresh checkout, the checkout query is rebuilt
                        // and sent with retries instead of the address being stored.
                        // MultiTargetCallback mode 2 handles that reply.
                        if (fragment.needsCheckoutRefresh()) {
                            ShopifyApi.buildCheckoutQuery();
                            ShopifyApi.queryWithRetry(fragment.getSafeContext(), new MultiTargetCallback(fragment, 2));
                        } else {
                            // Otherwise, the first result is stored as the app checkout's shipping
                            // address before the UI update and the event.
                            BelritoApplication.instance.checkout.setShippingAddress((ApiModels.Address) result[0]);
                            if (fragment.getActivity() != null) {
                                fragment.getActivity().runOnUiThread(new FragmentUiTask(fragment, 4));
                            }
                            // The event is posted from the calling thread even when the fragment
                            // has no activity, because only the UI task needs one.
                            EventBus.getDefault().post(new ShippingEvent("shipping"));
                        }
                    } else if (fragment.hostActivity != null) {
                        fragment.hostActivity.runOnUiThread(new ShippingCloseTask(fragment, 0));
                    }
                    return;
                }
            default:
                {
                    CommonShippingFragment fragment2 = (CommonShippingFragment) this.target;
                    if (success) {
                        if (fragment2.getActivity() != null) {
                            fragment2.getActivity().runOnUiThread(new AddressSentTask(fragment2, 3));
                        }
                        EventBus.getDefault().post(new ShippingEvent("shipping"));
                    } else if (fragment2.getActivity() != null) {
                        // On failure, the raw result array goes to StockAlertClickListener mode 3
                        // on the UI thread.
                        fragment2.getActivity().runOnUiThread(new StockAlertClickListener(fragment2, result, 3));
                    }
                    return;
                }
        }
    }

    // Scores a decoder: 1 if it supports the media, 0 if not, -1 if the query fails.
    @Override
    public final int getScore(Object obj) {
        com.google.android.exoplayer2.Format media = (com.google.android.exoplayer2.Format) this.target;
        com.google.android.exoplayer2.mediacodec.MediaCodecInfo decoderInfo = (com.google.android.exoplayer2.mediacodec.MediaCodecInfo) obj;
        Pattern pattern = MediaCodecUtil.PROFILE_PATTERN;
        // The score stays at -1 when isFormatSupported throws a DecoderQueryException. So a
        // decoder that cannot be queried ranks below an unsupported one (0), which ranks below a
        // supporting one (1).
        int score = -1;
        try {
            score = decoderInfo.isFormatSupported(media) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException unused) {
        }
        return score;
    }
}
