/*
 * Shows one plant-watering device's dashboard and lets the user drive its motor, switch automatic
 * mode or unregister the device. The activity gets a DashboardViewModel and attaches LiveData
 * observers for online state, device name, sensor readings, motor state, auto mode and errors. It
 * then asks the view model to watch and load the device, and updates come back only through those
 * observers. Button and switch input goes the other way, into view model methods that write to the
 * database. The device id comes from the launching intent, or else from PreferenceManager.
 */
package com.dornemex.ilapot.ui.dashboard;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dornemex.ilapot.R;
import com.dornemex.ilapot.data.model.SensorData;
import com.dornemex.ilapot.databinding.ActivityDashboardBinding;
import com.dornemex.ilapot.ui.device.AddDeviceActivity;
import com.dornemex.ilapot.utils.PreferenceManager;

import java.util.Date;

public class DashboardActivity extends AppCompatActivity {

    private ActivityDashboardBinding binding;
    private DashboardViewModel viewModel;
    private PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preferenceManager = new PreferenceManager(this);
        // ViewModelProvider returns the same instance after a configuration change, so the guard
        // in loadDevice skips reloading a device that is already loaded.
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);

        // Observe online status first
        viewModel.getDeviceOnline().observe(this, online -> {
            if (online == null) return;
            binding.tvOnline.setText(online ? "\ud83d\udfe2 Online" : "\ud83d\udd34 Offline");
        });
        // The other observers are added once, whether or not a heartbeat has arrived.
        observeViewModel();

        // Start tracking after binding status observer
        viewModel.observeDeviceStatus(preferenceManager.getSelectedDeviceId());

        // Rest of the UI setup
        initializeViews();
        loadDashboard();
    }

    private void initializeViews() {
        // A user tap and a setChecked call from the auto-mode observer both reach this listener,
        // so each change is passed to setAutoMode and on to the database.
        binding.switchAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.setAutoMode(isChecked);
        });

        // The view model flips its own copy of the motor state and writes it; the button is
        // redrawn only when motorState emits.
        binding.btnMotor.setOnClickListener(view -> {
            viewModel.toggleMotor();
        });

        // Unregistering starts without waiting for its result, so the toast and the jump to
        // AddDeviceActivity happen at once, whatever the database replies.
        binding.btnSettings.setOnClickListener(v -> {
            // Unregister the device
            String deviceId = preferenceManager.getSelectedDeviceId();
            viewModel.unregisterDevice(deviceId);
            Toast.makeText(this, "Device Unregistered", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(this, AddDeviceActivity.class);
            // Flags to clear previous activities
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // finish removes this dashboard, so Back from the add-device screen does not return to
            // it.
            finish();
        });
    }

    /**
     * On shows a blue fill with white text; off shows a white fill with a blue 3-pixel stroke and
     * blue text.
     */
    private void updateMotorButton(boolean isOn) {
        if (isOn) {
            binding.btnMotor.setText("ON");
            binding.btnMotor.setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.blue)));
            binding.btnMotor.setTextColor(Color.WHITE);

        } else {
            binding.btnMotor.setText("OFF");
            binding.btnMotor.setBackgroundTintList(
                    ColorStateList.valueOf(Color.WHITE));
            binding.btnMotor.setStrokeWidth(3);
            binding.btnMotor.setStrokeColor(ColorStateList.valueOf(
                    ContextCompat.getColor(this, R.color.blue)));
            binding.btnMotor.setTextColor(ContextCompat.getColor(this, R.color.blue));
        }
    }

    /**
     * Each observer skips null because a MutableLiveData holds null until its first post; the
     * error observer likewise shows only non-null messages.
     */
    private void observeViewModel() {

        viewModel.getDevice().observe(this, device -> {
            if (device == null) return;
            binding.tvDeviceName.setText(device.getDeviceName());
        });

        viewModel.getSensorData().observe(this, sensorData -> {
            if (sensorData == null) return;
            updateSensorUI(sensorData);
        });

        viewModel.getMotorState().observe(this, isOn -> {
            if (isOn == null) return;
            updateMotorButton(isOn);
        });

        viewModel.getAutoMode().observe(this, isAuto -> {
            if (isAuto == null) return;
            // setChecked is called only when the value differs, so the check listener does not
            // fire when the switch already shows that state.
            if (binding.switchAuto.isChecked() != isAuto) {
                binding.switchAuto.setChecked(isAuto);
            }
        });

        viewModel.getError().observe(this, error -> {
            if (error != null) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A non-empty "deviceId" intent extra wins over the stored selection; if both are null or
     * empty, only a toast appears and nothing is loaded.
     */
    private void loadDashboard() {
        String deviceId = getIntent().getStringExtra("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = preferenceManager.getSelectedDeviceId();
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            viewModel.loadDevice(deviceId);
        } else {
            Toast.makeText(this, "No device selected. Please add or connect a device.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The health value is used both as label text and as the progress position, e.g. 72 shows
     * "72%" and sets progress 72.
     */
    private void updateSensorUI(SensorData data) {
        int health = data.getPlantHealth();
        binding.tvHealth.setText(health + "%");
        binding.progressHealth.setProgress(health);
        updateHealthStatus(health);

        // The timestamp is read as epoch milliseconds, and the pattern gives a 12-hour clock with
        // an AM/PM marker.
        String formattedTime = DateFormat.format("dd MMM yyyy  hh:mm a", new Date(data.getTimestamp())).toString();
        binding.tvLastUpdated1.setText("Last Updated : " + formattedTime);

    }

    /**
     * Each threshold is an inclusive lower bound: 80 or more is Healthy, 50 to 79 is Needs Water,
     * and below 50 is Critical; e.g. 50 gives Needs Water and 49 gives Critical.
     */
    private void updateHealthStatus(int health) {
        if (health >= 80) {
            binding.tvHealthStatus.setText("Healthy \ud83c\udf3f");
        } else if (health >= 50) {
            binding.tvHealthStatus.setText("Needs Water \ud83d\udca7");
        } else {
            binding.tvHealthStatus.setText("Critical \ud83d\udea8");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the binding drops this activity's reference to the view hierarchy.
        binding = null;
    }
}
