/*
 * Lists three on/off settings (keep awake, beep, vibrate) read from the shared settings store, and
 * writes each tap straight back to it. populateSettings turns the stored strings into switch
 * states and hands this activity to the adapter as the switch listener. onSwitchChanged passes the
 * tapped setting to onSettingClicked, which flips the value, updates the switch, saves the
 * settings and sets settingsChanged. Leaving by back or the up arrow returns RESULT_OK only if
 * something was saved, and MainActivity uses that to reapply keep-screen-on.
 */
package com.belneren.tictactoe.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Switch;

import com.belneren.tictactoe.R;
import com.belneren.tictactoe.adapter.SettingsAdapter;
import com.belneren.tictactoe.database.SettingsDatabase;
import com.belneren.tictactoe.listener.SwitchListener;
import com.belneren.tictactoe.model.Settings;
import com.belneren.tictactoe.model.SwitchSetting;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity implements SwitchListener {
    private CoordinatorLayout mainContent;

    private RecyclerView recyclerView;

    /**
     * Reset to false in onCreate and set to true by each toggle; onBackPressed uses it to choose
     * the result code.
     */
    private boolean settingsChanged;


    private void populateSettings() {
        Settings settings = SettingsDatabase.getSettings();
        String stayAwake = settings.getStayAwake();
        String beep = settings.getBeep();
        String vibrate = settings.getVibrate();

        // Keep awake and vibrate show as on when their value is "vibrate_yes", and beep when its
        // value is "beep_yes". TextUtils.equals makes a null value read as off.
        boolean stayAwakeValue = TextUtils.equals(stayAwake, "vibrate_yes");
        boolean beepValue = TextUtils.equals(beep, "beep_yes");
        boolean vibValue = TextUtils.equals(vibrate, "vibrate_yes");

        ArrayList<SwitchSetting> data = new ArrayList<>();
        // The ids 1, 2 and 3 are what onSettingClicked switches on, so they must match its cases.
        data.add(new SwitchSetting(1, "Keep Awake", "Prevent Android device from sleeping.", stayAwakeValue));
        data.add(new SwitchSetting(2, "Beep", "Play beep when game completed.", beepValue));
        data.add(new SwitchSetting(3, "Vibrate", "Vibrate when game completed.", vibValue));

        SettingsAdapter adapter = new SettingsAdapter(this, this, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Unlike beep and vibrate, the new value comes from the switch's checked state, not the stored
     * string. A checked switch becomes unchecked and stores "vibrate_no"; an unchecked one becomes
     * checked and stores "vibrate_yes". The window flag is then updated at once.
     */
    private void toggleKeepAwake(Switch switchItem) {
        Settings settings = SettingsDatabase.getSettings();
        String stayAwake;

        if (switchItem.isChecked()) {
            switchItem.setChecked(false);
            stayAwake = "vibrate_no";
        } else {
            switchItem.setChecked(true);
            stayAwake = "vibrate_yes";
        }
        settings.setStayAwake(stayAwake);
        SettingsDatabase.updateSettings(settings);

        settingsChanged = true;
        applyKeepScreenOn();
    }

    private void doNothingAction() {
        // ignore
    }

    private void toggleBeep(Switch switchItem) {
        Settings settings = SettingsDatabase.getSettings();
        String beep;
        // The stored value, not the switch, decides the new state. Stored "beep_yes" unchecks the
        // switch and saves "beep_no"; anything else, including null, checks it and saves
        // "beep_yes".
        boolean beepValue = TextUtils.equals(settings.getBeep(), "beep_yes");

        if (beepValue) {
            switchItem.setChecked(false);
            beep = "beep_no";
        } else {
            switchItem.setChecked(true);
            beep = "beep_yes";
        }
        settings.setBeep(beep);
        SettingsDatabase.updateSettings(settings);
        settingsChanged = true;
    }

    /**
     * Ids 4 and 5 change nothing, and any unknown id is ignored, so settingsChanged stays as it
     * was.
     */
    private void onSettingClicked(SwitchSetting setting, Switch switchItem) {
        switch (setting.getId()) {
            case 1:
                toggleKeepAwake(switchItem);
                break;
            case 3:
                toggleVibrate(switchItem);
                break;
            case 2:
                toggleBeep(switchItem);
                break;
            case 4:
                doNothingAction();
                break;
            case 5:
                doNothingOtherAction();
                break;
        }
    }

    private void doNothingOtherAction() { }

    private void toggleVibrate(Switch switchItem) {
        Settings settings = SettingsDatabase.getSettings();
        String vibrate;
        // Works like toggleBeep: stored "vibrate_yes" becomes "vibrate_no", and any other value,
        // including null, becomes "vibrate_yes".
        boolean vibValue = TextUtils.equals(settings.getVibrate(), "vibrate_yes");

        if (vibValue) {
            switchItem.setChecked(false);
            vibrate = "vibrate_no";
        } else {
            switchItem.setChecked(true);
            vibrate = "vibrate_yes";
        }
        settings.setVibrate(vibrate);
        SettingsDatabase.updateSettings(settings);
        settingsChanged = true;
    }

    /**
     * Only "vibrate_yes" keeps this window awake; toggleKeepAwake calls this so the change shows
     * here before returning.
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
    public void onSwitchChanged(SwitchSetting setting, Switch switchItem) {
        onSettingClicked(setting, switchItem);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity, so the caller
        // sees RESULT_OK only when a toggle saved a change.
        Intent intent = new Intent();
        if (settingsChanged) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_simple);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("Settings");
        }
        // Starts each creation of this screen with nothing changed, so a cancelled visit reports
        // RESULT_CANCELED.
        settingsChanged = false;
        mainContent = findViewById(R.id.main_content);
        recyclerView = findViewById(R.id.recyclerView);
        // The store must be ready before populateSettings and applyKeepScreenOn read it.
        if (!SettingsDatabase.isInitialized()) {
            SettingsDatabase.init(this);
        }

        populateSettings();
        applyKeepScreenOn();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow goes through onBackPressed, so it returns the same result code as the
            // back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

}
