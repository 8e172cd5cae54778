/*
 * The main window is started by building SFieldData with no arguments on the event thread, and
 * each test then drives it as a user would. Buttons are pressed by their text, dialogs are found
 * by their titles, and files come in through the file chooser. Because press does not wait,
 * Gui.idle is called before data is checked, so the event thread has finished the work first.
 * After each test all windows are disposed.
 */
package elnetix;

import static alvevan.Terminal.TWO_SOLUTIONS;
import static alvevan.Terminal.UNIQUE;
import static alvevan.Terminal.UNIQUE_SOLUTION;
import static alvevan.Terminal.grid;
import static alvevan.Terminal.puzzleFile;
import static elnetix.Gui.all;
import static elnetix.Gui.press;
import static elnetix.Gui.window;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import alvevan.SFieldData;

/** The main window as SuStart opens it without a switch. */
class ElneTixTest {

	@TempDir
	Path dir;

	SFieldData data;
	Window main;

	@BeforeEach
	void start() throws Exception {
		data = Gui.later(() -> new SFieldData(new String[0])).get(30, SECONDS);
		main = window("Sudoku-Solver");
	}

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	/** Loads the file through Laden and the file chooser. */
	void load(Path file) throws Exception {
		press(main, "Laden");
		// The chooser's window is found because it holds a JFileChooser, not by its title.
		JFileChooser chooser = all(window(w -> !all(w, JFileChooser.class).isEmpty()),
				JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file.toFile());
			// approveSelection acts as the approve button does, and the following idle call waits
			// until the event thread has handled the load.
			chooser.approveSelection();
		});
		Gui.idle();
	}

	static String labels(Window w) {
		return all(w, JLabel.class).stream().map(JLabel::getText).collect(Collectors.joining(" "));
	}

	/** The grid of w shows sol, with the digits of fix in black and the others not. */
	static void assertGrid(Window w, String fix, String sol) {
		// The labels come box by box inside the first SuLayPanel, while k runs row by row. For
		// example, k = 10 (column 1, row 1) maps to cell(1, 1) = 4.
		List<JLabel> cells = all(all(w, SuLayPanel.class).get(0), JLabel.class);
		for (int k = 0; k < 81; k++) {
			JLabel cell = cells.get(Gui.cell(k % 9, k / 9));
			assertEquals(sol.substring(k, k + 1), cell.getText());
			// A cell must be black exactly where fix has a digit.
			assertEquals(fix.charAt(k) != '0', Color.BLACK.equals(cell.getForeground()));
		}
	}

	@Test
	void startShowsTheWindowAndALoadedPuzzle() throws Exception {
		assertEquals(List.of("Laden", "Edit", "Lösen", "Speichern", "Hilfe", "Ende"),
				all(main, JButton.class).stream().map(JButton::getText).collect(Collectors.toList()));
		assertTrue(labels(main).contains("unbekannt"));
		load(puzzleFile(dir, "geloest.xml", "solved", UNIQUE, UNIQUE_SOLUTION));
		assertGrid(main, UNIQUE, UNIQUE_SOLUTION);
		assertTrue(labels(main).contains("gelöst"));
		assertTrue(labels(main).contains("Lösungszahl: 1"));
	}

	@Test
	void hilfeShowsTheHelpText() throws Exception {
		press(main, "Hilfe");
		String help = new String(getClass().getClassLoader().getResourceAsStream("data/hilfe.txt")
				.readAllBytes(), UTF_8);
		assertEquals(help, all(window("Hilfe"), JTextArea.class).get(0).getText());
	}

	@Test
	void abbruchInTheModeDialogLeavesThePuzzleUnsolved() throws Exception {
		// Abbruch in the mode dialog leads to a Stopp message. After its OK, the puzzle with two
		// solutions keeps status open, no solution and its single layer.
		load(puzzleFile(dir, "offen.xml", "open", TWO_SOLUTIONS));
		press(main, "Lösen");
		press(window("Solve-Modus"), "Abbruch");
		press(window("Stopp"), Gui.OK);
		Gui.idle();
		assertEquals(SFieldData.OPEN, data.getStatus());
		assertEquals(0, data.getNumSol());
		assertEquals(1, data.getSize());
	}

	@Test
	void solvingShowsEachSolutionInItsWindow() throws Exception {
		load(puzzleFile(dir, "offen.xml", "open", TWO_SOLUTIONS));
		press(main, "Lösen");
		press(window("Solve-Modus"), "Ok");
		// Each Yes continues the search: the first brings solution 2 in a window of its own, and
		// the second ends with the Stopp message reporting the total.
		press(window("Weitersuchen?"), Gui.YES);
		Window second = window("Lösung 2");
		press(window("Weitersuchen?"), Gui.YES);
		Window stop = window("Stopp");
		assertTrue(all(stop, JOptionPane.class).get(0).getMessage().toString()
				.contains("Gesamt 2 Lösung(en)"));
		press(stop, Gui.OK);
		Gui.idle();
		assertEquals(SFieldData.SOLVED, data.getStatus());
		assertEquals(2, data.getNumSol());
		assertNotEquals(grid(data, 1), grid(data, 2));
		// The main window shows solution 1 and the second window solution 2, both with the digits
		// of TWO_SOLUTIONS in black.
		assertGrid(main, TWO_SOLUTIONS, grid(data, 1));
		assertGrid(second, TWO_SOLUTIONS, grid(data, 2));
	}
}
