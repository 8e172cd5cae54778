package alvevan;

import java.io.Serializable;

/**
 * Data Object holding a number field of type FIX or SOL. It may be one layer
 * existing out of three layers.
 */

public class Numfield implements Serializable {

	/**
	 * Class version number.
	 */
	static final long serialVersionUID = 2L;
	/**
	 * Constant for FIX type.
	 */
	public final static int FIX = 0;
	/**
	 * Constant for SOL type.
	 */
	public final static int SOL = 1;
	/**
	 * Indexed as Feld[column][row], both 0 to 8.
	 */
	private int[][] Feld = new int[9][9];
	private int typ;

	public Numfield() {

	}

	/**
	 * This constructor creates a new Numfield object containing the given 9x9
	 * field of ints. The field will be copied into the layer.
	 * 
	 * @param field
	 *            The given 9x9 array of ints.
	 * @param typ
	 *            Type of Numfield (constant FIX or SOL).
	 */
	public Numfield(int[][] field, int typ) {
		// Copies the values, so later changes to the given array do not affect this layer.
		for (int i = 0; i <= 8; i++)
			for (int j = 0; j <= 8; j++)
				this.Feld[i][j] = field[i][j];
		this.typ = typ;
	}

	/**
	 * Simple getter method to to get an int from a given position (like:
	 * getNum(i,j) ) from a layer.
	 * 
	 * @param i
	 *            Column number.
	 * @param j
	 *            Row number.
	 * @return Value located at given column and row.
	 */
	public int getNum(int i, int j) {
		return Feld[i][j];
	}

	/**
	 * Simple setter method to to put an int to a given position (like:
	 * setNum(i,j) ) from a layer.
	 * 
	 * @param i
	 *            Column number.
	 * @param j
	 *            Row number.
	 * @param val
	 *            New value.
	 */
	public void setNum(int i, int j, int val) {
		Feld[i][j] = val;
	}

	/**
	 * Simple getter method to get the whole number field (not a copy).
	 * 
	 * @return 2 dimensional int field representing the sudoku.
	 */
	public int[][] getFeld() {
		// Returns the internal array; changes through it alter this layer.
		return Feld;
	}

	/**
	 * Simple setter method to replace the number field of the current layer
	 * with the provided int field.
	 * 
	 * @param feld
	 *            Int field serving as the new sudoku.
	 */
	public void setFeld(int[][] feld) {
		// Stores the given array itself without copying, so the caller keeps sharing it.
		Feld = feld;
	}

	/**
	 * Simple getter method to get the type (FIX or SOL) of the layer.
	 * 
	 * @return Constant for type.
	 */
	public int getTyp() {
		return typ;
	}

	/**
	 * Simple setter method to set the type (FIX or SOL) of the layer.
	 * 
	 * @param typ
	 *            Constant for type.
	 */
	public void setTyp(int typ) {
		this.typ = typ;
	}
}
