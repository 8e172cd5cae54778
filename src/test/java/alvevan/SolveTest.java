/*
 * Each test types a puzzle through Terminal.edited, then solve and l, and checks the SFieldData
 * the run leaves: layer 0 is the puzzle, the layers from 1 on are the solutions, together with
 * status and count. One test starts a second JVM on a copy of the built classes and reads its
 * printed output instead. Another sets the static GamsLink.gamscmd to a command that does not
 * exist and resets it in a finally block, because the field is shared by every later test in the
 * JVM.
 */
package alvevan;

import static alvevan.Terminal.TWO_SOLUTIONS;
import static alvevan.Terminal.UNIQUE;
import static alvevan.Terminal.UNIQUE_SOLUTION;
import static alvevan.Terminal.edited;
import static alvevan.Terminal.grid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Solving with the local GAMS, typed as solve then l in the terminal interface. */
class SolveTest {

	@Test
	void uniquePuzzleGivesItsSolution() {
		SFieldData data = edited(UNIQUE, "solve", "l").data;
		assertEquals(UNIQUE_SOLUTION, grid(data, 1));
		assertEquals(SFieldData.SOLVED, data.getStatus());
		assertEquals(1, data.getNumSol());
	}

	@Test
	void twoSolutionsComeOneAfterTheOther() {
		SFieldData data = edited(TWO_SOLUTIONS, "solve", "l").data;
		assertEquals(SFieldData.SOLVED, data.getStatus());
		assertEquals(2, data.getNumSol());
		assertNotEquals(grid(data, 1), grid(data, 2));
		// The two solutions differ only where 1 and 3 swap in rows 4 and 5: row 4 "859761423"
		// becomes "859763421" and row 5 "426853791" becomes "426851793". Each found layer must be
		// one of the two, in either order.
		for (int l = 1; l <= 2; l++)
			assertTrue(grid(data, l).equals(UNIQUE_SOLUTION) || grid(data, l).equals(
					UNIQUE_SOLUTION.replace("859761423426853791", "859763421426851793")));
	}

	@Test
	void aDigitTwiceInARowIsInfeasible() {
		// "55" turns the first row's 5 3 into 5 5, so two 5s share row 1 and no solution can
		// exist.
		SFieldData data = edited("55" + UNIQUE.substring(2), "solve", "l").data;
		assertEquals(SFieldData.INFEAS, data.getStatus());
		assertEquals(0, data.getNumSol());
	}

	/** Classes in a folder without "sudokucore" but with ".jar" in its name, not a jar file. */
	@Test
	void aStartFromAClassFolderOfAnotherNameSolves(@TempDir Path dir) throws Exception {
		Path built = Path.of(GamsLink.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path classes = dir.resolve("klassen.jar.d");
		// Files.walk lists each directory before its contents, and the root maps to classes
		// itself. So each Files.copy of a directory creates it before its files are copied in.
		try (Stream<Path> files = Files.walk(built)) {
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, classes.resolve(built.relativize(f).toString()));
		}
		List<String> lines = Terminal.rows(UNIQUE);
		lines.add(0, "edit");
		lines.addAll(List.of("solve", "l", "q"));
		Files.write(dir.resolve("in.txt"), lines);
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classes.toString(), "alvevan.SuStart", "-t").redirectErrorStream(true)
				.redirectInput(dir.resolve("in.txt").toFile()).redirectOutput(dir.resolve("out.txt").toFile()).start();
		try {
			// The child is killed in finally, so a hung run does not outlive the test.
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		} finally {
			p.destroyForcibly();
		}
		String out = Files.readString(dir.resolve("out.txt"));
		assertTrue(out.contains("5 3 4 6 7 8 9 1 2") && out.contains("Gesamt 1 Lösung(en)."), out);
	}

	@Test
	void withoutGamsTheSolveEndsInErrorAndKeepsThePuzzle() {
		GamsLink.gamscmd = "gams-nicht-installiert";
		try {
			Terminal t = edited(UNIQUE, "solve", "l");
			assertTrue(t.out.contains("Es ist ein Fehler aufgetreten."));
			assertEquals(SFieldData.ERROR, t.data.getStatus());
			assertEquals(UNIQUE, grid(t.data, 0));
			assertEquals(0, t.data.getNumSol());
		} finally {
			GamsLink.gamscmd = "";
		}
	}
}
