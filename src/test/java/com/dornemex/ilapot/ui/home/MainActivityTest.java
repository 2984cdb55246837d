/*
 * Launches the home screen through resume and checks its welcome text. Unlike the other screen
 * tests, it sets up no database or sign-in.
 */
package com.dornemex.ilapot.ui.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dornemex.ilapot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void welcomesTheUser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Welcome to IlaPot", ((TextView) activity.findViewById(R.id.tvWelcome)).getText().toString());
    }
}
