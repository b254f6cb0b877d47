package com.belneren.tictactoe.listener;

import android.view.View;

/**
 * Receives a tap on a board cell along with that cell's x and y.
 */
public interface CellClickListener {
    void onCellClick(View view, int x, int y);
}
