/*
 * Gives the screen tests a shared setup. reset clears the database and signs out, login drives the
 * real login screen end to end, and provision writes a pot that is not registered. Database and
 * auth results reach the app through main-looper work, so reset and login end with idle, which
 * runs everything queued before the test asserts.
 */
package com.dornemex.ilapot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dornemex.ilapot.ui.login.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

/** What the tests share: an empty database, sign-in through the login screen, and pots as they provision themselves. */
public final class Fixture {

    private Fixture() {}

    public static void reset() {
        node("").setValue(null);
        FirebaseAuth.getInstance().signOut();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static DatabaseReference node(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    public static Object value(String path) {
        // getResult() does not wait. The get task must already be complete when this reads it.
        return node(path).get().getResult().getValue(Object.class);
    }

    /** Signs in on the login screen with the code from the SMS, or with a wrong one. */
    public static LoginActivity login(String mobile, boolean rightCode) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
        activity.findViewById(R.id.btnSendOtp).performClick();
        idle();
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("FirebaseAuth");
        // Takes the six digits that come after a colon and a space and before a space, in the
        // latest FirebaseAuth log message. For example, "code: 123456 sent" yields 123456. If the
        // pattern does not match, the whole message is kept.
        String code = sms.get(sms.size() - 1).msg.replaceAll(".*: (\\d{6}) .*", "$1");
        if (!rightCode) {
            // A wrong code changes only the last digit, adding one modulo 10, so it still passes
            // the six-digit check. For example, 123459 becomes 123450.
            code = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        }
        ((EditText) activity.findViewById(R.id.etOtp)).setText(code);
        activity.findViewById(R.id.btnVerify).performClick();
        idle();
        return activity;
    }

    public static String signIn() {
        // getCurrentUser() is null if this sign-in failed, and then the getUid() call throws.
        login("9876543210", true);
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public static void provision(String deviceId, String secretKey) {
        node("devices/" + deviceId).setValue(Map.of("secretKey", secretKey, "registered", false));
    }
}
