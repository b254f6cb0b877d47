/*
 * Checks SettingsActivity through its three switch rows. Each tap must flip the switch and store
 * the new value in SettingsDatabase; for keep awake it must also change the window flag at once.
 * It also checks that a choice outlives a dropped database helper. Leaving after a change must
 * send RESULT_OK, which makes the main menu read keep awake again.
 */
package com.belneren.tictactoe;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.Switch;

import com.belneren.tictactoe.activities.MainActivity;
import com.belneren.tictactoe.activities.SettingsActivity;
import com.belneren.tictactoe.database.SettingsDatabase;
import com.belneren.tictactoe.model.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private MainActivity main;
    private ShadowActivity.IntentForResult openedSettings;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        main = TestSupport.startMain();
        // Each test opens settings from the About card's row 1 and keeps that intent so a result
        // can be fed back to main.
        openedSettings = TestSupport.tapRow(main, 1, 1);
    }

    private SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class, openedSettings.intent).setup().get();
    }

    /**
     * Taps a settings row (0 Keep Awake, 1 Beep, 2 Vibrate) and returns its switch.
     */
    private static Switch tap(SettingsActivity settings, int row) {
        RecyclerView recyclerView = settings.findViewById(R.id.recyclerView);
        // The click goes to the row view, where the adapter's listener sits, not to the switch.
        recyclerView.getChildAt(row).performClick();
        return recyclerView.getChildAt(row).findViewById(R.id.value);
    }

    private static boolean keepsScreenOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void keepAwakeTogglesTheStoredValueAndTheWindowFlag() {
        SettingsActivity settings = openSettings();
        // Keep awake is on in the seeded defaults, so the first tap turns it off.
        assertTrue(keepsScreenOn(settings));

        assertFalse(tap(settings, 0).isChecked());
        assertEquals("vibrate_no", SettingsDatabase.getSettings().getStayAwake());
        assertFalse(keepsScreenOn(settings));

        assertTrue(tap(settings, 0).isChecked());
        assertEquals("vibrate_yes", SettingsDatabase.getSettings().getStayAwake());
        assertTrue(keepsScreenOn(settings));
    }

    @Test
    public void beepTogglesAndSurvivesARestart() throws Exception {
        assertFalse(tap(openSettings(), 1).isChecked());
        assertEquals("beep_no", SettingsDatabase.getSettings().getBeep());

        // reset drops the static database helper, so the value must come back from the stored
        // database.
        TestSupport.reset();
        Switch beep = (Switch) ((RecyclerView) openSettings().findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.value);
        assertFalse(beep.isChecked());
    }

    @Test
    public void vibrateToggles() {
        SettingsActivity settings = openSettings();
        assertFalse(tap(settings, 2).isChecked());
        assertEquals("vibrate_no", SettingsDatabase.getSettings().getVibrate());
        assertTrue(tap(settings, 2).isChecked());
        assertEquals("vibrate_yes", SettingsDatabase.getSettings().getVibrate());
    }

    @Test
    public void leavingAfterAChangeMakesTheMainMenuReapplyKeepAwake() {
        SettingsActivity unchanged = openSettings();
        unchanged.onBackPressed();
        // A visit without a change sets no result, so the default RESULT_CANCELED is seen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());

        SettingsActivity settings = openSettings();
        tap(settings, 0);
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // The main activity keeps the old flag until it receives the result, then takes the stored
        // off value.
        assertTrue(keepsScreenOn(main));
        shadowOf(main).receiveResult(openedSettings.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertFalse(keepsScreenOn(main));
    }

    @Test
    public void storedValuesKeepTheirQuotes() {
        Settings settings = SettingsDatabase.getSettings();
        settings.setMode("it's 'quoted'");
        // Values with single quotes must be stored and read back unchanged; updateSettings returns
        // 1 for the one row it updated.
        assertEquals(1, SettingsDatabase.updateSettings(settings));
        assertEquals("it's 'quoted'", SettingsDatabase.getSettings().getMode());
    }
}
