/*
 * getEditResult runs on the event thread through Gui.later, and its future completes only when the
 * dialog closes. Meanwhile the test thread finds the window titled Edit, acts on it with
 * invokeAndWait or press, and then reads the future, waiting at most 30 s. After each test every
 * window is disposed.
 */
package elnetix;

import static elnetix.Gui.all;
import static elnetix.Gui.cell;
import static elnetix.Gui.press;
import static elnetix.Gui.window;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import alvevan.Numfield;

/** The edit dialogs: Editgui2 steps cells by clicks, Editgui takes typed digits. */
class EditguiTest {

	CompletableFuture<Numfield> result;
	Window dialog;
	/**
	 * The dialog's labels come box by box, so cells.get(cell(i, j)) is the cell in column i, row
	 * j.
	 */
	List<JLabel> cells;

	@AfterEach
	void close() throws Exception {
		Gui.disposeAll();
	}

	/** Opens Editgui2 on a layer holding a 9 at (8, 8). */
	void openClickDialog() throws Exception {
		Numfield layer = new Numfield();
		layer.setNum(8, 8, 9);
		result = Gui.later(() -> new Editgui2().getEditResult(null, layer));
		dialog = window("Edit");
		cells = all(dialog, JLabel.class);
	}

	JLabel click(int i, int j) throws Exception {
		JLabel label = cells.get(cell(i, j));
		// The left-button press is dispatched to the label's parent. invokeAndWait returns only
		// after it is handled, so the returned label already shows the new text.
		SwingUtilities.invokeAndWait(() -> label.getParent().dispatchEvent(new MouseEvent(
				label.getParent(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		return label;
	}

	@Test
	void clicksStepACellThroughTheDigits() throws Exception {
		openClickDialog();
		// Ten clicks on an empty cell run through 1 to 9 and back to empty.
		for (String expected : new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "" })
			assertEquals(expected, click(4, 4).getText());
	}

	@Test
	void equalDigitsInARowColumnOrBoxAreRedUntilTheClashGoes() throws Exception {
		openClickDialog();
		JLabel first = click(0, 0);
		// (5, 0) shares row 0 with (0, 0), (0, 5) shares its column and (1, 1) its box. Each
		// partner's first click makes it 1 and clashes with (0, 0); its second click makes it 2
		// and clears the clash. No two of the 2s share a row, column or box.
		int[][] partners = { { 5, 0 }, { 0, 5 }, { 1, 1 } };
		for (int[] p : partners) {
			JLabel other = click(p[0], p[1]);
			assertEquals(Color.RED, first.getForeground());
			assertEquals(Color.RED, other.getForeground());
			click(p[0], p[1]);
			assertEquals(Color.BLACK, first.getForeground());
			assertEquals(Color.BLACK, other.getForeground());
		}
		press(dialog, Gui.OK);
		Numfield edited = result.get(30, SECONDS);
		assertEquals(1, edited.getNum(0, 0));
		for (int[] p : partners)
			assertEquals(2, edited.getNum(p[0], p[1]));
		assertEquals(9, edited.getNum(8, 8));
		// (4, 4) is never clicked in this test, so it comes back as 0, and the preset 9 at (8, 8)
		// is kept.
		assertEquals(0, edited.getNum(4, 4));
	}

	@Test
	void cancelOrClosingReturnsNull() throws Exception {
		openClickDialog();
		click(0, 0);
		press(dialog, Gui.CANCEL);
		assertNull(result.get(30, SECONDS));
		openClickDialog();
		Window closing = dialog;
		// Closing the window through its close event must return null, just as Cancel does.
		SwingUtilities.invokeLater(() -> closing.dispatchEvent(
				new WindowEvent(closing, WindowEvent.WINDOW_CLOSING)));
		assertNull(result.get(30, SECONDS));
	}

	@Test
	void eachDialogUsedAgainAfterCancelReturnsTheField() throws Exception {
		Numfield layer = new Numfield();
		layer.setNum(8, 8, 9);
		// The same dialog object is used again after Cancel, once for Editgui and once for
		// Editgui2. OK on the second call must return the field with its 9.
		for (Editgui gui : new Editgui[] { new Editgui(), new Editgui2() }) {
			result = Gui.later(() -> gui.getEditResult(null, layer));
			press(window("Edit"), Gui.CANCEL);
			assertNull(result.get(30, SECONDS));
			result = Gui.later(() -> gui.getEditResult(null, layer));
			press(window("Edit"), Gui.OK);
			assertEquals(9, result.get(30, SECONDS).getNum(8, 8));
		}
	}

	@Test
	void typedDigitsComeBackAndANonNumberGivesZero() throws Exception {
		Numfield layer = new Numfield();
		layer.setNum(4, 4, 5);
		result = Gui.later(() -> new Editgui().getEditResult(null, layer));
		List<JTextField> fields = all(window("Edit"), JTextField.class);
		// The text is set on the event thread; "x" is no number and must come back as 0, while the
		// untouched 5 at (4, 4) is kept.
		SwingUtilities.invokeAndWait(() -> {
			fields.get(cell(0, 0)).setText("7");
			fields.get(cell(3, 2)).setText("x");
		});
		press(window("Edit"), Gui.OK);
		Numfield typed = result.get(30, SECONDS);
		assertEquals(7, typed.getNum(0, 0));
		assertEquals(0, typed.getNum(3, 2));
		assertEquals(5, typed.getNum(4, 4));
	}
}
