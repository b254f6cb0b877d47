/*
 * Callback for a settings switch changing, passing both its setting and the Switch widget.
 */
package com.belneren.tictactoe.listener;

import android.widget.Switch;

import com.belneren.tictactoe.model.SwitchSetting;

public interface SwitchListener {
    void onSwitchChanged(SwitchSetting setting, Switch switchItem);
}
