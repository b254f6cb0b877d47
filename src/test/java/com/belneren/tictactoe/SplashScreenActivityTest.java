/*
 * Checks the launcher path. The manifest's launcher must be SplashScreenActivity, which seeds one
 * row of default settings and then starts MainActivity. When seeding fails, it shows an error
 * toast and closes instead. Each test starts with the static database helper cleared by
 * TestSupport.reset.
 */
package com.belneren.tictactoe;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.belneren.tictactoe.activities.MainActivity;
import com.belneren.tictactoe.activities.SplashScreenActivity;
import com.belneren.tictactoe.database.SettingsDatabase;
import com.belneren.tictactoe.model.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the launcher activity of the manifest and waits until it closes, after its two
     * seconds or on an error.
     */
    private SplashScreenActivity launch() throws InterruptedException {
        Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launchIntent.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launchIntent).setup().get();
        // Sleeps 100 ms and runs the main looper's pending work, up to 100 times or about ten
        // seconds, so the splash screen's delayed close can happen.
        for (int tries = 0; tries < 100 && !splash.isFinishing(); tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(splash.isFinishing());
        return splash;
    }

    private static void assertDefaultsSeeded() {
        // Exactly one settings row must exist, and it must hold the defaults.
        assertEquals(1, SettingsDatabase.getSettingsCount());
        Settings settings = SettingsDatabase.getSettings();
        assertEquals("vibrate_yes", settings.getStayAwake());
        assertEquals("beep_yes", settings.getBeep());
        assertEquals("vibrate_yes", settings.getVibrate());
    }

    @Test
    public void launcherSeedsDefaultsAndReachesTheMainMenu() throws Exception {
        // The splash screen's next activity is built from its intent, and its menu must show both
        // cards.
        ShadowActivity.IntentForResult started = shadowOf(launch()).getNextStartedActivityForResult();
        assertDefaultsSeeded();
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void extraRowsAreWipedAndOneDefaultRowSeeded() throws Exception {
        // Two non-default rows are stored before launch. The splash screen must leave one row
        // holding the defaults, not three rows or the stale values.
        SettingsDatabase.init(app);
        Settings stale = new Settings(0, "vibrate_no", "mode_no", "version_lite", "beep_no", "vibrate_no");
        SettingsDatabase.insertSettings(stale);
        SettingsDatabase.insertSettings(stale);

        launch();
        assertDefaultsSeeded();
    }

    @Test
    public void failedSeedingShowsTheErrorAndCloses() throws Exception {
        // A table without the settings columns makes every insert fail.
        SQLiteDatabase db = app.openOrCreateDatabase("DB_TIC_TAC_TOE", Context.MODE_PRIVATE, null);
        // The table is created under the database name the app uses, before the app opens the
        // database.
        db.execSQL("create table table_settings(setting_id integer primary key)");
        db.setVersion(1);
        db.close();

        SplashScreenActivity splash = launch();
        assertEquals("Error! Database is not available", ShadowToast.getTextOfLatestToast());
        // After the error, no activity is started.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
    }
}
