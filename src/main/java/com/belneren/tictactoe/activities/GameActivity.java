/*
 * Runs one tic-tac-toe screen, either the user against the computer or two people taking turns on
 * one device. A tap goes from a cell button to onCellTapped. That method writes the mark into the
 * GameBoard and onto the button, lets the computer answer in single player, and passes
 * checkWinner's code to showStatus. The buttons' text is also the record of which cells are taken,
 * so newGame clears the board and the buttons together. gameOver is set by showStatus when a game
 * ends and cleared by newGame, and while it is set every tap is ignored.
 */
package com.belneren.tictactoe.activities;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.belneren.tictactoe.R;
import com.belneren.tictactoe.util.GameBoard;
import com.belneren.tictactoe.database.SettingsDatabase;
import com.belneren.tictactoe.model.Settings;

public class GameActivity extends AppCompatActivity {
    /**
     * Created in onCreate, one per GameBoard cell and added in index order, so a button's place in
     * the grid is its cell index.
     */
    private Button[] cellButtons;
    private GameBoard gameBoard;
    private boolean gameOver;
    private boolean isSinglePlayer;
    /**
     * 'X' or '0', whoever places the next mark. In single player the user is always 'X'.
     */
    private char currentPlayer;
    private TextView statusText;

    /**
     * Sets or clears the window's keep-screen-on flag from the stored stay-awake value:
     * "vibrate_yes" turns it on and any other value turns it off.
     */
    private void applyKeepScreenOn() {
        String stayAwake = SettingsDatabase.getSettings().getStayAwake();
        if (stayAwake.equals("vibrate_yes")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void newGame() {
        // The board is reset and each button set back to a single space, the exact text
        // onCellTapped reads as an empty cell. X always opens a new game.
        gameBoard.reset();
        for (Button cellButton : cellButtons) {
            cellButton.setText(" ");
        }
        gameOver = false;
        currentPlayer = 'X';
        showStatus(0);
    }

    private void onCellTapped(int cellIndex) {
        // A finished game or a taken cell ignores the tap.
        if (gameOver || !TextUtils.equals(cellButtons[cellIndex].getText(), " ")) {
            return;
        }
        gameBoard.setCell(currentPlayer, cellIndex);
        cellButtons[cellIndex].setText(String.valueOf(currentPlayer));

        if (isSinglePlayer) {
            // In single player currentPlayer stays 'X'. The computer moves only while checkWinner
            // is 0, and computerMove returns the index of the cell it took, so only that button
            // needs its text set to '0'.
            if (gameBoard.checkWinner() == 0) {
                cellButtons[gameBoard.computerMove()].setText("0");
            }
        } else {
            // Switched before showStatus so that case 0 names the player who moves next. A
            // finished game's message comes from the board, not from this value.
            currentPlayer = (currentPlayer == 'X') ? '0' : 'X';
        }
        // Checked again after the computer's move, so a computer win or a full board shows at
        // once.
        showStatus(gameBoard.checkWinner());
    }

    /**
     * Shows checkWinner's result: 0 play goes on, 1 draw, 2 X won, 3 0 won. Any end of the game
     * beeps and vibrates as the settings ask.
     */
    private void showStatus(int winner) {
        switch (winner) {
            case 0:
                statusText.setText(isSinglePlayer ? "Your turn" : currentPlayer + "'s turn");
                return;
            case 1:
                statusText.setText("Draw!");
                break;
            case 2:
                statusText.setText(isSinglePlayer ? "You won!" : "X won!");
                break;
            case 3:
                statusText.setText(isSinglePlayer ? "Computer won!" : "0 won!");
                break;
        }
        // Case 0 returns above, so only an ended game gets here.
        gameOver = true;

        Settings settings = SettingsDatabase.getSettings();
        if (TextUtils.equals(settings.getBeep(), "beep_yes")) {
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
                    .startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
        if (TextUtils.equals(settings.getVibrate(), "vibrate_yes")) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK makes MainActivity rebuild its list.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // true is single player against the computer, false two players on this device.
        isSinglePlayer = getIntent().getBooleanExtra("action_player_type", true);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(isSinglePlayer ? "Single Player" : "Multiple Player");
        }
        if (!SettingsDatabase.isInitialized()) {
            SettingsDatabase.init(this);
        }

        statusText = findViewById(R.id.status);
        GridLayout board = findViewById(R.id.board);
        // The grid gets its buttons in code, sized by GameBoard's cell count.
        cellButtons = new Button[GameBoard.getCellCount()];
        for (int cellCounter = 0; cellCounter < cellButtons.length; cellCounter++) {
            // A final copy of the counter, so each listener keeps its own cell index.
            final int cellIndex = cellCounter;
            cellButtons[cellIndex] = new Button(this);
            cellButtons[cellIndex].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCellTapped(cellIndex);
                }
            });
            board.addView(cellButtons[cellIndex]);
        }
        findViewById(R.id.new_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newGame();
            }
        });

        // The board must exist before newGame, which resets it. newGame must also come after the
        // buttons and statusText it writes to are set up.
        gameBoard = new GameBoard();
        newGame();
        applyKeepScreenOn();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here; the Up arrow still reaches onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The Up arrow goes through onBackPressed so the result code is still set.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
