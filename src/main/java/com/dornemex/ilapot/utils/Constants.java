/*
 * Holds shared names and limits: intent extra keys, status and mode values, the preferences file
 * name and keys, Firebase node names and input lengths. The private constructor blocks
 * instantiation.
 */
package com.dornemex.ilapot.utils;

public final class Constants {
    private Constants() {}

    // Intent Extras
    public static final String EXTRA_MOBILE = "extra_mobile";
    public static final String EXTRA_VERIFICATION_ID = "extra_verification_id";
    public static final String EXTRA_IS_NEW_USER = "extra_is_new_user";
    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    
    // Monitoring Status
    public static final String STATUS_ONLINE = "ONLINE";
    public static final String STATUS_OFFLINE = "OFFLINE";
    
    // Shared Preferences
    public static final String PREF_NAME = "ilapot_preferences";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_FIRST_LOGIN = "first_login";
    public static final String KEY_THEME = "theme";
    
    // Firebase Nodes
    public static final String NODE_USER_DEVICES = "user_devices";
    /**
     * Matches the literal "devices" path that the device screens open.
     */
    public static final String NODE_DEVICES = "devices";
    public static final String NODE_USERS = "users";
    
    // Device Subnodes
    public static final String NODE_STATUS = "status";
    public static final String NODE_CONTROL = "control";
    public static final String NODE_SENSOR_DATA = "sensorData";
    public static final String NODE_COMMANDS = "command";
    public static final String NODE_SENSOR = "sensor";
    public static final String NODE_SETTINGS = "settings";
    public static final String NODE_PROFILE = "profile";
    
    // Modes
    public static final String MODE_AUTO = "AUTO";
    public static final String MODE_MANUAL = "MANUAL";
    
    // Validation Limits
    public static final int MOBILE_LENGTH = 10;
    public static final int OTP_LENGTH = 6;
}
