/*
 * Runs one of five follow-up actions chosen by kind, reading target and extra differently for each
 * kind. Kinds 0 to 3 restore the address form and show an error, append a page of reviews, refresh
 * the review fragment, or open a chooser. Any other kind answers a WebView permission request. A
 * request from a host other than the chrome client's trustedHost is denied, and a matching one
 * gets a fixed set of media resources. A request for audio capture also prompts for the app's
 * microphone permission when it is missing.
 */
package app.listeners2;

import android.app.Activity;
import android.view.View;
import android.webkit.PermissionRequest;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonReviewFragment;

import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.List;

import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import analytics2.FullscreenChromeClient;
import app.variant.StringRes;

/**
 * Runnable whose action is chosen by {@code kind}.
 *
 * Modes:
 *   0          // CommonChooseAdressActivity: shows the error
 *   1          // CommonReviewListActivity: appends reviews
 *   2          // CommonReviewFragment
 *   3          // BasketDialogHelper
 *   other      // FullscreenChromeClient: grants web permissions to the page the app opened, denies others
 */
public final class PermissionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public PermissionTask(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                Object[] objArr = (Object[]) extra;
                activity.saveButton.setEnabled(true);
                activity.progressView.setVisibility(View.GONE);
                // The message is the first element of extra when it exists and is not null; for
                // example, {"Invalid zip"} shows that text. A null, empty or {null} array falls
                // back to the generic error string.
                new BasketDialogHelper(activity).showWarningAlert((objArr == null
                                || objArr.length <= 0
                                || objArr[0] == null)
                                ? activity.getString(StringRes.ann_error_has_occured)
                                : (String) objArr[0],
                        activity.getString(StringRes.button_title_ok).toUpperCase(),
                        null, false);
                return;
            }
            case 1: {
                CommonReviewListActivity activity =
                        (CommonReviewListActivity) target;
                Object[] objArr2 = (Object[]) extra;
                ReviewListAdapter adapter = activity.reviewAdapter;
                // extra must be a non-null array whose first element is the review response
                // wrapper.
                List<ProductReview> reviews = ((ProductReviewResponseWrapper) objArr2[0]).b();
                // Adds to the adapter's existing list instead of replacing it, so each call
                // appends one more batch before the whole list is redrawn.
                adapter.reviews.addAll(reviews);
                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                CommonReviewFragment commonReviewFragment =
                        (CommonReviewFragment) target;
                commonReviewFragment.refresh();
                return;
            }
            case 3: {
                BasketDialogHelper dialogHelper = (BasketDialogHelper) target;
                String str = (String) extra;
                // extra is the text passed to the chooser, which is shown over the helper's
                // context; that context must be an Activity.
                AppUtils.showChooser((Activity) dialogHelper.context,
                        new ChooserDialogDismissTask(dialogHelper, 4), str);
                return;
            }
            default: {
                FullscreenChromeClient chromeClient = (FullscreenChromeClient) target;
                PermissionRequest permissionRequest = (PermissionRequest) extra;
                // A null trustedHost denies every request. Otherwise the host of the request
                // origin must equal it exactly, so any other host or subdomain is denied.
                if (chromeClient.trustedHost == null
                        || !chromeClient.trustedHost.equals(permissionRequest.getOrigin().getHost())) {
                    permissionRequest.deny();
                    return;
                }
                // The grant lists four fixed resource types, whichever ones the page asked for.
                permissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE",
                        "android.webkit.resource.PROTECTED_MEDIA_ID",
                        "android.webkit.resource.MIDI_SYSEX",
                        "android.webkit.resource.AUDIO_CAPTURE"});
                // Each requested resource is then checked once more. Audio capture triggers the
                // runtime microphone check, and every other resource leads to granting the
                // requested resources again.
                for (String str2 : permissionRequest.getResources()) {
                    if (str2.equals("android.webkit.resource.AUDIO_CAPTURE")) {
                        // The Android permission check needs an Activity. It is taken from the
                        // fragment when the host is a BaseFragment, or is the host itself when
                        // that is a BelritoBaseActivity; any other host gets no prompt.
                        Object obj = chromeClient.host;
                        if (obj instanceof BaseFragment) {
                            if (ContextCompat.checkSelfPermission(
                                            ((BaseFragment) obj).getActivity(),
                                            "android.permission.RECORD_AUDIO")
                                    != 0) {
                                // A check result other than 0 means the permission is not granted.
                                // The prompt uses request code 123, which is the code the host's
                                // permission result handling receives.
                                ActivityCompat.requestPermissions(
                                        ((BaseFragment)
                                                chromeClient.host)
                                                .getActivity(),
                                        new String[]{"android.permission.RECORD_AUDIO"}, 123);
                            }
                        } else if ((obj instanceof BelritoBaseActivity)
                                && ContextCompat.checkSelfPermission(
                                        (BelritoBaseActivity) obj,
                                        "android.permission.RECORD_AUDIO")
                                != 0) {
                            ActivityCompat.requestPermissions(
                                    (BelritoBaseActivity)
                                            chromeClient.host,
                                    new String[]{"android.permission.RECORD_AUDIO"}, 123);
                        }
                    } else {
                        try {
                            permissionRequest.grant(permissionRequest.getResources());
                        } catch (IllegalStateException ignored) {
                            // The request was already answered above.
                        }
                    }
                }
                return;
            }
        }
    }
}
