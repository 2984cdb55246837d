/*
 * Inflates the dashboard layout and looks up each of its widgets once, keeping them as public
 * final fields. The screen code can then reach the device name, online and health labels, progress
 * bar, motor button, auto switch and settings button without calling findViewById itself.
 * Instances come only from inflate, because the constructor is private.
 */
package com.dornemex.ilapot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.dornemex.ilapot.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for activity_dashboard, as the build's view binding would generate it.
 */
public final class ActivityDashboardBinding {

    private final View rootView;
    public final TextView tvDeviceName;
    public final TextView tvOnline;
    public final TextView tvHealth;
    public final TextView tvHealthStatus;
    public final ProgressBar progressHealth;
    public final TextView tvLastUpdated1;
    public final MaterialButton btnMotor;
    public final Switch switchAuto;
    public final Button btnSettings;

    /**
     * Each field is fixed at construction. An id that the layout lacks leaves its field null,
     * because findViewById returns null and nothing here checks for that.
     */
    private ActivityDashboardBinding(View rootView) {
        this.rootView = rootView;
        tvDeviceName = rootView.findViewById(R.id.tvDeviceName);
        tvOnline = rootView.findViewById(R.id.tvOnline);
        tvHealth = rootView.findViewById(R.id.tvHealth);
        tvHealthStatus = rootView.findViewById(R.id.tvHealthStatus);
        progressHealth = rootView.findViewById(R.id.progressHealth);
        tvLastUpdated1 = rootView.findViewById(R.id.tvLastUpdated1);
        btnMotor = rootView.findViewById(R.id.btnMotor);
        switchAuto = rootView.findViewById(R.id.switchAuto);
        btnSettings = rootView.findViewById(R.id.btnSettings);
    }

    public static ActivityDashboardBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with a null parent and is not attached, so the layout_ attributes
        // on the XML root are dropped here. The caller places the root itself.
        return new ActivityDashboardBinding(inflater.inflate(R.layout.activity_dashboard, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
