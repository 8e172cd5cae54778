/*
 * Builds an SFieldData from the solver's XML output as QDParser reports its tags. The status field
 * walks NONE, FIELD, LAYER, NUM on start tags and back on the matching end tags. Attributes are
 * read only in the matching state. parseFile creates the target object, runs the parser and closes
 * the reader.
 */
package alvevan;

import general.DocHandler;
import general.QDParser;

import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;

public class ProbInput implements DocHandler {
	static final int NONE = 0;
	static final int FIELD = 1;
	static final int LAYER = 2;
	static final int NUM = 3;
	static final int ERR = 9;

	int status = NONE;

	private int solved, numsol = 0, type, xpos, ypos, numval;
	private SFieldData indata;

	public void startDocument() {

	}

	public void endDocument() {

	}

	public void startElement(String elem, Hashtable h) {
		if (elem.equals("sudoku") && status == NONE)
			status = FIELD;
		if (elem.equals("layer") && status == FIELD) {
			status = LAYER;
			xpos = 0;
			ypos = 0;
		}
		if (elem.equals("num") && status == LAYER)
			status = NUM;
		String key, val;
		for (Enumeration e = h.keys(); e.hasMoreElements();) {
			key = (String) e.nextElement();
			val = (String) h.get(key);
			if (key.equals("status") && status == FIELD) {
				if (val.equals("open"))
					solved = SFieldData.OPEN;
				else if (val.equals("solved"))
					solved = SFieldData.SOLVED;
				else if (val.equals("infeas"))
					solved = SFieldData.INFEAS;
				else if (val.equals("error"))
					solved = SFieldData.ERROR;
				else
					solved = SFieldData.UNKNOWN;
			}
			if (key.equals("type") && status == LAYER) {
				if (val.equals("fix"))
					type = Numfield.FIX;
				else {
					type = Numfield.SOL;
					// Each non-fix layer raises numsol and appends an empty Numfield, so later
					// setElem calls at index numsol have a layer to write to.
					numsol++;
					indata.addLayer(new Numfield());
				}
			}
			if (key.equals("xpos") && status == NUM) {
				// Coordinates in the file are 1-based and stored 0-based.
				xpos = Integer.parseInt(val) - 1;
			}
			if (key.equals("ypos") && status == NUM) {
				ypos = Integer.parseInt(val) - 1;
			}
		}
	}

	public void endElement(String elem) {
		if (status == NUM && elem.equals("num")) {
			status = LAYER;
			saveNum();
		}

		if (status == LAYER && elem.equals("layer")) {
			status = FIELD;
			saveLayer();
		}
		if (status == FIELD && elem.equals("sudoku")) {
			status = NONE;
			saveField();
		}
	}

	public void text(String text) {
		// Non-numeric text throws NumberFormatException out of the parser to the caller of
		// parseFile.
		if (status == NUM)
			numval = Integer.parseInt(text);
	}

	public void saveNum() {
		// Fix layers write to layer 0 (FIX is 0), solution layers to layer numsol (SOL is 1).
		indata.setElem(numsol * type, xpos, ypos, numval);
		numval = 0;
		// The position advances after each value. From xpos 8, ypos 2, the next value goes to xpos
		// 0, ypos 3, so values without coordinates fill the grid row by row.
		xpos++;
		ypos += xpos / 9;
		xpos %= 9;
	}

	public void saveLayer() {

	}

	public void saveField() {
		// Status and solution count are stored only when the closing sudoku tag is seen.
		indata.setStatus(solved);
		indata.setNumSol(numsol);

	}

	public SFieldData parseFile(File file) throws Exception {
		indata = new SFieldData();
		FileReader r = new FileReader(file.getCanonicalFile());
		try {
			QDParser.parse(this, r);
		} finally {
			r.close();
		}
		return indata;

	}

}
