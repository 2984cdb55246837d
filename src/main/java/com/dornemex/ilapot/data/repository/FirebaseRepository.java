/*
 * Reads and writes per-device nodes in the Firebase Realtime Database. The two observe methods
 * attach a ValueEventListener to a device's sensorData or command child and return it, so the
 * caller can detach it later; getDevice does one read of the whole device node. Command writes
 * either replace the node (saveCommand) or set one child (updateMotor, updateAutoMode,
 * updateThreshold) and report nothing back. softUnregisterDevice clears the owner's data and
 * reports the result through RepositoryCallback.
 */
package com.dornemex.ilapot.data.repository;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dornemex.ilapot.data.firebase.FirebaseManager;
import com.dornemex.ilapot.data.model.Command;
import com.dornemex.ilapot.data.model.Device;
import com.dornemex.ilapot.data.model.SensorData;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRepository {

    /**
     * Only softUnregisterDevice uses this; the other methods reach devices through
     * FirebaseManager.getDevicesReference().
     */
    private final DatabaseReference rootRef =
            FirebaseDatabase.getInstance().getReference();

    public void softUnregisterDevice(String deviceId,
                                     RepositoryCallback callback) {
        DatabaseReference deviceRef =
                rootRef.child("devices")
                        .child(deviceId);

        // updateChildren applies all these keys in one write. A null value deletes that child, so
        // owner, name, readings and commands are removed, registered becomes false, and keys not
        // listed here, such as secretKey, stay.
        Map<String, Object> updates = new HashMap<>();

        updates.put("ownerId", null);

        updates.put("deviceName", null);

        updates.put("registered", false);

        updates.put("sensorData", null);

        updates.put("command", null);

        // Once the write finishes, either onSuccess or onError is called, and onError gets
        // whatever message the exception carries.
        deviceRef.updateChildren(updates)
                .addOnSuccessListener(
                        unused -> callback.onSuccess()
                )
                .addOnFailureListener(
                        e -> callback.onError(
                                e.getMessage()
                        )
                );
    }

    public interface RepositoryCallback {
        void onSuccess();

        void onError(String message);
    }

    /** devices/<id>/sensorData, where observeSensor attaches its listener. */
    public DatabaseReference sensorReference(String deviceId) {
        return FirebaseManager.getDevicesReference()
                .child(deviceId)
                .child("sensorData");
    }

    /** devices/<id>/command, where observeCommand attaches its listener. */
    public DatabaseReference commandReference(String deviceId) {
        return FirebaseManager.getDevicesReference()
                .child(deviceId)
                .child("command");
    }

    public interface SensorListener {
        void onSensorChanged(SensorData data);
        void onError(String error);
    }

    public ValueEventListener observeSensor(String deviceId,
                                            SensorListener listener) {

        // The listener stays attached until the caller removes the returned handle from
        // sensorReference(deviceId).
        return sensorReference(deviceId)
                .addValueEventListener(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        // A missing or deleted node, for example after softUnregisterDevice
                        // removes sensorData, gives null and is skipped, so the listener hears
                        // nothing rather than an empty reading.
                        SensorData data =
                                snapshot.getValue(SensorData.class);

                        if (data != null) {
                            listener.onSensorChanged(data);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                        // Runs when the database cancels the listener, for example when read
                        // access is denied; no further changes arrive after this.
                        listener.onError(
                                error.getMessage()
                        );
                    }
                });
    }

    public interface DeviceListener {
        void onDeviceLoaded(Device device);
        void onError(String error);
    }

    public void getDevice(String deviceId,
                          DeviceListener listener) {

        FirebaseManager.getDevicesReference()
                .child(deviceId)
                .get()
                .addOnSuccessListener(snapshot -> {
                    // This is null when devices/<id> does not exist, and the null is passed to
                    // onDeviceLoaded unchanged, so callers must check for it.
                    Device device =
                            snapshot.getValue(Device.class);
                    listener.onDeviceLoaded(device);
                })
                .addOnFailureListener(e -> {
                    listener.onError(e.getMessage());
                });
    }

    public interface CommandListener {

        void onCommandChanged(Command command);

        void onError(String error);
    }

    public ValueEventListener observeCommand(
            String deviceId,
            CommandListener listener) {

        // The returned handle detaches it from commandReference(deviceId).
        return commandReference(deviceId)
                .addValueEventListener(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        // As in observeSensor, an absent command node yields null and no callback.
                        Command command =
                                snapshot.getValue(Command.class);

                        if (command != null) {
                            listener.onCommandChanged(command);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                        listener.onError(
                                error.getMessage());
                    }
                });
    }

    public void updateMotor(
            String deviceId,
            boolean motorOn) {

        // Sets only command/motorOn, so autoMode and moistureThreshold keep their values. With no
        // completion listener, a failed write is not reported to the caller.
        FirebaseManager.getDevicesReference()
                .child(deviceId)
                .child("command")
                .child("motorOn")
                .setValue(motorOn);
    }

    public void updateAutoMode(
            String deviceId,
            boolean autoMode) {

        // The same single-key write as updateMotor, this time for command/autoMode.
        FirebaseManager.getDevicesReference()
                .child(deviceId)
                .child("command")
                .child("autoMode")
                .setValue(autoMode);
    }

    /**
     * Writes devices/<id>/command, the node that updateMotor, updateAutoMode and observeCommand use.
     */
    public void updateThreshold(String deviceId, int threshold) {
        FirebaseManager.getDevicesReference()
                .child(deviceId)
                .child("command")
                .child("moistureThreshold")
                .setValue(threshold);
    }
    public void saveCommand(
            String deviceId,
            Command command) {

        // Replaces the whole command node with the three Command properties. A Command built with
        // the two-argument constructor therefore overwrites moistureThreshold with 0, and
        // observeCommand listeners for this device fire with the new value.
        FirebaseManager.getDevicesReference()
                .child(deviceId)
                .child("command")
                .setValue(command);
    }
}
