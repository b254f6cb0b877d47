package com.belneren.tictactoe;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.belneren.tictactoe.activities.MainActivity;
import com.belneren.tictactoe.activities.SplashScreenActivity;
import com.belneren.tictactoe.e.SettingsDatabase;
import com.belneren.tictactoe.f.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
     * Starts the launcher activity of the manifest and waits for its two seconds to end in the
     * start of the next screen.
     */
    private ShadowActivity.IntentForResult launch() throws InterruptedException {
        Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launchIntent.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launchIntent).setup().get();
        ShadowActivity.IntentForResult started = null;
        for (int tries = 0; tries < 100 && started == null; tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(splash).getNextStartedActivityForResult();
        }
        assertNotNull(started);
        assertTrue(splash.isFinishing());
        return started;
    }

    private static void assertDefaultsSeeded() {
        assertEquals(1, SettingsDatabase.getSettingsCount());
        Settings settings = SettingsDatabase.getSettings();
        assertEquals("vibrate_yes", settings.getStayAwake());
        assertEquals("beep_yes", settings.getBeep());
        assertEquals("vibrate_yes", settings.getVibrate());
    }

    @Test
    public void launcherSeedsDefaultsAndReachesTheMainMenu() throws Exception {
        ShadowActivity.IntentForResult started = launch();
        assertDefaultsSeeded();
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void extraRowsAreWipedAndOneDefaultRowSeeded() throws Exception {
        SettingsDatabase.init(app);
        Settings stale = new Settings(0, "vibrate_no", "mode_no", "version_lite", "beep_no", "vibrate_no");
        SettingsDatabase.insertSettings(stale);
        SettingsDatabase.insertSettings(stale);

        launch();
        assertDefaultsSeeded();
    }
}
