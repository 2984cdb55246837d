/*
 * Mirrors a devices/<id>/sensorData node, which observeSensor deserializes on each change and
 * passes to SensorListener.onSensorChanged.
 */
package com.dornemex.ilapot.data.model;

public class SensorData {

    private int moisture;
    private int plantHealth;
    private long timestamp;

    /**
     * Required by snapshot.getValue(SensorData.class); any of the three keys absent from the node
     * stays 0.
     */
    public SensorData() {
    }

    public SensorData(int moisture, int plantHealth, long timestamp) {
        this.moisture = moisture;
        this.plantHealth = plantHealth;
        this.timestamp = timestamp;
    }

    public int getMoisture() {
        return moisture;
    }

    public void setMoisture(int moisture) {
        this.moisture = moisture;
    }

    public int getPlantHealth() {
        return plantHealth;
    }

    public void setPlantHealth(int plantHealth) {
        this.plantHealth = plantHealth;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
