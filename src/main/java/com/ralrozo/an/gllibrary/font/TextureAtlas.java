/*
 * Tracks free space on a 1024-pixel square bitmap as a 32 by 32 grid of 32-pixel cells. allocate
 * claims the first free block large enough, scanning rows top down and columns left to right,
 * marks its cells occupied and stores its pixel offset and its exclusive-end cell range in the
 * fields.
 */
package com.ralrozo.an.gllibrary.font;

import android.graphics.Bitmap;

public class TextureAtlas {
	Cell[][] cells; // coords are (row,col)
	int i, j;
	Bitmap bitmap;
	float offsetX, offsetY;
	int startRow, startCol, endRow, endCol;
	int unusedD;

	public TextureAtlas(){
		this.cells = new Cell[32][32];
		reset();
	}
	
	public void reset(){
		this.bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 32; i++) {
			for (int j = 0; j < 32; j++) {
				this.cells[i][j] = new Cell();
			}
		}
	}
	
	public boolean allocate(float textWidth, float textHeight) {
		// Find suitable number of slots
		int heightInCells = (int) Math.ceil(textHeight / 32);
		// For 40 by 70 pixels the block is 2 columns by 3 rows; a zero size gives an empty block
		// that fits at (0,0) and marks nothing.
		int widthInCells = (int) Math.ceil(textWidth / 32);
		int startRow = -1;
		int startCol = -1;

		for (int i = 0; i < 32; i++) {
			boolean regionFound = false;
			for (int j = 0; j < 32; j++) {
				if (this.isRegionFree(i, j, heightInCells, widthInCells)) {
					startRow = i;
					startCol = j;
					regionFound = true;
					break;
				}
			}
			if (regionFound) {
				break;
			}
		}
		// Did we find free space?
		if (startRow == -1 || startCol == -1) {
			// The offset and range fields then keep their values from the last successful
			// allocation.
			return false;
		}
		// Mark all cells as occupied
		for (int i = startRow; i < startRow + heightInCells; i++) {
			for (int j = startCol; j < startCol + widthInCells; j++) {
				this.cells[i][j].occupied = true;
			}
		}

		// Pixel offset of the allocated region
		this.offsetX = startCol * 32;
		this.offsetY = startRow * 32;

		// Remember the allocated cell range
		this.startRow = startRow;
		this.startCol = startCol;
		this.endRow = this.startRow + heightInCells;
		this.endCol = this.startCol + widthInCells;

		return true;
	}

	public boolean isRegionFree(int row, int col, int rows, int cols) {
		for (int i = row; i < row + rows; i++) {
			for (int j = col; j < col + cols; j++) {
				// Checked before indexing, so a block running past the grid edge is refused
				// instead of throwing.
				if (!this.isInBounds(i, j)) {
					return false;
				}
				if (this.cells[i][j].occupied) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isInBounds(int row, int col) {
		return row < 32 && row >= 0 && col < 32 && col >= 0;
	}
}
