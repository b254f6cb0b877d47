/*
 * Holds a 3 by 3 tic-tac-toe board as nine chars and plays the computer's side. Cells are indexed
 * row by row from 0 to 8, with 'X' for the player, '0' for the computer and a space for empty.
 * computerMove tries each free cell with checkWinner to take a win, then to block one, before
 * falling back to a random free cell. It writes its move into the board and returns the index.
 */
package com.belneren.tictactoe.util;

import java.util.Random;

public class GameBoard {
    private char[] cells;
    private Random random;

    public GameBoard() {
        cells = new char[getCellCount()];
        for (int cellCounter = 0; cellCounter < getCellCount(); cellCounter++) {
            cells[cellCounter] = ' ';
        }
        random = new Random();
    }

    public static int getCellCount() {
        return 9;
    }

    public void setCell(char cellValue, int cellIndex) {
        cells[cellIndex] = cellValue;
    }

    public void reset() {
        for (int cellCounter = 0; cellCounter < getCellCount(); cellCounter++) {
            cells[cellCounter] = ' ';
        }
    }

    public int computerMove() {
        int currentCellIndex = 0;
        char currentCellValue = ' ';
        for (currentCellIndex = 0; currentCellIndex < getCellCount(); currentCellIndex++) {
            // Anything other than 'X' or '0' counts as free; the old value is saved and put back
            // after each trial.
            if ((cells[currentCellIndex] != 'X' && cells[currentCellIndex] != '0')) {
                currentCellValue = cells[currentCellIndex];
                cells[currentCellIndex] = '0';
                if (checkWinner() == 3) {
                    setCell('0', currentCellIndex);
                    return currentCellIndex;
                }
                cells[currentCellIndex] = currentCellValue;
            }
        }

        for (currentCellIndex = 0; currentCellIndex < getCellCount(); currentCellIndex++) {
            if ((cells[currentCellIndex] != 'X' && cells[currentCellIndex] != '0')) {
                currentCellValue = cells[currentCellIndex];
                cells[currentCellIndex] = 'X';
                // Example: X at 0 and 1, '0' at 4. No single '0' completes a line, but X in cell 2
                // gives checkWinner 2, so the computer takes cell 2.
                if (checkWinner() == 2) {
                    setCell('0', currentCellIndex);
                    return currentCellIndex;
                }
                cells[currentCellIndex] = currentCellValue;
            }
        }

        int computerRandomMove;
        // Repeats draws until a free cell comes up, so at least one cell must be free when called.
        do {
            computerRandomMove = random.nextInt(getCellCount());
        } while (cells[computerRandomMove] == 'X' || cells[computerRandomMove] == '0');

        setCell('0', computerRandomMove);

        return computerRandomMove;
    }

    /**
     * Returns 2 if X has a line, 3 if '0' has one, 0 if there is no line and a cell is still free,
     * and 1 for a full board with no line. Rows are checked first, then columns, then diagonals,
     * taking X before '0' within each step.
     */
    public int checkWinner() {
        // cellCounter is 0, 3, 6: the first cell of each row.
        for (int cellCounter = 0; cellCounter <= 6; cellCounter += 3) {
            if ((cells[cellCounter] == 'X') && (cells[cellCounter + 1] == 'X') && (cells[cellCounter + 2] == 'X')) {
                return 2;
            }

            if ((cells[cellCounter] == '0') && (cells[cellCounter + 1] == '0') && (cells[cellCounter + 2] == '0')) {
                return 3;
            }
        }

        // cellCounter 0 to 2 is the top of each column; +3 and +6 step down it.
        for (int cellCounter = 0; cellCounter <= 2; cellCounter++) {
            if ((cells[cellCounter] == 'X') && (cells[cellCounter + 3] == 'X') && (cells[cellCounter + 6] == 'X')) {
                return 2;
            } else if ((cells[cellCounter] == '0') && (cells[cellCounter + 3] == '0') && (cells[cellCounter + 6] == '0')) {
                return 3;
            }
        }

        if (((cells[0] == 'X') && (cells[4] == 'X') && (cells[8] == 'X')) || ((cells[2] == 'X') && (cells[4] == 'X') && (cells[6] == 'X'))) {
            return 2;
        } else if (((cells[0] == '0') && (cells[4] == '0') && (cells[8] == '0')) || ((cells[2] == '0') && (cells[4] == '0') && (cells[6] == '0'))) {
            return 3;
        }

        for (int cellCounter = 0; cellCounter < getCellCount(); cellCounter++) {
            if (cells[cellCounter] != 'X' && cells[cellCounter] != '0') {
                return 0;
            }
        }
        return 1;
    }
}
