package alvevan;

import javax.swing.SwingUtilities;

import dallaria.SudServer;

public class SuStart  { 

	/**
	 * Main method and entry point for program
	 *  checks whether called as server, then calls SudServer.main
	 *  otherwise call SFieldData constructor
	 *  checks for local display or display of parameter declaration: convention is
	 *  first parameter -terminal or -t for terminal-only display -- all others ignored.
	 **/
	public static void main(String[] args) {
		// Everything runs on the Swing event thread, including server mode and the terminal UI.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The server switch is checked before SFieldData, so it never reaches the
                // -terminal check there.
                if (args.length > 0 && args[0].equals("-server")) {
                    SudServer.main(new String[0]);
                } else {
                    new SFieldData(args);
                }
            }
        });
	}
}
