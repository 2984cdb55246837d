/*
 * Maps one devices/<id> node for FirebaseRepository.getDevice, which fills it through the
 * no-argument constructor and the setters. The database keys follow the accessor names, not the
 * field names, so the heartbeat field is read and written under the key online.
 */
package com.dornemex.ilapot.data.model;

public class Device {

    private String deviceId;
    private String ownerId;
    private String deviceName;
    private boolean heartbeat;
    private String secretKey;

    private boolean deviceRegistered;

    /**
     * Needed by snapshot.getValue(Device.class), which calls it before the setters; keys missing
     * from the node leave fields null or false.
     */
    public Device() {
    }

    /**
     * The argument order matches the field order, and heartbeat here is the same flag that
     * isOnline returns.
     */
    public Device(String deviceId,
                  String ownerId,
                  String deviceName,
                  boolean heartbeat,
                  String secretKey,
                  boolean deviceRegistered) {

        this.deviceId = deviceId;
        this.ownerId = ownerId;
        this.deviceName = deviceName;
        this.heartbeat = heartbeat;
        this.secretKey = secretKey;
        this.deviceRegistered = deviceRegistered;
    }

    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public String getOwnerId() {
        return ownerId;
    }
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    public String getDeviceName() {
        return deviceName;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public boolean isOnline() {
        return heartbeat;
    }
    public void setOnline(boolean heartbeat) {
        this.heartbeat = heartbeat;
    }

    /**
     * softUnregisterDevice does not touch this key, so an unregistered device still carries its
     * secret key.
     */
    public String getSecretKey() {
        return secretKey;
    }
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Mapped as "registered", the key that registration and softUnregisterDevice write.
     */
    public boolean isRegistered() {
        return deviceRegistered;
    }
    public void setRegistered(boolean registered) {
        this.deviceRegistered = registered;
    }
}
