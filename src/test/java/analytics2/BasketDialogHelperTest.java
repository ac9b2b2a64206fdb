/*
 * Drives each alert of BasketDialogHelper in turn on a Robolectric activity, pressing one button
 * each time and checking whether the dialog closed and whether the shared counter moved. The
 * helper keeps its current dialog in dialogBuilder, so each show call replaces what the next
 * assertions read. Only the quantity dialog is found through ShadowDialog instead.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.activity.CommonSelectShippingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BasketDialogHelperTest {
    /**
     * Counts the runs of action across the whole test, so each expected value is cumulative: 1
     * after the first warning, 2 after success, 3 after no internet, 4 after the question, 5 after
     * the order success.
     */
    private final AtomicInteger ran = new AtomicInteger();
    private final Runnable action = ran::incrementAndGet;

    /**
     * Clicks, then runs main-looper work posted for up to one second, so a dismiss or callback
     * posted by the click has happened before the next assertion.
     */
    private void click(TextView button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Each alert shows; its confirm button closes it and runs the action, its cancel button only closes it. */
    @Test
    public void eachDialogShowsAndItsButtonsWork() {
        AppSettings.saveShopConfig(null, null); // no stored shop: the buttons take the default colours
        Activity activity = Robolectric.buildActivity(CommonSelectShippingActivity.class).setup().get();
        BasketDialogHelper helper = new BasketDialogHelper(activity);

        helper.showWarningAlert("Careful", null, action, true);
        assertTrue(helper.dialogBuilder.dialog.isShowing());
        click(helper.dialogBuilder.getPositiveButton());
        assertEquals(1, ran.get());
        assertFalse(helper.dialogBuilder.dialog.isShowing());
        // The same warning is shown again to test its cancel button, so the count must stay at 1.
        helper.showWarningAlert("Careful", null, action, true);
        click(helper.dialogBuilder.getNegativeButton());
        assertEquals(1, ran.get());
        assertFalse(helper.dialogBuilder.dialog.isShowing());

        helper.showSuccessAlert("Saved", null, action);
        click(helper.dialogBuilder.getPositiveButton());
        assertEquals(2, ran.get());

        helper.showNoInternetAlert(action, true, null);
        assertTrue(helper.dialogBuilder.dialog.isShowing());
        click(helper.dialogBuilder.getPositiveButton());
        assertEquals(3, ran.get());
        assertFalse(helper.dialogBuilder.dialog.isShowing());

        // The error alert gets no action, so closing it through its negative button moves nothing.
        helper.showErrorAlert("Error", "It failed", "OK", null, true);
        click(helper.dialogBuilder.getNegativeButton());
        assertFalse(helper.dialogBuilder.dialog.isShowing());

        helper.showAlert(R.drawable.warning_icon, "Note", "Read this", "OK", null, true);
        click(helper.dialogBuilder.getPositiveButton());
        assertFalse(helper.dialogBuilder.dialog.isShowing());

        helper.showInfoAlert(null, "Info", "Good to know", null, null, true);
        click(helper.dialogBuilder.getPositiveButton());
        assertFalse(helper.dialogBuilder.dialog.isShowing());

        helper.showQuestionAlert("Log out", "Are you sure?", action, "Yes", "No");
        click(helper.dialogBuilder.getNegativeButton());
        assertEquals(3, ran.get());
        helper.showQuestionAlert("Log out", "Are you sure?", action, "Yes", "No");
        click(helper.dialogBuilder.getPositiveButton());
        assertEquals(4, ran.get());
        assertFalse(helper.dialogBuilder.dialog.isShowing());

        AtomicInteger second = new AtomicInteger();
        // The negative button here runs the second action and not action, so second becomes 1
        // while ran stays at 4.
        helper.showWarningWithAction("Retry?", "Retry", action, true, "Shop on web", second::incrementAndGet);
        click(helper.dialogBuilder.getNegativeButton());
        assertEquals(1, second.get());
        assertFalse(helper.dialogBuilder.dialog.isShowing());

        helper.showOrderSuccessAlert(action);
        assertTrue(helper.dialogBuilder.dialog.isShowing());
        click(helper.dialogBuilder.getPositiveButton());
        assertEquals(5, ran.get());
        assertFalse(helper.dialogBuilder.dialog.isShowing());

        helper.showDiscountAlert();
        click(helper.dialogBuilder.getPositiveButton());
        assertFalse(helper.dialogBuilder.dialog.isShowing());

        AtomicInteger quantity = new AtomicInteger();
        // The quantity dialog is not reached through dialogBuilder, so the last shown dialog is
        // taken from ShadowDialog; typing "3" and pressing apply must hand 3 to the consumer and
        // close the dialog.
        helper.showQuantityDialog(quantity::set);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEt)).setText("3");
        click(dialog.findViewById(R.id.dialogApplyBtn));
        assertEquals(3, quantity.get());
        assertFalse(dialog.isShowing());
    }
}
