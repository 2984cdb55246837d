/*
 * Tests the dashboard against a pot node written straight into the database. setUp resets, signs
 * in and writes pot1 owned by the new user. open() saves pot1 as the selected device and launches
 * the activity with pot1 as an extra. Pot-side changes go through pot(), which writes and then
 * idles so the screen's listeners have run. wait() moves the main looper's clock, which drives the
 * online timeout. The view model is also tested directly for its command writes.
 */
package com.dornemex.ilapot.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.dornemex.ilapot.Fixture;
import com.dornemex.ilapot.R;
import com.dornemex.ilapot.data.model.Command;
import com.dornemex.ilapot.data.model.Device;
import com.dornemex.ilapot.ui.device.AddDeviceActivity;
import com.dornemex.ilapot.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;

// The app's classes are instrumented so that System.currentTimeMillis() follows the looper's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dornemex.ilapot")
public class DashboardTest {

    private DashboardActivity dashboard;

    @Before
    public void setUp() {
        Fixture.reset();
        String uid = Fixture.signIn();
        // heartbeat starts as false. As the first test shows, a change of its value in either
        // direction is what marks the pot online.
        Fixture.node("devices/pot1").setValue(Map.of("secretKey", "key-1", "registered", true,
                "ownerId", uid, "deviceName", "Basil", "heartbeat", false));
    }

    /** Opens the dashboard as the device list does. */
    private ActivityController<DashboardActivity> open() {
        Context context = RuntimeEnvironment.getApplication();
        // The saved selection and the deviceId extra both name pot1, so the test passes whichever
        // of the two the activity reads.
        new PreferenceManager(context).saveSelectedDeviceId("pot1");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(context, DashboardActivity.class).putExtra("deviceId", "pot1")).setup();
        dashboard = controller.get();
        // setup() runs through resume. Idling afterwards lets the first database reads reach the
        // views.
        Fixture.idle();
        return controller;
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private void pot(String path, Object value) {
        Fixture.node("devices/pot1/" + path).setValue(value);
        Fixture.idle();
    }

    private static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void onlineWhileTheHeartbeatFlipsOfflineAfterThreeStillMinutes() {
        open();
        pot("heartbeat", true);
        assertEquals("Basil", text(R.id.tvDeviceName));
        assertTrue(text(R.id.tvOnline).endsWith("Online"));

        // After 170 s without a heartbeat change the pot still shows Online. After 20 s more, 190
        // s in all, three minutes (180 s) have passed and it shows Offline. So the check runs on
        // the clock and not only when data changes.
        wait(Duration.ofSeconds(170));
        assertTrue(text(R.id.tvOnline).endsWith("Online"));
        wait(Duration.ofSeconds(20));
        assertTrue(text(R.id.tvOnline).endsWith("Offline"));

        // Writing false is still a change, so the pot shows Online again.
        pot("heartbeat", false);
        assertTrue(text(R.id.tvOnline).endsWith("Online"));
    }

    @Test
    public void aPotWithoutAHeartbeatStillShowsItsNameAndHealth() {
        // The heartbeat child is removed, so this pot has no heartbeat at all.
        Fixture.node("devices/pot1/heartbeat").setValue(null);
        open();
        pot("sensorData", Map.of("moisture", 40, "plantHealth", 90, "timestamp", 1709649000000L));
        assertEquals("Basil", text(R.id.tvDeviceName));
        assertEquals("90%", text(R.id.tvHealth));
    }

    @Test
    public void rotatingThenLeavingStopsTheCheckerAndDetachesTheListeners() {
        ActivityController<DashboardActivity> controller = open();
        // recreate() destroys and rebuilds the activity as a configuration change does. The old
        // instance's listeners are left to its own teardown.
        controller.recreate();
        Fixture.idle();
        // Each command listener still attached, this screen's and earlier tests', logs the write once.
        pot("command", Map.of("motorOn", true, "autoMode", false));
        int whileOpen = ShadowLog.getLogsForTag("DashboardVM").size();
        controller.pause().stop().destroy();
        wait(Duration.ofSeconds(20));
        // Duration.ZERO means nothing is left queued on the main looper, so the dashboard's
        // repeating check has stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        pot("command", Map.of("motorOn", false, "autoMode", false));
        // If whileOpen counts N lines, one for each listener that logged the first write, then the
        // second write must add N − 1: every listener except the closed dashboard's.
        assertEquals(whileOpen - 1, ShadowLog.getLogsForTag("DashboardVM").size() - whileOpen);
    }

    @Test
    public void plantHealthShowsItsStatusAndTime() {
        // The zone is set to UTC before opening, so the time text checked at the end does not
        // depend on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        open();
        pot("heartbeat", true);
        // Each status is tested at its edge: 80 and above is Healthy, 50 to 79 is Needs Water, and
        // below 50 is Critical.
        String[][] cases = {{"80", "Healthy"}, {"79", "Needs Water"}, {"50", "Needs Water"}, {"49", "Critical"}};
        for (String[] health : cases) {
            pot("sensorData", Map.of("moisture", 40, "plantHealth", Integer.parseInt(health[0]), "timestamp", 1709649000000L));
            assertEquals(health[0] + "%", text(R.id.tvHealth));
            assertEquals(Integer.parseInt(health[0]), ((ProgressBar) dashboard.findViewById(R.id.progressHealth)).getProgress());
            assertTrue(text(R.id.tvHealthStatus).startsWith(health[1]));
        }
        // The time is shown as day, short month, year, two spaces, then 12-hour time with AM or
        // PM.
        assertEquals("Last Updated : 05 Mar 2024  02:30 PM", text(R.id.tvLastUpdated1));
    }

    @Test
    public void motorAndAutoModeFollowBothSides() {
        open();
        pot("heartbeat", true);
        // Each click toggles motorOn in the pot's command node, and the button text follows, going
        // from OFF to ON and back.
        dashboard.findViewById(R.id.btnMotor).performClick();
        Fixture.idle();
        assertEquals(true, Fixture.value("devices/pot1/command/motorOn"));
        assertEquals("ON", text(R.id.btnMotor));
        dashboard.findViewById(R.id.btnMotor).performClick();
        Fixture.idle();
        assertEquals(false, Fixture.value("devices/pot1/command/motorOn"));
        assertEquals("OFF", text(R.id.btnMotor));
        // A write from the pot side also updates the button, so the screen listens to the command
        // node and does not only show its own clicks.
        pot("command/motorOn", true);
        assertEquals("ON", text(R.id.btnMotor));

        Switch auto = dashboard.findViewById(R.id.switchAuto);
        // performClick toggles the switch, which writes autoMode true. The pot writing false
        // afterwards unchecks it.
        auto.performClick();
        Fixture.idle();
        assertEquals(true, Fixture.value("devices/pot1/command/autoMode"));
        pot("command/autoMode", false);
        assertFalse(auto.isChecked());
    }

    @Test
    public void unregisterClearsThePotAndLeavesTheList() {
        open();
        pot("sensorData", Map.of("moisture", 40, "plantHealth", 90, "timestamp", 1709649000000L));
        pot("command", Map.of("motorOn", true, "autoMode", false));
        assertTrue(registered());
        // Unregistering removes sensorData, command, ownerId and deviceName. Only secretKey,
        // registered set to false and heartbeat remain. The screen then starts the device list,
        // which now shows no pots.
        dashboard.findViewById(R.id.btnSettings).performClick();
        Fixture.idle();
        assertFalse(registered());

        assertEquals("Device Unregistered", ShadowToast.getTextOfLatestToast());
        assertEquals(Map.of("secretKey", "key-1", "registered", false, "heartbeat", false), Fixture.value("devices/pot1"));
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        AddDeviceActivity list = Robolectric.buildActivity(AddDeviceActivity.class, next).setup().get();
        Fixture.idle();
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.connectedDevicesGrid)).getChildCount());
    }

    private static boolean registered() {
        return Fixture.node("devices/pot1").get().getResult().getValue(Device.class).isRegistered();
    }

    @Test
    public void withoutASelectedDeviceNothingLoads() {
        // There is no extra, and nothing was saved as selected in this test, so the screen only
        // toasts and leaves the name empty.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Fixture.idle();
        assertEquals("No device selected. Please add or connect a device.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tvDeviceName));
    }

    @Test
    public void thresholdAndSavedCommandGoToThePotsCommandNode() {
        // The view model is used without an activity. loadDevice picks the pot whose command node
        // the later writes go to.
        DashboardViewModel viewModel = new DashboardViewModel();
        viewModel.loadDevice("pot1");
        viewModel.setMoistureThreshold(35);
        // Whole numbers read back from the database come as Long, hence 35L and 40L.
        assertEquals(35L, Fixture.value("devices/pot1/command/moistureThreshold"));
        viewModel.saveCommand(new Command(true, false, 40));
        // The whole command node now equals the saved command's three fields, so the threshold of
        // 35 set earlier has become 40.
        assertEquals(Map.of("motorOn", true, "autoMode", false, "moistureThreshold", 40L), Fixture.value("devices/pot1/command"));
    }
}
