/*
 * Checks GameBoard on its own. Positions are built from nine-character strings read row by row,
 * with a space for an empty cell.
 */
package com.belneren.tictactoe;

import com.belneren.tictactoe.util.GameBoard;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GameBoardTest {

    private static GameBoard board(String cells) {
        GameBoard board = new GameBoard();
        for (int cellIndex = 0; cellIndex < cells.length(); cellIndex++) {
            // Spaces are passed to setCell as well, so every cell is written from the string.
            board.setCell(cells.charAt(cellIndex), cellIndex);
        }
        return board;
    }

    @Test
    public void linesOfEitherSideWin() {
        // The six boards cover the middle row twice, the left column, the right column, the main
        // diagonal and the other diagonal. They alternate X (2) and 0 (3).
        assertEquals(2, board("   XXX 00").checkWinner());
        assertEquals(3, board("X X000 X ").checkWinner());
        assertEquals(2, board("X0 X0 X  ").checkWinner());
        assertEquals(3, board("X 0XX0  0").checkWinner());
        assertEquals(2, board("X0 0X   X").checkWinner());
        assertEquals(3, board("XX0 0 0  ").checkWinner());
    }

    @Test
    public void fullBoardIsADrawAndAnEmptyCellGoesOn() {
        assertEquals(1, board("X0XX000XX").checkWinner());
        assertEquals(0, board("X0XX00 XX").checkWinner());
        GameBoard board = board("XXX      ");
        board.reset();
        assertEquals(0, board.checkWinner());
    }

    @Test
    public void computerTakesItsWinBeforeBlocking() {
        // 0 could finish the top row at cell 2 while X threatens cell 5. Taking 2 wins, so
        // checkWinner then reports 3.
        GameBoard board = board("00 XX    ");
        assertEquals(2, board.computerMove());
        assertEquals(3, board.checkWinner());
    }

    @Test
    public void computerBlocksTheUsersLine() {
        GameBoard board = board("XX  0    ");
        assertEquals(2, board.computerMove());
        assertEquals(0, board.checkWinner());
    }
}
