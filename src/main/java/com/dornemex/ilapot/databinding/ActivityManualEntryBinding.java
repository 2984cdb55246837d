/*
 * Inflates the manual-entry layout and keeps its device id, secret key and name fields and its
 * register button as public final fields. Instances come only from inflate, because the
 * constructor is private.
 */
package com.dornemex.ilapot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dornemex.ilapot.R;

/**
 * View binding for activity_manual_entry, as the build's view binding would generate it.
 */
public final class ActivityManualEntryBinding {

    private final View rootView;
    public final EditText etDeviceId;
    public final EditText etSecretKey;
    public final EditText etDeviceName;
    public final Button btnRegisterDevice;

    private ActivityManualEntryBinding(View rootView) {
        this.rootView = rootView;
        etDeviceId = rootView.findViewById(R.id.etDeviceId);
        etSecretKey = rootView.findViewById(R.id.etSecretKey);
        etDeviceName = rootView.findViewById(R.id.etDeviceName);
        btnRegisterDevice = rootView.findViewById(R.id.btnRegisterDevice);
    }

    /**
     * With a null parent the root's layout_ attributes are dropped, and the caller attaches the
     * root itself.
     */
    public static ActivityManualEntryBinding inflate(LayoutInflater inflater) {
        return new ActivityManualEntryBinding(inflater.inflate(R.layout.activity_manual_entry, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
