/*
 * Lists the devices owned by the signed-in user in a two-column grid and lets the user open one or
 * add another. onCreate sets up the Firebase "devices" reference, the preference store and the
 * adapter, then makes one read filtered by ownerId. The results refill the shared deviceList and
 * notify the adapter. Tapping a card saves the device ID in preferences and starts
 * DashboardActivity with the same ID. The add button opens a chooser whose first option leads to
 * ManualEntryActivity.
 */
package com.dornemex.ilapot.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dornemex.ilapot.R;
import com.dornemex.ilapot.data.model.Device;
import com.dornemex.ilapot.ui.dashboard.DashboardActivity;
import com.dornemex.ilapot.utils.PreferenceManager;

import java.util.ArrayList;

public class AddDeviceActivity extends AppCompatActivity {

    private RecyclerView connectedDevicesGrid;
    private DeviceAdapter deviceAdapter;
    /**
     * The adapter holds this same list object, so loadConnectedDevices changes it in place and
     * must notify the adapter afterwards.
     */
    private ArrayList<Device> deviceList;
    private FirebaseAuth mAuth;
    private DatabaseReference devicesRef;
    private PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);

        mAuth = FirebaseAuth.getInstance();
        devicesRef = FirebaseDatabase.getInstance().getReference("devices");
        preferenceManager = new PreferenceManager(this); // Initialize Persistence

        connectedDevicesGrid = findViewById(R.id.connectedDevicesGrid);
        connectedDevicesGrid.setLayoutManager(new GridLayoutManager(this, 2));
        
        deviceList = new ArrayList<>();
        
        // Adapter with click listener for dashboard entry
        deviceAdapter = new DeviceAdapter(deviceList, device -> {
            // Save the selected device ID to Phone Storage immediately
            preferenceManager.saveSelectedDeviceId(device.getDeviceId());
            
            // The dashboard gets the ID two ways: from preferences, saved just above, and from the
            // "deviceId" extra set next.
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.putExtra("deviceId", device.getDeviceId());
            startActivity(intent);
        });
        connectedDevicesGrid.setAdapter(deviceAdapter);

        findViewById(R.id.fabAddDevice).setOnClickListener(v -> showAddOptions());

        loadConnectedDevices();
    }

    private void showAddOptions() {
        String[] options = {"Manual Entry", "Scan QR Code", "Find Devices Nearby"};
        new AlertDialog.Builder(this)
                .setTitle("Choose how to add a device")
                .setItems(options, (dialog, which) -> {
                    // `which` is the index into options, so case numbers must follow the array
                    // order: 0 opens manual entry, while 1 and 2 only show a toast.
                    switch (which) {
                        case 0: // Manual Entry
                            Intent intent = new Intent(this, ManualEntryActivity.class);
                            startActivity(intent);
                            break;
                        case 1: // QR Scan
                            Toast.makeText(this, "QR Scanner coming soon!", Toast.LENGTH_SHORT).show();
                            break;
                        case 2: // Nearby
                            Toast.makeText(this, "Nearby devices feature coming soon!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }).show();
    }

    private void loadConnectedDevices() {
        // Needs a signed-in user, because getUid is called directly on getCurrentUser().
        String uid = mAuth.getCurrentUser().getUid();
        // Matches "devices" children whose ownerId equals this uid. A single-value listener
        // delivers one snapshot and then detaches, so later changes appear only after onCreate
        // runs again.
        devicesRef.orderByChild("ownerId").equalTo(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared first so a repeat load does not duplicate entries. An empty result
                // leaves the grid empty.
                deviceList.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    Device device = ds.getValue(Device.class);
                    if (device != null) {
                        // The node key is the device ID. It is set on the model so the adapter and
                        // the click handler can read it. Children that do not map to a Device are
                        // skipped.
                        device.setDeviceId(ds.getKey());
                        deviceList.add(device);
                    }
                }
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(AddDeviceActivity.this, "Failed to load devices", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
