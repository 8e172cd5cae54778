package elnetix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Test helper: finds the windows and components a user sees, and presses buttons. */
class Gui {

	static final String OK = UIManager.getString("OptionPane.okButtonText");
	static final String YES = UIManager.getString("OptionPane.yesButtonText");
	static final String CANCEL = UIManager.getString("OptionPane.cancelButtonText");

	static String title(Window w) {
		return w instanceof Frame ? ((Frame) w).getTitle()
				: w instanceof Dialog ? ((Dialog) w).getTitle() : "";
	}

	/** Waits up to 30 s for a showing window that fits. */
	static Window window(Predicate<Window> fits) throws InterruptedException {
		for (int wait = 0; wait < 600; wait++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && fits.test(w))
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("Fenster erscheint nicht");
	}

	static Window window(String title) throws InterruptedException {
		return window(w -> title.equals(title(w)));
	}

	/** The components of type c below root, in the order they were added. */
	static <T> List<T> all(Component root, Class<T> c) {
		List<T> found = new ArrayList<T>();
		if (c.isInstance(root))
			found.add(c.cast(root));
		if (root instanceof Container)
			for (Component child : ((Container) root).getComponents())
				found.addAll(all(child, c));
		return found;
	}

	/** The position of cell (i, j) among the cells of a grid built box by box. */
	static int cell(int i, int j) {
		return ((j / 3) * 3 + i / 3) * 9 + (j % 3) * 3 + i % 3;
	}

	/** Presses the button with this text on the event thread, not waiting for what it opens. */
	static void press(Window w, String text) {
		for (AbstractButton b : all(w, AbstractButton.class))
			if (text.equals(b.getText())) {
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		throw new AssertionError("Kein Knopf " + text);
	}

	/** Runs call on the event thread; the future ends when call returns, after its dialogs. */
	static <T> CompletableFuture<T> later(Callable<T> call) {
		CompletableFuture<T> result = new CompletableFuture<T>();
		SwingUtilities.invokeLater(() -> {
			try {
				result.complete(call.call());
			} catch (Exception e) {
				result.completeExceptionally(e);
			}
		});
		return result;
	}

	/** Waits until the event thread has done what was asked of it so far. */
	static void idle() throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
	}

	static void disposeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
