/*
 * Shows a contact screen with an up arrow in the toolbar, and follows the stored keep-screen-on
 * setting. onCreate sets up the toolbar, makes sure the shared settings store is initialised, and
 * only then reads it to add or clear the window's keep-screen-on flag. The up arrow goes through
 * onBackPressed.
 */
package com.belneren.tictactoe.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.belneren.tictactoe.R;
import com.belneren.tictactoe.database.SettingsDatabase;

public class AboutActivity extends AppCompatActivity {
    private static final String simpleName = AboutActivity.class.getSimpleName();

    /**
     * Keep-awake is on only when the stored value equals "vibrate_yes"; any other string clears
     * the flag.
     */
    private void applyKeepScreenOn() {
        String stayAwake = SettingsDatabase.getSettings().getStayAwake();
        if (stayAwake.equals("vibrate_yes")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("Contact us");
        }
        // Initialisation has to come before applyKeepScreenOn, which reads the settings store.
        if (!SettingsDatabase.isInitialized()) {
            SettingsDatabase.init(this);
        }
        applyKeepScreenOn();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and is handled the same way as
            // the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
