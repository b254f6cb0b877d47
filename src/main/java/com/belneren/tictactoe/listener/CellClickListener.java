package com.belneren.tictactoe.listener;

import android.view.View;

/**
 * Receives a tap on a menu row along with its card's id and the row's 1-based position.
 */
public interface CellClickListener {
    void onCellClick(View view, int categoryId, int position);
}
