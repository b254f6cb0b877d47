/*
 * Checks the main menu built by MainActivity: its two cards and their rows, the header image, and
 * where each row leads. Rows are tapped through TestSupport.tapRow, and the activity a row would
 * start is read from the shadow without running it. Outside links are checked through the intent's
 * action and data.
 */
package com.belneren.tictactoe;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.tictactoe.activities.AboutActivity;
import com.belneren.tictactoe.activities.GameActivity;
import com.belneren.tictactoe.activities.MainActivity;
import com.belneren.tictactoe.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        main = TestSupport.startMain();
    }

    /**
     * Reads one child of a card's rows layout; child 0 is the card title and the rest are the
     * rows.
     */
    private static String rowText(RecyclerView recyclerView, int card, int row) {
        LinearLayout rows = recyclerView.getChildAt(card).findViewById(R.id.rows);
        return ((TextView) rows.getChildAt(row)).getText().toString();
    }

    @Test
    public void menuShowsBothCardsAndTheHeaderImage() throws Exception {
        RecyclerView recyclerView = main.findViewById(R.id.recyclerView);
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("Games", rowText(recyclerView, 0, 0));
        assertEquals("Multiple Player", rowText(recyclerView, 0, 2));
        // Games has a title and two rows and About a title and six, so the child counts are 3 and
        // 7.
        assertEquals(3, ((LinearLayout) recyclerView.getChildAt(0).findViewById(R.id.rows)).getChildCount());
        assertEquals("About", rowText(recyclerView, 1, 0));
        assertEquals("Contact Us", rowText(recyclerView, 1, 6));
        assertEquals(7, ((LinearLayout) recyclerView.getChildAt(1).findViewById(R.id.rows)).getChildCount());

        ImageView backdrop = main.findViewById(R.id.backdrop);
        // The header image loads asynchronously. The test sleeps 50 ms and runs the main looper's
        // queued work, up to 100 times or about five seconds.
        for (int tries = 0; tries < 100 && backdrop.getDrawable() == null; tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(backdrop.getDrawable());
    }

    @Test
    public void gamesRowsOpenTheGameScreenForOneOrTwoPlayers() {
        ShadowActivity.IntentForResult single = TestSupport.tapRow(main, 0, 1);
        assertEquals(GameActivity.class.getName(), single.intent.getComponent().getClassName());
        // The Games rows start the game for a result, with request code 102.
        assertEquals(102, single.requestCode);
        // Each default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing extra fails the check.
        assertTrue(single.intent.getBooleanExtra("action_player_type", false));

        ShadowActivity.IntentForResult multiple = TestSupport.tapRow(main, 0, 2);
        assertEquals(GameActivity.class.getName(), multiple.intent.getComponent().getClassName());
        assertFalse(multiple.intent.getBooleanExtra("action_player_type", true));
    }

    @Test
    public void settingsRowOpensTheSettingsScreen() {
        ShadowActivity.IntentForResult started = TestSupport.tapRow(main, 1, 1);
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(103, started.requestCode);
    }

    @Test
    public void shareRowOffersTheStoreLink() {
        // Share wraps an ACTION_SEND intent in a chooser. Its text must start with the app name
        // and end with the app's store id.
        Intent chooser = TestSupport.tapRow(main, 1, 2).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(main.getString(R.string.app_name)));
        assertTrue(text.endsWith("details?id=com.belneren.tictactoe"));
    }

    @Test
    public void rateRowOpensTheMarketLinkOnlyWithTheStoreApp() {
        // Without the store app installed the row uses a web link. Once a package with the store's
        // name is installed, it uses the market scheme instead.
        assertEquals("http://play.google.com/store/apps/details?id=com.belneren.tictactoe",
                TestSupport.tapRow(main, 1, 3).intent.getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(main.getPackageManager()).installPackage(store);
        assertEquals("market://details?id=com.belneren.tictactoe", TestSupport.tapRow(main, 1, 3).intent.getDataString());
    }

    @Test
    public void moreAppsAndPrivacyRowsOpenTheirUrls() {
        Intent moreApps = TestSupport.tapRow(main, 1, 4).intent;
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        // Both URLs come from string resources, so the test compares against the same resources
        // rather than literals.
        assertEquals(main.getString(R.string.url_dev_page), moreApps.getDataString());
        assertEquals(main.getString(R.string.url_privacy_policy), TestSupport.tapRow(main, 1, 5).intent.getDataString());
    }

    @Test
    public void contactRowOpensAboutWhoseUpArrowReturns() {
        ShadowActivity.IntentForResult started = TestSupport.tapRow(main, 1, 6);
        assertEquals(AboutActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(104, started.requestCode);

        // About is built from the intent that was started, and its Up arrow finishes it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started.intent).setup().get();
        assertEquals("Contact us", about.getSupportActionBar().getTitle());
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void positionsOutsideACardDoNothing() {
        View view = main.findViewById(R.id.recyclerView);
        // Calls the listener directly, bypassing the views, with card id and position pairs
        // outside the menu's rows. None of them may start an activity.
        main.onCellClick(view, 1, 3);
        main.onCellClick(view, 2, 7);
        main.onCellClick(view, 3, 1);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
