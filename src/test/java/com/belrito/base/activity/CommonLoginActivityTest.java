/*
 * Drives the login, password-recovery and sign-up screens against the storefront. Each test builds
 * a screen, types into its fields, clicks, and then waits through UiWait either for an alert with
 * a given text or for the activity to finish. After login, the customer is read back from Realm
 * through AppSettings.getCustomer. Sign-up first reuses the demo address to trigger the
 * taken-address error, then uses a fresh address built from System.nanoTime.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrito.R;
import com.belrito.base.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics2.AppSettings;
import io.realm.Realm;
import models.AddressEntity;

@RunWith(RobolectricTestRunner.class)
public class CommonLoginActivityTest {

    /**
     * A wrong password shows the storefront's message; the right one stores the customer (with the e-mail as the
     * storefront has it, not as typed) and closes the screen.
     */
    @Test
    public void wrongPasswordShowsTheErrorAndTheRightOneLogsIn() throws InterruptedException {
        CommonLoginActivity activity = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        activity.emailEditText.setText("demo@example.com");
        activity.passwordEditText.setText("wrong-password");
        activity.loginButton.performClick();
        // After a failed login, the button stays enabled and the screen stays open, so the user
        // can try again.
        assertNotNull("no error alert", UiWait.dialogShowing("Unidentified customer"));
        assertTrue(activity.loginButton.isEnabled());
        assertFalse(activity.isFinishing());

        // The address is typed in mixed case, yet the stored customer is checked against the
        // lower-case address the storefront holds.
        activity.emailEditText.setText("Demo@Example.com");
        activity.passwordEditText.setText("demo1234");
        activity.loginButton.performClick();
        // The login finishes after the click returns, so the screen's closing is polled rather
        // than checked at once.
        assertTrue("the login screen did not close", UiWait.until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressEntity customer = AppSettings.getCustomer(Realm.getDefaultInstance());
        assertEquals("demo@example.com", customer.getEmail());
        assertFalse(customer.getAccessToken().isEmpty());
    }

    /** "Forgot password" opens the recovery screen, which sends the reset mail or shows why it cannot. */
    @Test
    public void forgotPasswordSendsTheRecoveryMail() throws InterruptedException {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.findViewById(R.id.loginForgotPasswordTv).performClick();
        // The recovery screen is built from the very intent the login screen started, so any
        // extras it carries are kept.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonForgotPasswordActivity.class.getName(), next.getComponent().getClassName());

        CommonForgotPasswordActivity activity = Robolectric.buildActivity(CommonForgotPasswordActivity.class, next).setup().get();
        // An address the storefront does not know yields "Could not find customer" instead of a
        // sent mail.
        activity.emailEditText.setText("nobody@example.com");
        activity.sendButton.performClick();
        assertNotNull("no error alert", UiWait.dialogShowing("Could not find customer"));

        activity.emailEditText.setText("demo@example.com");
        activity.sendButton.performClick();
        // The success text is read from the app's string resource, so the check follows the app's
        // own wording.
        String sent = activity.getString(R.string.reset_password_alert_message_success);
        assertNotNull("no confirmation", UiWait.dialogShowing(sent));
    }

    /** Sign-up creates the customer (who can then log in); an e-mail already taken shows the storefront's message. */
    @Test
    public void signUpCreatesTheCustomer() throws InterruptedException {
        CommonSignUpActivity activity = Robolectric.buildActivity(CommonSignUpActivity.class).setup().get();
        activity.firstNameEditText.setText("Grace");
        activity.lastNameEditText.setText("Hopper");
        activity.emailEditText.setText("demo@example.com");
        activity.passwordEditText.setText("secret99");
        activity.signUpButton.performClick();
        assertNotNull("no error alert", UiWait.dialogShowing("Email has already been taken"));
        // The second click waits until the button is enabled again, since it may be disabled while
        // the first request runs.
        assertTrue(UiWait.until(activity.signUpButton::isEnabled));

        // System.nanoTime makes each run's address differ, so the second sign-up never meets the
        // taken-address error.
        String email = "grace" + System.nanoTime() + "@example.com";
        activity.emailEditText.setText(email);
        activity.signUpButton.performClick();
        assertTrue("the sign-up screen did not close", UiWait.until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A login with the new address and password proves the account exists on the storefront.
        assertTrue(UiWait.logIn(email, "secret99"));
    }
}
