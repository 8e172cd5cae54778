package alvevan;

import static alvevan.Terminal.TWO_SOLUTIONS;
import static alvevan.Terminal.UNIQUE;
import static alvevan.Terminal.UNIQUE_SOLUTION;
import static alvevan.Terminal.edited;
import static alvevan.Terminal.grid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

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
		for (int l = 1; l <= 2; l++)
			assertTrue(grid(data, l).equals(UNIQUE_SOLUTION) || grid(data, l).equals(
					UNIQUE_SOLUTION.replace("859761423426853791", "859763421426851793")));
	}

	@Test
	void aDigitTwiceInARowIsInfeasible() {
		SFieldData data = edited("55" + UNIQUE.substring(2), "solve", "l").data;
		assertEquals(SFieldData.INFEAS, data.getStatus());
		assertEquals(0, data.getNumSol());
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
