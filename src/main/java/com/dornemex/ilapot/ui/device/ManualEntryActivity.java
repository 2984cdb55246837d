/*
 * Links an existing device node to the signed-in user through a form with device ID, secret key
 * and name. Once all three fields are non-empty, it reads devices/<deviceId> once. It compares the
 * stored secretKey with the one entered and checks the registered flag. Only a matching key on an
 * unregistered device leads to writing ownerId, deviceName and registered=true. The screen then
 * returns to AddDeviceActivity, whose ownerId query will include the device.
 */
package com.dornemex.ilapot.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dornemex.ilapot.databinding.ActivityManualEntryBinding;

public class ManualEntryActivity extends AppCompatActivity {

    private ActivityManualEntryBinding binding;
    private FirebaseAuth mAuth;
    private DatabaseReference devicesRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManualEntryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mAuth = FirebaseAuth.getInstance();
        devicesRef = FirebaseDatabase.getInstance().getReference("devices");

        binding.btnRegisterDevice.setOnClickListener(v -> registerDevice());
    }

    private void registerDevice() {
        // All three inputs are trimmed, so a field holding only spaces counts as empty.
        String deviceId = binding.etDeviceId.getText().toString().trim();
        String secretKey = binding.etSecretKey.getText().toString().trim();
        String deviceName = binding.etDeviceName.getText().toString().trim();

        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(deviceName)) {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show();
            return;
        }

        // The entered ID is used directly as the child key. The callback runs after the read
        // completes.
        devicesRef.child(deviceId).get().addOnCompleteListener(task -> {
            // Only a successful read of an existing node can lead to registration. A successful
            // read of a missing node falls through to the final else.
            if (task.isSuccessful() && task.getResult().exists()) {
                String storedSecretKey = task.getResult().child("secretKey").getValue(String.class);
                Boolean isRegistered = task.getResult().child("registered").getValue(Boolean.class);

                // Exact, case-sensitive match. A node with no secretKey never matches.
                if (storedSecretKey != null && storedSecretKey.equals(secretKey)) {
                    // A missing registered value counts as not registered.
                    if (isRegistered != null && isRegistered) {
                        Toast.makeText(this, "Device already registered!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Associate device with current user
                        String uid = mAuth.getCurrentUser().getUid();
                        // Three separate writes. Completion is not waited for, so the success
                        // toast and navigation follow at once.
                        devicesRef.child(deviceId).child("ownerId").setValue(uid);
                        devicesRef.child(deviceId).child("deviceName").setValue(deviceName);
                        devicesRef.child(deviceId).child("registered").setValue(true);

                        Toast.makeText(this, "Device registered successfully!", Toast.LENGTH_SHORT).show();
                        
                        // Finish this and go back
                        Intent intent = new Intent(this, AddDeviceActivity.class);
                        // CLEAR_TOP closes any activities above an existing AddDeviceActivity in
                        // the task, and finish() closes this screen in any case.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(this, "Invalid Secret Key!", Toast.LENGTH_SHORT).show();
                }
            } else if (!task.isSuccessful()) {
                // Reached only when the read failed. The exception message is added to the toast.
                Toast.makeText(this, "Could not read the device: " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Device ID not found!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
