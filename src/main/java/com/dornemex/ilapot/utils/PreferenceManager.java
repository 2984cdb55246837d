/*
 * Wraps the app's private SharedPreferences file, which holds the selected device ID, a language
 * code and a first-login flag. Every setter writes with apply(), which persists asynchronously.
 * Every getter returns a default when its key is absent.
 */
package com.dornemex.ilapot.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private static final String KEY_SELECTED_DEVICE = "selected_device";
    private static final String KEY_FIRST_LOGIN = "first_login";

    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        this.preferences = context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveSelectedDeviceId(String deviceId) {
        preferences.edit().putString(KEY_SELECTED_DEVICE, deviceId).apply();
    }

    public String getSelectedDeviceId() {
        // Returns an empty string, not null, when nothing has been selected or after
        // clearSelectedDevice.
        return preferences.getString(KEY_SELECTED_DEVICE, "");
    }

    public void clearSelectedDevice() {
        preferences.edit().remove(KEY_SELECTED_DEVICE).apply();
    }

    public void saveLanguage(String languageCode) {
        preferences.edit().putString(Constants.KEY_LANGUAGE, languageCode).apply();
    }

    public String getLanguage() {
        // Returns "en" when no language has been saved.
        return preferences.getString(Constants.KEY_LANGUAGE, "en");
    }

    public void setFirstLogin(boolean isFirst) {
        preferences.edit().putBoolean(KEY_FIRST_LOGIN, isFirst).apply();
    }

    public boolean isFirstLogin() {
        // Defaults to true, so a fresh install counts as a first login.
        return preferences.getBoolean(KEY_FIRST_LOGIN, true);
    }
}
