/*
 * Checks the account page hosted in a plain base activity. It covers editing and saving the name,
 * logging out through a confirm dialog, the account-deletion chat screen, and adding an address
 * from the address book. Each test logs in first and calls openProfile, which builds a host with a
 * bare container and places a fresh profile fragment in it. Rows are reached by index in
 * rowsLayout (first the profile row, third My addresses, last the deletion row), so the page's row
 * order matters. Activities the page starts are taken from the shadow's started-intent queue and
 * built by hand, and a result is handed back with receiveResult.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import analytics2.AppSettings;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class CommonProfileFragmentTest {

    /** The account page shows the customer; its profile row opens the form, whose save updates the storefront customer. */
    @Test
    public void profileShowsTheCustomerAndSavesTheEditedName() throws InterruptedException {
        assertTrue(UiWait.logIn("demo@example.com", "demo1234"));
        CommonProfileFragment profile = openProfile();
        BelritoBaseActivity host = (BelritoBaseActivity) profile.getActivity();
        assertEquals("demo@example.com", profile.emailText.getText().toString());
        // Only the end of the shown name is checked, so whatever first name precedes the last name
        // does not matter.
        assertTrue(profile.nameText.getText().toString().endsWith("Customer"));

        profile.rowsLayout.getChildAt(0).performClick(); // the profile row
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonProfileDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail activity is built from the captured intent, so its extras decide that it
        // shows the edit form fetched below.
        CommonProfileDetailActivity detail = Robolectric.buildActivity(CommonProfileDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonEditProfileFragment form = (CommonEditProfileFragment)
                detail.getSupportFragmentManager().findFragmentById(R.id.profileDetailContainer);
        assertEquals("Customer", form.lastNameEt.getText().toString());

        // With an empty first name, save must leave the form open. The label's text colour turning
        // to 0xFFFF0000 is the sign the test checks.
        form.firstNameEt.setText("");
        form.getView().findViewById(R.id.editProfileSaveBtn).performClick();
        assertEquals(0xFFFF0000, form.firstNameLabel.getCurrentTextColor()); // an empty name is refused

        form.firstNameEt.setText("Dana");
        form.getView().findViewById(R.id.editProfileSaveBtn).performClick();
        // Saving is asynchronous, and the detail activity finishing is the sign that it completed.
        assertTrue("the form did not close", UiWait.until(detail::isFinishing));
        // The local user record must hold the new name right after the save, before the new login
        // below reloads the customer.
        assertEquals("Dana", AppSettings.getUser(Realm.getDefaultInstance()).getFirstName());
        assertTrue(UiWait.logIn("demo@example.com", "demo1234")); // the storefront keeps the new name
        assertEquals("Dana", AppSettings.getUser(Realm.getDefaultInstance()).getFirstName());
    }

    /** Log out asks first; its confirm button forgets the customer and starts the app again. */
    @Test
    public void logoutAsksThenForgetsTheCustomer() throws InterruptedException {
        assertTrue(UiWait.logIn("demo@example.com", "demo1234"));
        CommonProfileFragment profile = openProfile();
        BelritoBaseActivity host = (BelritoBaseActivity) profile.getActivity();

        // The button only opens the dialog. The user record stays until the confirm button is
        // found and clicked.
        profile.getView().findViewById(R.id.profileLogoutBtn).performClick();
        Dialog question = UiWait.dialogShowing(host.getString(R.string.logout_alert_message));
        assertNotNull(question);
        assertNotNull(AppSettings.getUser(Realm.getDefaultInstance())); // nothing happens before the answer
        // The confirm button is found by searching the dialog's view tree for a clickable TextView
        // whose text equals the upper-cased logout title.
        button(question.getWindow().getDecorView(), host.getString(R.string.alert_title_logout).toUpperCase()).performClick();
        // 600 ms of main-looper time runs the delayed work after confirmation. By then the user
        // record must be gone and the splash screen started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(AppSettings.getUser(Realm.getDefaultInstance()));
        assertEquals("com.belrito.SplashActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The account-deletion request shows no chat lines, though the customer has a chat about a product. */
    @Test
    public void deletionRequestShowsNoChatLines() throws InterruptedException {
        assertTrue(StartSession.run());
        assertTrue(UiWait.logIn("demo@example.com", "demo1234"));
        CommonProfileFragment profile = openProfile();
        BelritoBaseActivity host = (BelritoBaseActivity) profile.getActivity();

        // The deletion row is the last child of rowsLayout, so adding rows after it would break
        // this index.
        profile.rowsLayout.getChildAt(profile.rowsLayout.getChildCount() - 1).performClick(); // the deletion row
        Intent next = shadowOf(host).getNextStartedActivity();
        MessageScreenActivity request = Robolectric.buildActivity(MessageScreenActivity.class, next).setup().get();
        // The test waits until the application's chat list is non-empty. This way an empty
        // messages layout shows that chats are left out of the request, not that they had not
        // loaded yet.
        assertTrue(UiWait.until(() -> !BelritoApplication.instance.chats.isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, request.messagesLayout.getChildCount());
    }

    /** My addresses -> Add new address: an empty street is refused; OK saves the customer's address and the list shows it. */
    @Test
    public void addressBookSavesANewAddress() throws InterruptedException {
        assertTrue(UiWait.logIn("demo@example.com", "demo1234"));
        CommonProfileFragment profile = openProfile();
        profile.rowsLayout.getChildAt(2).performClick(); // My addresses
        CommonChooseAdressActivity list = Robolectric.buildActivity(CommonChooseAdressActivity.class,
                shadowOf(profile.getActivity()).getNextStartedActivity()).setup().get();
        // The customer's existing address must be drawn before anything is added, and the add row
        // must be visible.
        assertTrue(UiWait.until(() -> shows(list, "1 Main Street")));
        assertEquals(View.VISIBLE, list.addNewLy.getVisibility());
        list.addNewLy.performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        CommonCheckoutActivity form = Robolectric.buildActivity(CommonCheckoutActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonShippingFragment fields = form.shippingFragment;
        // Every field except the street gets a value, so the refusal can only come from the empty
        // address1.
        EditText[] inputs = {fields.firstNameInput, fields.lastNameInput, fields.cityInput, fields.zipInput, fields.phoneInput};
        for (EditText input : inputs) {
            input.setText("12345");
        }
        fields.continueButton.performClick();
        assertNotNull(UiWait.dialogShowing(form.getString(R.string.alert_empty_field))); // no street
        fields.address1Input.setText("9 Elm Street");
        fields.continueButton.performClick();
        // The form finishes when the save succeeds.
        assertTrue("the form did not close", UiWait.until(form::isFinishing));
        // The form's result code is handed back by hand, together with the original request
        // intent, so the list reloads.
        shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), null);
        // Both the new and the old address must be shown, which means saving adds an address
        // rather than replacing one.
        assertTrue(UiWait.until(() -> shows(list, "9 Elm Street") && shows(list, "1 Main Street")));
    }

    /** The address list as drawn. */
    private static boolean shows(CommonChooseAdressActivity list, String text) {
        // The recycler may not exist until the list has loaded. Returning false keeps the caller's
        // polling going.
        if (list.addressRecycler == null) {
            return false;
        }
        // Measuring at 1080 wide and at most 1920 high, then laying out, binds the rows that
        // UiWait.contains searches.
        list.addressRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.addressRecycler.layout(0, 0, 1080, 1920);
        return UiWait.contains(list.addressRecycler, text);
    }

    /** The account page, as the drawer shows it in its container. */
    private static CommonProfileFragment openProfile() {
        // A bare base activity gets a FrameLayout carrying the container id, so replaceFragment
        // has a target without needing the drawer's own layout.
        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        ViewGroup container = new FrameLayout(host);
        container.setId(R.id.container);
        host.setContentView(container);
        CommonProfileFragment profile = new CommonProfileFragment();
        host.replaceFragment(R.id.container, host, profile, "profile", null);
        // Idling commits the transaction, so the fragment's views exist when the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    /**
     * Searches the view tree depth-first and returns the first clickable TextView whose text
     * matches character by character, or null if none does. A group's children are tried in index
     * order.
     */
    private static View button(View view, String text) {
        if (view instanceof TextView && view.isClickable() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
