/*
 * Runs phone sign-in in two steps. The send button validates the number and asks the view model to
 * send a code, and the callback keeps the verification id that comes back. The verify button then
 * passes that id and the typed code to the view model. The outcome arrives through the view
 * model's login result LiveData, observed in onCreate: on success it opens the device list and
 * finishes this screen, and otherwise it toasts the message. verificationId is the only state
 * shared between the two steps, so a verify only goes ahead after a code has been sent.
 */
package com.dornemex.ilapot.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.dornemex.ilapot.R;
import com.dornemex.ilapot.ui.device.AddDeviceActivity;
import com.dornemex.ilapot.utils.ValidationUtils;
import com.dornemex.ilapot.viewmodel.LoginViewModel;

/**
 * The app's start: sends an OTP to the mobile number and signs in with the code, then opens the
 * device list.
 */
public class LoginActivity extends AppCompatActivity {

    private LoginViewModel viewModel;
    private EditText etMobile;
    private EditText etOtp;
    private String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etMobile = findViewById(R.id.etMobile);
        etOtp = findViewById(R.id.etOtp);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        findViewById(R.id.btnSendOtp).setOnClickListener(v -> sendOtp());
        findViewById(R.id.btnVerify).setOnClickListener(v -> verifyOtp());

        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // the screen is started and observation ends at destroy.
        viewModel.getLoginResult().observe(this, result -> {
            if (result.isSuccess()) {
                startActivity(new Intent(this, AddDeviceActivity.class));
                finish();
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendOtp() {
        String mobile = etMobile.getText().toString().trim();
        if (!ValidationUtils.isValidMobile(mobile)) {
            Toast.makeText(this, "Enter a valid 10-digit mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number is sent with the +91 prefix, so 9876543210 becomes +919876543210.
        viewModel.sendOtp(this, "+91" + mobile, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onCodeSent(@NonNull String id, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                // The resend token is not kept. Each send starts a new verification, and its id
                // overwrites the one stored before.
                verificationId = id;
                Toast.makeText(LoginActivity.this, "OTP sent", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
                // Automatic code retrieval is not used: the code is typed and verified.
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void verifyOtp() {
        String code = etOtp.getText().toString().trim();
        if (verificationId == null || !ValidationUtils.isValidOtp(code)) {
            Toast.makeText(this, "Send the OTP first, then enter its 6 digits", Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.verifyOtp(verificationId, code);
    }
}
