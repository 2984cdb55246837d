/*
 * Tests phone sign-in through the real login screen. Fixture.login types either the code read from
 * the FirebaseAuth log or that code off by one in its last digit. Success must open the device
 * list and finish the screen. A wrong code must leave nobody signed in, and an invalid number must
 * never reach FirebaseAuth. The last tests call LoginViewModel's logout and ValidationUtils
 * directly.
 */
package com.dornemex.ilapot.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dornemex.ilapot.Fixture;
import com.dornemex.ilapot.R;
import com.dornemex.ilapot.ui.device.AddDeviceActivity;
import com.dornemex.ilapot.utils.ValidationUtils;
import com.dornemex.ilapot.viewmodel.LoginViewModel;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Fixture.reset();
    }

    @Test
    public void theCodeFromTheSmsSignsInAndOpensTheDeviceList() {
        LoginActivity activity = Fixture.login("9876543210", true);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // Signing out and back in with the same number must give the same uid.
        FirebaseAuth.getInstance().signOut();
        Fixture.login("9876543210", true);
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void aWrongCodeShowsTheFailureAndSignsNobodyIn() {
        LoginActivity activity = Fixture.login("9876543210", false);

        // Only the presence of a toast is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInvalidMobileSendsNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etMobile)).setText("12345");
        activity.findViewById(R.id.btnSendOtp).performClick();
        Fixture.idle();

        assertEquals("Enter a valid 10-digit mobile number", ShadowToast.getTextOfLatestToast());
        // No FirebaseAuth log line means no code was sent for the refused number.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").isEmpty());

        // verificationId is still null, so verify refuses before the OTP is checked.
        activity.findViewById(R.id.btnVerify).performClick();
        assertEquals("Send the OTP first, then enter its 6 digits", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutSignsOut() {
        Fixture.signIn();
        // logout runs on a fresh view model, so it signs out through FirebaseAuth's shared
        // instance rather than any state kept in the view model.
        new LoginViewModel().logout();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void validationRules() {
        assertTrue(ValidationUtils.isValidMobile("9876543210"));
        // A number must be exactly 10 digits. This one starts with 5 and is refused, while the
        // same digits starting with 9 pass.
        assertFalse(ValidationUtils.isValidMobile("5876543210"));
        assertFalse(ValidationUtils.isValidMobile("987654321"));
        assertFalse(ValidationUtils.isValidMobile("98765x3210"));
        assertFalse(ValidationUtils.isValidMobile(""));
        // An OTP must be six digits, and null is refused rather than throwing.
        assertTrue(ValidationUtils.isValidOtp("123456"));
        assertFalse(ValidationUtils.isValidOtp("12345"));
        assertFalse(ValidationUtils.isValidOtp(null));
        assertTrue(ValidationUtils.isValidName("Ana"));
        assertFalse(ValidationUtils.isValidName(" Al "));
        assertFalse(ValidationUtils.isValidName(null));
    }
}
