/*
 * Drives GameActivity under Robolectric the way a user would. The game is opened from the intent
 * the main menu starts, cells are tapped as children of the grid, and the board, status text,
 * tones and vibration are read back. Each test starts from the default settings that TestSupport
 * seeds, which have beep and vibrate on.
 */
package com.belneren.tictactoe;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.widget.GridLayout;
import android.widget.TextView;

import com.belneren.tictactoe.activities.GameActivity;
import com.belneren.tictactoe.activities.MainActivity;
import com.belneren.tictactoe.database.SettingsDatabase;
import com.belneren.tictactoe.model.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        main = TestSupport.startMain();
    }

    /**
     * Opens the game from the main menu's Games row (1 single player, 2 two players).
     */
    private GameActivity openGame(int row) {
        return Robolectric.buildActivity(GameActivity.class, TestSupport.tapRow(main, 0, row).intent).setup().get();
    }

    /**
     * Joins each button's text in cell order; an empty cell reads as a space, so a fresh board is
     * all spaces.
     */
    private static String board(GameActivity game) {
        GridLayout board = game.findViewById(R.id.board);
        StringBuilder cells = new StringBuilder();
        for (int cellIndex = 0; cellIndex < board.getChildCount(); cellIndex++) {
            cells.append(((TextView) board.getChildAt(cellIndex)).getText());
        }
        return cells.toString();
    }

    private static void tap(GameActivity game, int... cellIndexes) {
        GridLayout board = game.findViewById(R.id.board);
        for (int cellIndex : cellIndexes) {
            board.getChildAt(cellIndex).performClick();
        }
    }

    private static String status(GameActivity game) {
        return ((TextView) game.findViewById(R.id.status)).getText().toString();
    }

    private boolean vibrated() {
        return shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void twoPlayersPlayToAWinThenStartAgain() {
        GameActivity game = openGame(2);
        assertEquals("X's turn", status(game));
        // The taken cell 0 is ignored, so 0 still moves next.
        tap(game, 0, 0, 3, 1, 4, 2);
        // X holds cells 0, 1 and 2 and 0 holds 3 and 4, so X completes the top row.
        assertEquals("XXX00    ", board(game));
        assertEquals("X won!", status(game));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertTrue(vibrated());

        // A tap after the game ends changes nothing.
        tap(game, 8);
        assertEquals("XXX00    ", board(game));

        game.findViewById(R.id.new_game).performClick();
        assertEquals("         ", board(game));
        tap(game, 8);
        assertEquals("        X", board(game));

        game.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }

    @Test
    public void anEndWithBeepAndVibrateOffIsSilent() {
        Settings settings = SettingsDatabase.getSettings();
        settings.setBeep("beep_no");
        settings.setVibrate("vibrate_no");
        SettingsDatabase.updateSettings(settings);

        GameActivity game = openGame(2);
        // X takes 3, 4 and 8 while 0 takes 0, 1 and 2, completing the top row.
        tap(game, 3, 0, 4, 1, 8, 2);
        assertEquals("0 won!", status(game));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertFalse(vibrated());
    }

    @Test
    public void singlePlayerTapIsAnsweredByTheComputer() {
        GameActivity game = openGame(1);
        tap(game, 4);
        String cells = board(game);
        assertEquals('X', cells.charAt(4));
        // Exactly one '0' is on the board: the drop in length when every '0' is removed counts
        // them.
        assertEquals(1, cells.length() - cells.replace("0", "").length());
        assertEquals("Your turn", status(game));
    }
}
