/*
 * Holds one settings row's id, title, description and checked state for SettingsAdapter to show.
 */
package com.belneren.tictactoe.model;

import java.io.Serializable;

/**
 * One row of the settings screen: a titled switch with its description and current value.
 */
public class SwitchSetting implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * No setter exists, so this stays the value given to the constructor.
     */
    private boolean checked;
    private String description;
    private int id;
    private String title;

    public SwitchSetting(int id, String title, String description, boolean checked) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.checked = checked;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }
}
