/*
 * Shows a splash screen while a worker thread readies the settings database, then hands off to
 * MainActivity. onCreate sets the layout and stores the root view before it starts that thread,
 * because the hand-off uses that view as the origin of its scale-up animation. The thread checks
 * that the settings table holds exactly the expected number of rows and rebuilds it with defaults
 * if not. It then either opens the main screen after a two-second pause or shows an error toast
 * and closes.
 */
package com.belneren.tictactoe.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belneren.tictactoe.R;
import com.belneren.tictactoe.util.ActivityNavigator;
import com.belneren.tictactoe.data.MenuData;
import com.belneren.tictactoe.database.SettingsDatabase;

public class SplashScreenActivity extends AppCompatActivity {

    private static final String logTag = SplashScreenActivity.class.getSimpleName();
    /**
     * Root layout of the splash screen, found in onCreate; used as the view the next screen grows
     * from.
     */
    private CoordinatorLayout mainContent;

    private void initializeData() {
        // Database work runs off the UI thread, so any UI action from here, such as the error
        // toasts, is posted with runOnUiThread.
        Thread threadData = new Thread() {
            @Override
            public void run() {
                try {
                    SettingsDatabase.init(getApplicationContext());
                    final int expectedRowCount = MenuData.getExpectedRowCount();
                    // With getExpectedRowCount returning 1, a table holding one row passes; zero
                    // or two rows fall through to the rebuild below.
                    if (SettingsDatabase.getSettingsCount() == expectedRowCount) {
                        sleep(2000);
                        openMainActivity();
                    } else {
                        // Clearing first keeps the recount exact: inserting defaults on top of two
                        // stray rows would give three, not one.
                        SettingsDatabase.deleteAllSettings();
                        MenuData.saveDefaultSettings();

                        if (SettingsDatabase.getSettingsCount() == expectedRowCount) {
                            sleep(2000);
                            openMainActivity();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Error! Database is not available", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    Log.e("SplashScreen", "showSplashScreen > Exception: " + ex.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error2! Database is not available", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                }
            }
        };
        threadData.start();
    }

    private void openMainActivity() {
        // A request code of 103 is positive, so the navigator starts MainActivity for a result;
        // the splash screen then finishes itself.
        ActivityNavigator.startWithAnimation(SplashScreenActivity.this, new Intent(getBaseContext(), MainActivity.class),
                103, mainContent);
        finish();
    }

    /**
     * Leaving this empty ignores the back key while the splash screen is up.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_splash_screen);
        mainContent = findViewById(R.id.main_content);

        initializeData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
