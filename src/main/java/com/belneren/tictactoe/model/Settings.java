/*
 * Serializable value object for the single settings row: its id and five text flags (stay awake,
 * mode, version, beep, vibrate) that SettingsDatabase stores in columns of the same order.
 */
package com.belneren.tictactoe.model;

import java.io.Serializable;

public class Settings implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stored in the setting_awake column; read and written through getStayAwake and setStayAwake.
     */
    private String awake;
    private String beep;
    private int id;
    private String mode;
    private String version;
    private String vibrate;

    public Settings() {
        // Empty strings rather than null, so a fresh instance is what getSettings returns for an
        // empty table.
        this(0, "", "", "", "", "");
    }

    /**
     * Parameter order matches the table columns, which is how getSettings fills it from a cursor.
     */
    public Settings(int id, String awake,String mode, String version, String beep, String vibrate){
        this.setId(id);
        this.setStayAwake(awake);
        this.setMode(mode);
        this.setVersion(version);
        this.setBeep(beep);
        this.setVibrate(vibrate);
    }

    /**
     * All fields are ints or strings, so this copy shares nothing mutable with the source.
     */
    public Settings(Settings setting) {
        this(setting.getId(), setting.getStayAwake(), setting.getMode(), setting.getVersion(),
                setting.getBeep(), setting.getVibrate());
    }

    public String getBeep() {
        return beep;
    }

    public int getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getStayAwake() {
        return awake;
    }

    public String getVersion() {
        return version;
    }

    public String getVibrate() {
        return vibrate;
    }

    public void setBeep(String beep) {
        this.beep = beep;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMode(String mode) { this.mode = mode; }

    public void setStayAwake(String stayAwake) {
        awake = stayAwake;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVibrate(String vibrate) {
        this.vibrate = vibrate;
    }

    public String toString() {
        return "" + this.id + ", " + this.awake + ", " + this.version
                + ", " + this.beep + ", " + this.vibrate;
    }
}
