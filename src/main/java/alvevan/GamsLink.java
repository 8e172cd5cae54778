/*
 * Runs one solving step through an external solver process that works in its own working
 * directory. The working directory is chosen from where the class was loaded. The step writes the
 * model text, the given digits as a CSV table and the earlier solution layers as cut data, then
 * starts the solver and waits for it. ProbInput then parses the XML result. The solver command is
 * searched once and kept in a static field that all instances share.
 */
package alvevan;

import general.TextFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class creating all needed objects (input files) for GAMS execution.
 * Furthermore there are also access methods implemented, which collect the
 * results from GAMS and check newly created constraints.
 */
public class GamsLink implements SolvClassInterf {

	/**
	 * An empty string means the command has not been searched yet. It is filled on the first call
	 * to solveSud.
	 */
	static String gamscmd = "";

	/**
	 * Incremented on each call. It is used only to name the fallback working directory.
	 */
	static long counter = 0;

	public SFieldData solveSud(SFieldData data, String host) {
		String corecode = "";
		String tabsud = ",c1,c2,c3,c4,c5,c6,c7,c8,c9\n";
		SFieldData gmsresult = new SFieldData();
		ClassLoader cl = this.getClass().getClassLoader();
		Class c = this.getClass();

		String rawpath = c.getResource(c.getSimpleName() + ".class").toString();
		String path = "";
		if (rawpath.contains("jar:http")) {
			 path = System.getProperty("java.io.tmpdir");
			 if(System.getProperty("os.name").contains("Linux")) path+="/"; 
		}
		else {
		Pattern pat;
		if (rawpath.contains(".jar")) {
			// For "jar:file:/opt/app/s.jar!/alvevan/GamsLink.class", the greedy group backtracks
			// to "/opt/app/", the last slash before "s.jar!".
			pat = Pattern.compile(".*file:(.*/).*jar!.*");
		} else {
			// For "file:/home/u/sudokucore/bin/alvevan/GamsLink.class", group 1 is "/home/u/".
			pat = Pattern.compile(".*file:(.*/).*sudokucore.*");
		}
		Matcher m = pat.matcher(rawpath);
		// Group 1 is the directory holding the jar or the alvevan package folder; classes from a
		// folder of another name use the system temp dir.
		if (m.matches())
			path = m.group(1);
		else
			path = System.getProperty("java.io.tmpdir") + File.separator;
		
		}
		counter++;
		
 		File pathf = new File(path);
 		File temppath;
 		try {
			// The temp file only supplies a fresh name. It is deleted and a directory with "dir"
			// appended is made instead, e.g. "gamstmp123dir".
			File tempfile = File.createTempFile("gamstmp","", pathf);
			temppath = new File(tempfile.toString()+"dir");
			tempfile.delete();
			temppath.mkdir();
		} catch (IOException ioe) {
			System.out.println("kein Temppath!");
			// The fallback name uses the call counter, so the third call gives "gamstmp3".
			temppath = new File(path+"gamstmp"+Long.toString(counter));
			temppath.mkdir();
		}	
		// For a class loaded from a jar, getFile yields a "...jar!/data/sudoku.gms" path, which
		// TextFile.readString reads from the classpath.
		TextFile codefile = new TextFile(cl.getResource("data/sudoku.gms")
				.getFile());
		corecode = codefile.readString();
		TextFile gamsfile = new TextFile(temppath + "/sudoku.gms");
		TextFile tabfile = new TextFile(temppath + "/table.csv");
		TextFile cutfile = new TextFile(temppath + "/cutdata.txt");
		// The listing and sudout.xml are not written here. They are named so the result can be
		// read and removed afterwards.
		File listfile = new File(temppath + "/sudoku.lst");
		File putfile = new File(temppath + "/sudout.xml");
		
		try {
			gamsfile.createNewFile();
			tabfile.createNewFile();
			cutfile.delete();
			cutfile.createNewFile();
		} catch (IOException io) {		
			System.err.println("Datei kann nicht angelegt werden.");
			gmsresult.setStatus(SFieldData.ERROR);
		}
		gamsfile.writeString(corecode);
		// Layer 0 is written as rows r1 to r9, with empty cells for zeros. A row whose only digit
		// is a 5 in column 1 becomes "r1,5,,,,,,,,".
		for (int j = 0; j <= 8; j++) {
			tabsud += "r" + Integer.toString(j + 1);
			for (int i = 0; i <= 8; i++) {
				tabsud += ",";
				if (data.getElem(0, i, j) != 0)
					tabsud += data.getElem(0, i, j);
			}
			tabsud += "\n";
		}
		tabfile.writeString(tabsud);
		boolean firstflag = true;
		cutfile.writeString("");
		// Each entry reads "r<row>.c<col>.l<k> <value>", e.g. "r2.c3.l1 7". Entries are joined by
		// ",\n", and firstflag suppresses the leading separator.
		for (int k = 1; k <= data.getNumSol(); k++) {
			for (int j = 0; j <= 8; j++) {
				for (int i = 0; i <= 8; i++) {
					if (data.getElem(data.getNumSol(), i, j) != 0) {
						if (!firstflag)
							cutfile.appendString(",\n");
						else
							firstflag = false;
						cutfile.appendString("r" + Integer.toString(j + 1)
								+ ".c" + Integer.toString(i + 1) + ".l"
								+ Integer.toString(k) + " "
								+ data.getElem(k, i, j));
					}
				}
			}
		}

		try {

			if(gamscmd.equals("")) gamscmd=searchgams(data);


			// The exit value is only printed. Success is decided later from the parsed XML file.
			ProcessBuilder pb = new ProcessBuilder(gamscmd,
					gamsfile.toString(), "Curdir=" + temppath);
			pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
			Process proc = pb.start();
			proc.waitFor();
			int exitVal = proc.exitValue();
			System.out.println("Process exitValue: " + exitVal);
		} catch (FileNotFoundException ioe) {
			System.err.println("Gams konnte nicht gefunden werden.");
			gmsresult.setStatus(SFieldData.ERROR);
		} catch (IOException ioe) {
			System.err.println("Gams konnte nicht gestartet werden.");
			gmsresult.setStatus(SFieldData.ERROR);
		} catch (InterruptedException intex) {
			System.err.println("Gams wurde unterbrochen.");
			gmsresult.setStatus(SFieldData.ERROR);
		}

		// Working-Directory aufräumen

		ProbInput input = new ProbInput();
		try {
			// A successful parse replaces gmsresult entirely. If parsing fails, the earlier object
			// is kept and marked ERROR.
			gmsresult = input.parseFile(putfile);
		} catch (Exception genex) {
			System.err.println("Fehler beim Laden des Ergebnisses\n");
			gmsresult.setStatus(SFieldData.ERROR);
		}
		
		// With the host "debug", the working files and directory stay on disk.
		if(!host.equals("debug")){
		gamsfile.delete();
		tabfile.delete();
		cutfile.delete();
		listfile.delete();
		putfile.delete();
		// The directory goes last because File.delete removes only empty directories.
		temppath.delete();
		}

		// ERROR stays an error, INFEAS means no further solution (SOLVED if solutions already
		// exist, else INFEAS), otherwise the new layer is appended and status set to UNKNOWN.
		if (gmsresult.getStatus() == SFieldData.ERROR) {
			System.out.println("Gams meldet einen Fehler!");
			data.setStatus(SFieldData.ERROR);
		} else if (gmsresult.getStatus() == SFieldData.INFEAS) {
			System.out.println("Keine weitere Lösung vorhanden.");
			if (data.getNumSol() > 0)
				data.setStatus(SFieldData.SOLVED);
			else
				data.setStatus(SFieldData.INFEAS);
		} else {
			System.out.println("Lösung gefunden.");
			// Layer 1 is the first solution layer parsed from the result. It is appended, and the
			// count is raised to match.
			data.addLayer(gmsresult.getLayer(1));
			data.setNumSol(data.getNumSol() + 1);
			data.setStatus(SFieldData.UNKNOWN);
		}
		return data;
	}

	/**
	 * Outside Linux, the fixed paths are tried in order and the first existing file wins. On Linux
	 * the plain command name is used, for the process launcher to resolve. If nothing is found,
	 * the parent's search is used. An empty result still raises FileNotFoundException.
	 */
	String searchgams(SFieldData parent) throws FileNotFoundException  {
		String gamscommand = "";
		if (!System.getProperty("os.name").contains("Linux")) {
			String[] candits = { "C:\\GAMS\\48\\gams.exe",
					"C:\\GAMS\\47\\gams.exe", "C:\\GAMS\\46\\gams.exe" };
			for (String testcand : candits) {
				File testfile = new File(testcand);
				if (testfile.exists()) {
					gamscommand = testcand;
					break;
				}
			}
		} else {
			gamscommand = "gams";
		}
		
		if (gamscommand.equals("")) {
			gamscommand = parent.searchGams();
		}
		
		if (gamscommand.equals("")) {
			throw new FileNotFoundException();
		}
		
		return gamscommand;
		
	}
	

}
