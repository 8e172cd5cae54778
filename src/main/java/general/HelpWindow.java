package general;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Simple window with a text field and several lines displayed by given string.
 */
public class HelpWindow extends JFrame {

	/** Constructor containing local action listener class.
	* @param caption String to be displayed as window caption. 
	* @param helptext String to be displayed as window content. 
	 */
	public HelpWindow(String caption, String helptext) {

		// Frame closes via dispose only, so closing the help window releases it without ending the
		// application.
		super(caption);
		
		// Fenster Einstellungen bearbeiten
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		Container contentPane = getContentPane();
		JPanel pane1 = new JPanel();
		pane1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pane1.setLayout(new BorderLayout());
		contentPane.add(pane1);

		// Definition des Text-Feldes

		JTextArea txtfield = new JTextArea();
		
        // Read-only display; line wrapping with word boundaries plus a never-shown horizontal
        // scrollbar keeps long help lines inside the 550x350 viewport.
        txtfield.setEditable(false);
        txtfield.setMargin(new Insets(5, 5, 5, 5));
        txtfield.setLineWrap(true);
        txtfield.setWrapStyleWord(true);
        Dimension dim = new Dimension(550, 350);
        JScrollPane scrollPane = new JScrollPane(txtfield);
        scrollPane.setPreferredSize(dim);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        pane1.add(scrollPane, BorderLayout.CENTER);

		// Button Schliessen anlegen, Listener anfuegen und anzeigen
		JButton buend = new JButton("Schließen");
		// CloseHelp is an inner class so it can dispose this exact window instance.
		buend.addActionListener(new CloseHelp());
		JPanel pane2 = new JPanel();
		pane2.add(buend);
		pane1.add(pane2, BorderLayout.PAGE_END);

		// Hilftext auf Text-Feld darstellen
		
		txtfield.setText(helptext);
		// Moves the caret back to the start after setText, so the view opens at the top of the
		// text instead of scrolled to its end.
		txtfield.setCaretPosition(0);

		// Pack must run after all components are added so the preferred scroll pane size is
		// honoured before showing.
		pack();
		setVisible(true);

	}

	/** Action listener class for closing help window. */
	class CloseHelp implements ActionListener {
		public CloseHelp() {
		}

		/** Implementation of listeners actionPerformed for closing help window.
		* @param aev given action event.
		*/
		public void actionPerformed(ActionEvent aev) {
			HelpWindow.this.dispose();
		}
	}

}
