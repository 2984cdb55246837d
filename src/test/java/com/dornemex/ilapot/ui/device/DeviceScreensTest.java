/*
 * Tests the device list and manual registration screens against the shared database after a fresh
 * sign-in. The list shows only the pots whose ownerId is the signed-in user. Tapping a card saves
 * its id as the selected device and also opens the dashboard with that id as an extra.
 * Registration runs through register(), which fills the three fields, clicks, idles and returns
 * the latest toast. Each refusal is read from its message, and the database is then checked to
 * show that nothing changed.
 */
package com.dornemex.ilapot.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dornemex.ilapot.Fixture;
import com.dornemex.ilapot.R;
import com.dornemex.ilapot.ui.dashboard.DashboardActivity;
import com.dornemex.ilapot.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    /**
     * This is the signed-in user's id, set in setUp. Pots written with it as ownerId belong to
     * this user.
     */
    private String uid;

    @Before
    public void setUp() {
        Fixture.reset();
        uid = Fixture.signIn();
    }

    private static AddDeviceActivity openList(Intent intent) {
        AddDeviceActivity list = Robolectric.buildActivity(AddDeviceActivity.class, intent).setup().get();
        Fixture.idle();
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheUsersPotsAndOpensTheTappedOne() {
        Fixture.node("devices/pot1").setValue(Map.of("ownerId", uid, "deviceName", "Basil", "registered", true));
        Fixture.node("devices/pot2").setValue(Map.of("ownerId", uid, "deviceName", "Mint", "registered", true));
        // pot3 has another owner, so the grid holds two cards, not three.
        Fixture.node("devices/pot3").setValue(Map.of("ownerId", "someone-else", "deviceName", "Fern"));

        AddDeviceActivity list = openList(null);
        GridLayout grid = list.findViewById(R.id.connectedDevicesGrid);
        assertEquals(2, grid.getColumnCount());
        assertEquals(2, grid.getChildCount());
        // Index 1 holds pot2, so here the cards follow the pots' key order.
        View card = grid.getChildAt(1);
        assertEquals("Mint", text(card, R.id.deviceName));
        assertEquals("pot2", text(card, R.id.deviceId));

        card.findViewById(R.id.deviceCard).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pot2", next.getStringExtra("deviceId"));
        assertEquals("pot2", new PreferenceManager(list).getSelectedDeviceId());
    }

    @Test
    public void addOptionsOpenManualEntryOrSayComingSoon() {
        AddDeviceActivity list = openList(null);
        String[] toasts = {null, "QR Scanner coming soon!", "Nearby devices feature coming soon!"};
        // The options are clicked from last to first. The manual-entry option, index 0, is clicked
        // last, so its started activity is the one read after the loop. Options 1 and 2 only
        // toast, and the null in toasts is never read.
        for (int option = 2; option >= 0; option--) {
            list.findViewById(R.id.fabAddDevice).performClick();
            // Each click on the add button opens a new dialog, and the latest one is the one
            // clicked.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
            if (option > 0) {
                assertEquals(toasts[option], ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(ManualEntryActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private static String register(Activity entry, String deviceId, String secretKey, String name) {
        ((EditText) entry.findViewById(R.id.etDeviceId)).setText(deviceId);
        ((EditText) entry.findViewById(R.id.etSecretKey)).setText(secretKey);
        ((EditText) entry.findViewById(R.id.etDeviceName)).setText(name);
        entry.findViewById(R.id.btnRegisterDevice).performClick();
        Fixture.idle();
        // The result is whatever toast came last, so each call relies on its click showing a
        // message of its own.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registrationRefusesWhatDoesNotFit() {
        Fixture.provision("pot1", "key-1");
        Fixture.node("devices/pot2").setValue(Map.of("secretKey", "key-2", "registered", true, "ownerId", "someone-else"));
        ManualEntryActivity entry = Robolectric.buildActivity(ManualEntryActivity.class).setup().get();

        // A name that is only a space fails the fill check.
        assertEquals("Please fill all fields", register(entry, "pot1", "key-1", " "));
        // The checks come in this order: the fields, then whether the id exists, then whether the
        // secret key matches, then whether the pot is already registered. pot2 is given its right
        // key, so only its registered flag refuses it.
        assertEquals("Device ID not found!", register(entry, "pot9", "key-1", "Basil"));
        assertEquals("Invalid Secret Key!", register(entry, "pot1", "key-2", "Basil"));
        assertEquals("Device already registered!", register(entry, "pot2", "key-2", "Basil"));
        // None of the refused attempts wrote anything: pot1 stays unregistered and pot2 keeps its
        // owner.
        assertEquals(false, Fixture.value("devices/pot1/registered"));
        assertEquals("someone-else", Fixture.value("devices/pot2/ownerId"));
    }

    @Test
    public void registeringAFreePotAddsItToTheList() {
        Fixture.provision("pot1", "key-1");
        ManualEntryActivity entry = Robolectric.buildActivity(ManualEntryActivity.class).setup().get();

        // Success sets ownerId to the signed-in user, stores the typed name and sets registered to
        // true. It then starts the device list, which is opened here from that intent.
        assertEquals("Device registered successfully!", register(entry, "pot1", "key-1", "Basil"));
        assertEquals(uid, Fixture.value("devices/pot1/ownerId"));
        assertEquals("Basil", Fixture.value("devices/pot1/deviceName"));
        assertEquals(true, Fixture.value("devices/pot1/registered"));

        AddDeviceActivity list = openList(shadowOf(entry).getNextStartedActivity());
        ViewGroup grid = list.findViewById(R.id.connectedDevicesGrid);
        assertEquals(1, grid.getChildCount());
        assertEquals("Basil", text(grid.getChildAt(0), R.id.deviceName));
    }
}
