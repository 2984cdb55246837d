/*
 * Runs phone-number sign-in with Firebase Auth in two steps that must happen in order. sendOtp
 * starts verification and passes the SMS flow to the caller's callbacks, which receive the
 * verification ID. verifyOtp then signs in with that ID and the entered code and, on success,
 * checkUserExists reads users/<uid> once to tell new users from returning ones. Each outcome ends
 * as a LoginResult set on the caller's LiveData.
 */
package com.dornemex.ilapot.data.repository;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dornemex.ilapot.data.firebase.FirebaseManager;
import com.dornemex.ilapot.data.model.LoginResult;

import java.util.concurrent.TimeUnit;

public class UserRepository {

    private final FirebaseAuth auth;

    public UserRepository() {
        auth = FirebaseManager.getAuth();
    }

    // ================= SEND OTP =================

    public void sendOtp(
            Activity activity,
            String phoneNumber,
            PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {

        // Binding the activity ties the verification flow to its lifecycle. The 60-second timeout
        // bounds how long Firebase waits to auto-retrieve the SMS code before it calls
        // onCodeAutoRetrievalTimeOut.
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(auth)
                        .setActivity(activity)
                        .setPhoneNumber(phoneNumber)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setCallbacks(callbacks)
                        .build();

        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    // ================= VERIFY OTP =================

    public void verifyOtp(
            String verificationId,
            String code,
            MutableLiveData<LoginResult> result) {

        PhoneAuthCredential credential =
                PhoneAuthProvider.getCredential(verificationId, code);

        auth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {

                    // On failure, the exception message, if there is one, replaces the generic
                    // text, and no user lookup runs.
                    if (!task.isSuccessful()) {

                        String error = "Verification Failed";

                        if (task.getException() != null) {
                            error = task.getException().getMessage();
                        }

                        // setValue works here because Task listeners added without an executor run
                        // on the main thread.
                        result.setValue(
                                new LoginResult(false, false, error)
                        );
                        return;
                    }

                    checkUserExists(result);
                });
    }

    // ================= CHECK USER =================

    private void checkUserExists(MutableLiveData<LoginResult> result) {

        // Without a signed-in user nothing is set, so the LiveData keeps its previous value.
        if (auth.getCurrentUser() == null) return;

        String uid = auth.getCurrentUser().getUid();

        FirebaseManager.getUsersReference()
                .child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        // A missing users/<uid> node means a first sign-in. For example, a fresh
                        // uid gives LoginResult(true, true, "Success"), while a stored profile
                        // gives LoginResult(true, false, "Success").
                        boolean isNew = !snapshot.exists();

                        result.setValue(
                                new LoginResult(true, isNew, "Success")
                        );
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                        result.setValue(
                                new LoginResult(false, false, error.getMessage())
                        );
                    }
                });
    }

    /**
     * After this, auth.getCurrentUser() is null until the next successful verifyOtp.
     */
    public void logout() {
        auth.signOut();
    }
}
