package alvevan;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Test helper: starts the terminal interface as SuStart does with -t and types the given lines,
 * one line a read as at a keyboard, then q. Keeps the data and what the terminal printed on
 * either stream.
 */
public class Terminal {

	/** The classic puzzle with exactly one solution, row by row, 0 for an empty cell. */
	public static final String UNIQUE =
			"530070000600195000098000060800060003400803001700020006060000280000419005000080079";
	public static final String UNIQUE_SOLUTION =
			"534678912672195348198342567859761423426853791713924856961537284287419635345286179";
	/** UNIQUE_SOLUTION without the cells r4c6, r4c9, r5c6 and r5c9: 1 and 3 can swap there. */
	public static final String TWO_SOLUTIONS =
			"534678912672195348198342567859760420426850790713924856961537284287419635345286179";

	public final SFieldData data;
	public final String out;

	public Terminal(String... lines) {
		this(keyboard(lines));
	}

	/** Starts the terminal interface reading from in, for example lines piped in at once. */
	public Terminal(InputStream in) {
		InputStream oldin = System.in;
		PrintStream oldout = System.out;
		PrintStream olderr = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(in);
		System.setOut(new PrintStream(printed, true, UTF_8));
		System.setErr(System.out);
		try {
			data = new SFieldData(new String[] { "-t" });
		} finally {
			System.setIn(oldin);
			System.setOut(oldout);
			System.setErr(olderr);
		}
		out = printed.toString(UTF_8);
	}

	static InputStream keyboard(String... lines) {
		Deque<byte[]> typed = new ArrayDeque<byte[]>();
		for (String line : lines)
			typed.add((line + "\n").getBytes(UTF_8));
		return new InputStream() {
			public int read() {
				throw new UnsupportedOperationException();
			}

			public int read(byte[] b, int off, int len) {
				byte[] line = typed.isEmpty() ? "q\n".getBytes(UTF_8) : typed.poll();
				System.arraycopy(line, 0, b, off, line.length);
				return line.length;
			}
		};
	}

	/** Writes a puzzle file in the project's XML; the first layer is the fixed one. */
	public static Path puzzleFile(Path dir, String name, String status, String... layers) throws IOException {
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\"?>\n"
				+ "<!DOCTYPE sudoku SYSTEM \"http://dtd.example/sudoku.dtd\">\n"
				+ "<?xml-stylesheet type=\"text/xsl\" href=\"sudoku.xsl\" ?>\n"
				+ "<sudoku status=\"" + status + "\">\n");
		for (int z = 0; z < layers.length; z++) {
			s.append(z == 0 ? "<layer type=\"fix\">\n" : "<layer type=\"sol\">\n");
			for (int k = 0; k < 81; k++)
				if (layers[z].charAt(k) != '0')
					s.append("<num xpos=\"" + (k % 9 + 1) + "\" ypos=\"" + (k / 9 + 1) + "\">"
							+ layers[z].charAt(k) + "</num>\n");
			s.append("</layer>\n");
		}
		return Files.writeString(dir.resolve(name), s + "</sudoku>\n");
	}

	/** The lines that the edit command reads for a puzzle of 81 digits. */
	public static List<String> rows(String grid) {
		List<String> rows = new ArrayList<String>();
		for (int j = 0; j < 9; j++)
			rows.add(String.join(" ", grid.substring(9 * j, 9 * j + 9).split("")));
		return rows;
	}

	/** Types edit with the rows of grid, then the further lines. */
	public static Terminal edited(String grid, String... more) {
		List<String> lines = new ArrayList<String>();
		lines.add("edit");
		lines.addAll(rows(grid));
		lines.addAll(List.of(more));
		return new Terminal(lines.toArray(new String[0]));
	}

	/** Layer l of data as 81 digits, row by row. */
	public static String grid(SFieldData data, int l) {
		StringBuilder s = new StringBuilder();
		for (int j = 0; j < 9; j++)
			for (int i = 0; i < 9; i++)
				s.append(data.getElem(l, i, j));
		return s.toString();
	}
}
