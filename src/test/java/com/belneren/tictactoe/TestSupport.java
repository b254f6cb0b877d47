package com.belneren.tictactoe;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.belneren.tictactoe.activities.MainActivity;
import com.belneren.tictactoe.data.MenuData;
import com.belneren.tictactoe.database.SettingsDatabase;
import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the Robolectric tests: a fresh start for each test, and taps on the main menu.
 */
public final class TestSupport {

    /**
     * Forgets the database helper and Glide, which live in static fields that outlive a test.
     */
    public static void reset() throws Exception {
        SettingsDatabase.close();
        Field dbHelper = SettingsDatabase.class.getDeclaredField("dbHelper");
        dbHelper.setAccessible(true);
        dbHelper.set(null, null);
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /**
     * Opens the main menu on the default settings, as the splash screen leaves them.
     */
    public static MainActivity startMain() {
        SettingsDatabase.init(RuntimeEnvironment.getApplication());
        MenuData.saveDefaultSettings();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps a row (1-based) of a card (0 Games, 1 About) of the main menu and returns what it
     * started, or null.
     */
    public static ShadowActivity.IntentForResult tapRow(MainActivity main, int card, int row) {
        RecyclerView recyclerView = main.findViewById(R.id.recyclerView);
        LinearLayout rows = recyclerView.getChildAt(card).findViewById(R.id.rows);
        // Child 0 is the card's title, so the rows stand at their 1-based positions.
        rows.getChildAt(row).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }
}
