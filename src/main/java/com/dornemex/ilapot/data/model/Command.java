/*
 * Holds the state of one device's command node. FirebaseRepository reads it in observeCommand and
 * writes it whole in saveCommand or one key at a time in its update methods. The is/get/set pairs
 * map to the keys motorOn, autoMode and moistureThreshold.
 */
package com.dornemex.ilapot.data.model;

public class Command {

    private boolean motorOn;
    private boolean autoMode;
    private int moistureThreshold;

    public Command() {
    }

    /**
     * Leaves moistureThreshold at 0, and saveCommand writes that 0 too.
     */
    public Command(boolean motorOn, boolean autoMode) {
        this.motorOn = motorOn;
        this.autoMode = autoMode;
    }

    public Command(boolean motorOn, boolean autoMode, int moistureThreshold) {
        this.motorOn = motorOn;
        this.autoMode = autoMode;
        this.moistureThreshold = moistureThreshold;
    }

    public boolean isMotorOn() {
        return motorOn;
    }

    public void setMotorOn(boolean motorOn) {
        this.motorOn = motorOn;
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }

    public int getMoistureThreshold() {
        return moistureThreshold;
    }

    public void setMoistureThreshold(int moistureThreshold) {
        this.moistureThreshold = moistureThreshold;
    }
}
