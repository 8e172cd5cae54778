/*
 * Each test runs the terminal interface through Terminal and inspects the data and printed text it
 * leaves. Before each test a new temporary directory gets geloest.xml, holding UNIQUE as the fixed
 * layer, UNIQUE_SOLUTION as the solution layer and status solved, and assertSolvedPuzzle checks
 * exactly that state. The failure tests load this file first, so the same check afterwards proves
 * that a failed load or a cancelled edit kept the puzzle.
 */
package alvevan;

import static alvevan.Terminal.UNIQUE;
import static alvevan.Terminal.UNIQUE_SOLUTION;
import static alvevan.Terminal.grid;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The terminal interface's load, save, help and edit commands. */
class TerminalTest {

	@TempDir
	Path dir;

	/** A file holding UNIQUE with its solution, status solved. */
	Path solved;

	@BeforeEach
	void writeSolvedPuzzle() throws IOException {
		solved = Terminal.puzzleFile(dir, "geloest.xml", "solved", UNIQUE, UNIQUE_SOLUTION);
	}

	void assertSolvedPuzzle(SFieldData data) {
		assertEquals(UNIQUE, grid(data, 0));
		assertEquals(UNIQUE_SOLUTION, grid(data, 1));
		assertEquals(SFieldData.SOLVED, data.getStatus());
		assertEquals(1, data.getNumSol());
	}

	@Test
	void loadReadsLayersAndStatus() throws IOException {
		assertSolvedPuzzle(new Terminal("load " + solved).data);
	}

	@Test
	void saveThenLoadGivesSameData() throws IOException {
		Path copy = dir.resolve("kopie.xml");
		// Save and load run in separate terminals, so the second run can get the puzzle back only
		// through the written file.
		new Terminal("load " + solved, "save " + copy);
		assertSolvedPuzzle(new Terminal("load " + copy).data);
	}

	@Test
	void loadingAWrongFileKeepsThePuzzle() throws IOException {
		String xml = Files.readString(solved);
		// The four inputs are a missing file, plain text, the XML cut off halfway, and a layer
		// element closed by a tag of another name.
		Path[] wrong = { dir.resolve("fehlt.xml"),
				Files.writeString(dir.resolve("text.txt"), "Dies ist kein Sudoku.\n"),
				Files.writeString(dir.resolve("abgeschnitten.xml"), xml.substring(0, xml.length() / 2)),
				Files.writeString(dir.resolve("falschesende.xml"), xml.replace("</layer>", "</lager>")) };
		for (Path file : wrong) {
			Terminal t = new Terminal("load " + solved, "load " + file);
			assertTrue(t.out.contains("Datei konnte nicht gelesen werden!"), file.toString());
			assertSolvedPuzzle(t.data);
		}
	}

	@Test
	void helpPrintsTheHelpText() throws IOException {
		String help = new String(getClass().getClassLoader().getResourceAsStream("data/hilfe.txt")
				.readAllBytes(), UTF_8);
		// This checks contains rather than equals, because out holds everything the run printed,
		// not just the help.
		assertTrue(new Terminal("?").out.contains(help));
	}

	@Test
	void editSetsTheGivenDigitsAndDropsSolutions() throws IOException {
		// Row 5 (characters 36 to 44) is emptied and typed as an empty line, so an empty row must
		// read as nine zeros. Loading the solved file first shows that edit drops its solution
		// layer.
		String typed = UNIQUE.substring(0, 36) + "000000000" + UNIQUE.substring(45);
		java.util.List<String> rows = Terminal.rows(typed);
		rows.set(4, "");
		rows.add(0, "edit");
		rows.add(0, "load " + solved);
		SFieldData data = new Terminal(rows.toArray(new String[0])).data;
		assertEquals(typed, grid(data, 0));
		assertEquals(1, data.getSize());
		assertEquals(0, data.getNumSol());
		assertEquals(SFieldData.OPEN, data.getStatus());
	}

	@Test
	void pipedLinesAreAllReadAndTheirEndEndsTheProgram() {
		java.util.List<String> lines = Terminal.rows(UNIQUE);
		lines.add(0, "edit");
		// The whole input is one stream that ends without a q, so the program must stop at its
		// end. The counter ends counts reads past the end, and more than two fail the test.
		Terminal t = new Terminal(new ByteArrayInputStream((String.join("\n", lines) + "\nshow\n")
				.getBytes(UTF_8)) {
			int ends;

			public synchronized int read(byte[] b, int off, int len) {
				int n = super.read(b, off, len);
				if (n < 0 && ++ends > 2)
					throw new AssertionError("Eingabe wird nach ihrem Ende weiter gelesen");
				return n;
			}
		});
		assertEquals(UNIQUE, grid(t.data, 0));
	}

	@Test
	void qCancelsTheEditAndKeepsThePuzzle() throws IOException {
		// The edit is broken off by q in the middle of the third row, so the loaded puzzle must
		// stay as it was.
		Terminal t = new Terminal("load " + solved, "edit", "1 2 3", "4 5 6", "7 q");
		assertTrue(t.out.contains("Abbruch"));
		assertSolvedPuzzle(t.data);
	}
}
