/*
 * Holds fixed app data: the number of settings rows the database should contain, the default row
 * written when it does not, and the labels for game modes and menu entries.
 */
package com.belneren.tictactoe.data;

import com.belneren.tictactoe.database.SettingsDatabase;
import com.belneren.tictactoe.model.Settings;

import java.util.ArrayList;

public class MenuData {

    /**
     * Compared with the stored row count at startup; changing it forces the table to be wiped and
     * refilled.
     */
    public static int getExpectedRowCount() {
        return 1;
    }

    public static void saveDefaultSettings() {
        Settings defaultSettings = new Settings();
        // The id set here is not written, because insertSettings leaves setting_id for the table
        // to assign.
        defaultSettings.setId(0);
        defaultSettings.setStayAwake("vibrate_yes");
        defaultSettings.setMode("mode_no");
        defaultSettings.setVersion("version_lite");
        defaultSettings.setBeep("beep_yes");
        defaultSettings.setVibrate("vibrate_yes");
        SettingsDatabase.insertSettings(defaultSettings);
    }

    public static ArrayList<String> getGameModes(){
        ArrayList<String> gameMode = new ArrayList<>();
        gameMode.add("Single Player");
        gameMode.add("Multiple Player");
        return gameMode;
    }

    public static ArrayList<String> getMenuItems() {
        ArrayList<String> items = new ArrayList<>();
        items.add("Settings");
        items.add("Share App");
        items.add("Rate & Review");
        items.add("More Apps");
        items.add("Privacy Policy");
        items.add("Contact Us");
        return items;
    }
}
