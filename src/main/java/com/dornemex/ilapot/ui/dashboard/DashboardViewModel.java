/*
 * Keeps one device's live dashboard state from the database and sends the user's control changes
 * back. loadDevice stores the device id and attaches listeners for device info, sensor readings,
 * commands and the heartbeat flag, and each listener pushes its results into MutableLiveData with
 * postValue; the activity only observes the LiveData getters. Online status is derived: a
 * heartbeat flip marks the device online, and a main-thread Handler runnable marks it offline when
 * no flip has been seen within the timeout. onCleared removes the listeners kept in the listeners
 * map, and the runnable. Control methods write through FirebaseRepository using currentDeviceId,
 * so they depend on loadDevice having run first.
 */
package com.dornemex.ilapot.ui.dashboard;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dornemex.ilapot.data.model.Command;
import com.dornemex.ilapot.data.model.Device;
import com.dornemex.ilapot.data.model.SensorData;
import com.dornemex.ilapot.data.repository.FirebaseRepository;

import java.util.HashMap;
import java.util.Map;

public class DashboardViewModel extends ViewModel {

    /**
     * Each field holds the latest value for one observer in the activity; all are set with
     * postValue, which delivers the value on the main thread.
     */
    private final MutableLiveData<Device> deviceLiveData = new MutableLiveData<>();
    private final MutableLiveData<SensorData> sensorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> motorStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoModeLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deviceOnlineLiveData = new MutableLiveData<>();
    public LiveData<Boolean> getDeviceOnline() { return deviceOnlineLiveData; }

    private final FirebaseRepository repository;
    /**
     * Starts empty, so the first loadDevice call with a non-empty id passes the equality guard.
     */
    private String currentDeviceId = "";
    /**
     * toggleMotor flips this local copy; command updates from the database overwrite it, so a
     * toggle starts from the last known state.
     */
    private boolean currentMotorState = false;
    /** Each database listener attached here, with its reference, so that onCleared detaches it. */
    private final Map<ValueEventListener, DatabaseReference> listeners = new HashMap<>();

    public DashboardViewModel() {
        repository = new FirebaseRepository();
    }

    /**
     * Registers the database listeners and starts the checker runnable. A repeated call for the same
     * device, as from an activity recreated on rotation, changes nothing.
     */
    public void loadDevice(String deviceId) {
        // deviceId must be non-null because equals is called on it.
        if (deviceId.equals(currentDeviceId)) return;
        this.currentDeviceId = deviceId;
        loadDeviceInfo();
        observeSensorData();
        loadCommand();
        observeHeartbeat();
        startHeartbeatStatusChecker();
    }

    /**
     * The checker runs every 10 s, so offline is posted in the tick at or after the 3-minute mark;
     * e.g. a change time 180000 ms back gives a diff of 180000, which meets the limit.
     */
    private static final long OFFLINE_TIMEOUT = 3 * 60 * 1000; // 3 minutes
    private static final long STATUS_CHECK_INTERVAL = 10 * 1000; // every 10 sec
    /**
     * Null until the first heartbeat is read, so the first value, true or false, counts as a
     * change.
     */
    private Boolean lastHeartbeatValue = null;
    /**
     * Zero means no heartbeat change has been seen yet; in that state the checker never posts
     * offline.
     */
    private long lastHeartbeatChangeTime = 0;

    private final Handler heartbeatHandler = new Handler(Looper.getMainLooper());
    private Runnable heartbeatStatusChecker;

    private void setDeviceOnline(boolean online) {
        deviceOnlineLiveData.postValue(online);
    }

    private void loadDeviceInfo() {
        repository.getDevice(currentDeviceId, new FirebaseRepository.DeviceListener() {
            @Override
            public void onDeviceLoaded(Device device) {
                deviceLiveData.postValue(device);
            }

            @Override
            public void onError(String error) {
                errorLiveData.postValue(error);
            }
        });
    }

    private void observeHeartbeat() {
        DatabaseReference heartbeatRef = FirebaseDatabase.getInstance().getReference("devices")
                .child(currentDeviceId).child("heartbeat");
        listeners.put(heartbeatRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        Boolean hb = snapshot.getValue(Boolean.class);
                        if (hb == null) return;

                        // Only a flip of the value refreshes the change time and posts online;
                        // re-reading the same value does neither. After the device is shown
                        // offline, the next flip shows it online again.
                        if (lastHeartbeatValue == null || !lastHeartbeatValue.equals(hb)) {
                            // Heartbeat value changed, so the device is online
                            lastHeartbeatValue = hb;
                            lastHeartbeatChangeTime = System.currentTimeMillis();
                            setDeviceOnline(true);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        errorLiveData.postValue(error.getMessage());
                    }
                }), heartbeatRef);
    }

    private void startHeartbeatStatusChecker() {
        heartbeatStatusChecker = new Runnable() {
            @Override
            public void run() {
                // While the timeout holds, each tick posts false again, so observers can receive
                // repeated false values.
                if (lastHeartbeatChangeTime > 0) {
                    long diff = System.currentTimeMillis() - lastHeartbeatChangeTime;
                    if (diff >= OFFLINE_TIMEOUT) {
                        setDeviceOnline(false);
                    }
                }
                // Rescheduling itself keeps the checker running every 10 s until onCleared removes
                // it.
                heartbeatHandler.postDelayed(this, STATUS_CHECK_INTERVAL);
            }
        };

        // post runs the first check immediately rather than after one interval.
        heartbeatHandler.post(heartbeatStatusChecker);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaches the database listeners registered by loadDevice and observeDeviceStatus.
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : listeners.entrySet()) {
            entry.getValue().removeEventListener(entry.getKey());
        }
        // heartbeatStatusChecker stays null when loadDevice never ran.
        if (heartbeatHandler != null && heartbeatStatusChecker != null) {
            heartbeatHandler.removeCallbacks(heartbeatStatusChecker);
        }
    }

    private void observeSensorData() {
        // observeSensor returns the attached listener, which is stored with sensorReference for
        // the same device id so that onCleared removes it there.
        listeners.put(repository.observeSensor(currentDeviceId, new FirebaseRepository.SensorListener() {
            @Override
            public void onSensorChanged(SensorData sensorData) {
                sensorLiveData.postValue(sensorData);
            }

            @Override
            public void onError(String error) {
                errorLiveData.postValue(error);
            }
        }), repository.sensorReference(currentDeviceId));
    }

    private void loadCommand() {
        listeners.put(repository.observeCommand(currentDeviceId, new FirebaseRepository.CommandListener() {
            @Override
            public void onCommandChanged(Command command) {
                if (command == null) return;

                // Updating the local copy here keeps toggleMotor in step with motor changes
                // written by anyone else.
                currentMotorState = command.isMotorOn();
                motorStateLiveData.postValue(command.isMotorOn());
                autoModeLiveData.postValue(command.isAutoMode());

                // Log for debugging
                Log.d("DashboardVM", "Command updated: motor=" + command.isMotorOn() + ", autoMode=" + command.isAutoMode());
            }

            @Override
            public void onError(String error) {
                errorLiveData.postValue(error);
                Log.e("DashboardVM", "Command listener error: " + error);
            }
        }), repository.commandReference(currentDeviceId));
    }

    /**
     * Each call attaches one more listener to the whole device node and adds another entry to the
     * listeners map.
     */
    public void observeDeviceStatus(String deviceId) {
        DatabaseReference deviceRef = FirebaseDatabase.getInstance().getReference("devices")
                .child(deviceId);
        listeners.put(deviceRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        Device device = snapshot.getValue(Device.class);
                        if (device != null) {
                            // A missing lastSeen counts as 0, so its age is the whole current time
                            // and always exceeds the limit.
                            long lastSeen = snapshot.child("lastSeen").getValue(Long.class) != null ? snapshot.child("lastSeen").getValue(Long.class) : 0;
                            // The limit is 60000 ms; e.g. a lastSeen 90000 ms old gives 90000 >
                            // 60000 and sets the read Device offline. This check is separate from
                            // the heartbeat timeout.
                            if (System.currentTimeMillis() - lastSeen > 1 * 60 * 1000) {
                                device.setOnline(false);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Log.e("DashboardVM", "Failed to read device status", error.toException());
                    }
                }), deviceRef);
    }

    /**
     * The state is flipped and written, then posted without waiting for the write, so the button
     * changes at once; a later command update from the database overwrites both.
     */
    public void toggleMotor() {
        currentMotorState = !currentMotorState;
        repository.updateMotor(currentDeviceId, currentMotorState);
        motorStateLiveData.postValue(currentMotorState);
    }

    /**
     * The value is also posted at once; when it came from the auto-mode observer, this repeats the
     * value already shown.
     */
    public void setAutoMode(boolean enabled) {
        repository.updateAutoMode(currentDeviceId, enabled);
        autoModeLiveData.postValue(enabled);
    }

    /**
     * The outcome is only logged, and the caller does not wait for it.
     */
    public void unregisterDevice(String deviceId) {
        repository.softUnregisterDevice(deviceId, new FirebaseRepository.RepositoryCallback() {
            @Override
            public void onSuccess() {
                Log.d("ViewModel", "Device " + deviceId + " unregistered successfully.");
            }
            @Override
            public void onError(String msg) {
                Log.e("ViewModel", "Failed to unregister device: " + msg);
            }
        });
    }

    /**
     * Writes for the device that loadDevice set.
     */
    public void setMoistureThreshold(int threshold) {
        repository.updateThreshold(currentDeviceId, threshold);
    }

    /**
     * Passes the whole command object to the repository for the current device.
     */
    public void saveCommand(Command command) {
        repository.saveCommand(currentDeviceId, command);
    }

    public LiveData<Device> getDevice() {
        return deviceLiveData;
    }

    public LiveData<SensorData> getSensorData() {
        return sensorLiveData;
    }

    public LiveData<Boolean> getMotorState() {
        return motorStateLiveData;
    }

    public LiveData<Boolean> getAutoMode() {
        return autoModeLiveData;
    }

    public LiveData<String> getError() {
        return errorLiveData;
    }
}
