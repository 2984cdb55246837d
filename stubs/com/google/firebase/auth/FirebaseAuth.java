// Stand-in for Firebase Authentication (a sign-in service, not rebuilt). Each code it issues is
// six random digits, logged under the tag "FirebaseAuth" as the SMS would carry it; a credential
// signs in only with the code issued for its verification id, and each phone number always signs
// in as the same user.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> issued = new HashMap<>();
    private final Map<String, FirebaseUser> usersByPhone = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The task's result is the signed-in user. */
    public Task<FirebaseUser> signInWithCredential(PhoneAuthCredential credential) {
        // The real method's task gives an AuthResult, not the user itself.
        String[] phoneAndCode = issued.get(credential.verificationId);
        if (phoneAndCode == null || !phoneAndCode[1].equals(credential.smsCode)) {
            return new Task<>(null, new FirebaseException("The SMS verification code is invalid."));
        }
        currentUser = usersByPhone.computeIfAbsent(phoneAndCode[0],
                phone -> new FirebaseUser(UUID.randomUUID().toString().replace("-", "")));
        return new Task<>(currentUser, null);
    }

    public void signOut() {
        currentUser = null;
    }

    String issueCode(String phoneNumber) {
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1_000_000));
        issued.put(verificationId, new String[] {phoneNumber, code});
        Log.i("FirebaseAuth", "SMS to " + phoneNumber + ": " + code + " is your IlaPot verification code.");
        return verificationId;
    }
}
