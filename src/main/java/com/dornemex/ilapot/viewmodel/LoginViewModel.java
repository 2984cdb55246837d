/*
 * Phone-number login screen logic that forwards OTP sending, OTP verification and logout to a
 * UserRepository it creates itself. Send results go to caller-supplied Firebase callbacks, while
 * verification passes this model's result holder to the repository for it to publish into.
 */
package com.dornemex.ilapot.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.PhoneAuthProvider;
import com.dornemex.ilapot.data.model.LoginResult;
import com.dornemex.ilapot.data.repository.UserRepository;

public class LoginViewModel extends ViewModel {

    private final UserRepository repository;
    /**
     * Writable only here and in the repository; observers get it as read-only LiveData from
     * getLoginResult.
     */
    private final MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();

    public LoginViewModel() {
        this.repository = new UserRepository();
    }

    public LiveData<LoginResult> getLoginResult() {
        return loginResult;
    }

    /**
     * Nothing is written to loginResult here.
     */
    public void sendOtp(Activity activity, String phoneNumber, PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
        repository.sendOtp(activity, phoneNumber, callbacks);
    }

    public void verifyOtp(String verificationId, String code) {
        repository.verifyOtp(verificationId, code, loginResult);
    }

    public void logout() {
        repository.logout();
    }
}
