package general;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.FileTime;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This extension of the java File class adds methods for directly reading and
 * writing text to/from file.
 */

public class TextFile extends File {

	/**
	 * Class version number. (To make eclipse happy)
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Simple constructor simply constructing the off File class.
	 */
	public TextFile(String path) {
		super(path);
	}

	/**
	 * Simple method writing a string to a text file.
	 * 
	 * @param text
	 *            Text to be written to file. A previous content of the file
	 *            will be overwritten.
	 */
	public void writeString(String text) {
		FileWriter fwr;
		try {
			// Overwrites any previous content; on IOException only a message is printed and the
			// caller is not told.
			fwr = new FileWriter(super.getCanonicalFile());
			try {
				BufferedWriter bwr = new BufferedWriter(fwr);
				bwr.write(text);
				bwr.flush();
			} finally {
				fwr.close();
			}
		} catch (IOException ioe) {
			System.err.println("Datei kann nicht geschrieben werden!");
		}
	}

	/**
	 * Simple method for writing a string to a text file but appending to the
	 * file content. If the file does not exist, it will be created.
	 * 
	 * @param text
	 *            Text to be written to file. A previous content of the file
	 *            will not be overwritten, but will be continued with the
	 *            provided string.
	 */
	public void appendString(String text) {
		FileWriter fwr;
		try {
			// The second argument true appends; the file is created if missing.
			fwr = new FileWriter(super.getCanonicalFile(), true);
			try {
				BufferedWriter bwr = new BufferedWriter(fwr);
				bwr.append(text);
				bwr.flush();
			} finally {
				fwr.close();
			}
		} catch (IOException ioe) {
			System.err.println("Datei kann nicht geschrieben werden!");
		}
	}

	/**
	 * Simple method reading a file and putting all lines within the file in a
	 * String, one line after another separated by the line-ending character
	 * (\n).
	 * 
	 * @return String of the whole file (All the lines separated by newlines
	 *         (\n)).
	 */
	public String readString() {
		String text = "";
		InputStream is;
		try {
			// Paths inside a jar are read as classpath resources: backslashes become slashes, then
			// group 3 is the entry after "!/", e.g. "x.jar!/data/a.gms" gives "data/a.gms". Any
			// other path, even one with ".jar" in a folder name, is read as a plain file.
			Pattern pat0 = Pattern.compile("\\\\");
			Matcher m0 = pat0.matcher(toString());
			Pattern pat = Pattern.compile("(file:)?(.*\\.jar)![/\\\\](.*)");
			Matcher m = pat.matcher(m0.replaceAll("/"));
			if(toString().contains(".jar") && m.matches()){
				ClassLoader cl = this.getClass().getClassLoader();
				is = cl.getResourceAsStream(m.group(3));
				if (is == null) throw new FileNotFoundException(m.group(3));
			}
			else {
			is = new FileInputStream(this);
			}
			// Read as UTF-8; every line, the last one included, gets a trailing "\n", so an empty
			// file yields "".
			BufferedReader buffr = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			String zeile;
			while ((zeile = buffr.readLine()) != null) {
				text += zeile + "\n";
			}
			buffr.close();
		} catch (IOException exc) {
			System.err.print("Datei konnte nicht geöffnet werden.\n");
			// On failure an error text is returned instead of the content, so callers cannot tell
			// it apart from real file content.
			return "Fehler! Datei konnte nicht geöffnet werden.";
		}
		return text;
	}

	

	Date getModDate() { 
		Date dt = null;
		try { 
			// Uses the link's own time, not its target's; returns null if the time cannot be read.
			FileTime ft = Files.getLastModifiedTime(toPath(),LinkOption.NOFOLLOW_LINKS);
		    dt = new Date(ft.toMillis());
		    
		}
		catch ( IOException e ) {
		
		e.printStackTrace(); 
		}
		return dt;		
	}
	
}
