/*
 * Opens the system share chooser with a plain-text ACTION_SEND intent, titled from a string
 * resource. Any exception raised on the way, for example from a null product or context, is
 * swallowed, so a failed share just does nothing.
 */
package analytics2;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;

import app.variant.StringRes;
import model.ProductEntity;

public final class ShareProductRunnable implements Runnable {
    public final String text;
    public final ProductEntity product;
    public final Context context;

    @Override
    public final void run() {
        String txt = text;
        ProductEntity item = product;
        Context ctx = context;

        try {
            // 若文字為空則傳空字串
            String shareText = txt;
            if (shareText == null) {
                shareText = "";
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            // The text extra is added only when the product has a link; without one the intent
            // carries no text, even if text was given.
            if (item.getLink() != null) {
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
            }

            intent.setType("text/plain");

            ctx.startActivity(Intent.createChooser(
                    intent,
                    BelritoApplication.instance.getResources().getString(StringRes.preview_button_title_tap_to_share)));
        } catch (Exception ignored) {
        }
    }

    public ShareProductRunnable(String extra, ProductEntity p, Context c) {
        text = extra;
        product = p;
        context = c;
    }
}
