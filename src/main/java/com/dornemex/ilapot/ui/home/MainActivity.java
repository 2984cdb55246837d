/*
 * Shows a single screen whose welcome text is set in code after the layout is inflated, replacing
 * the text the layout holds.
 */
package com.dornemex.ilapot.ui.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornemex.ilapot.R;

public class MainActivity extends AppCompatActivity {

    private TextView tvWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        tvWelcome = findViewById(R.id.tvWelcome);
        tvWelcome.setText("Welcome to IlaPot");
    }
}
