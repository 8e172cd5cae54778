/*
 * The tests run in a fixed order because the second creates the RMI registry on port 1099 in this
 * JVM and runs SudServer.main there, and both stay for later tests. The first test therefore runs
 * before any of that, and its solve must print the server error and leave the puzzle open with no
 * solution.
 */
package dallaria;

import static alvevan.Terminal.UNIQUE;
import static alvevan.Terminal.UNIQUE_SOLUTION;
import static alvevan.Terminal.edited;
import static alvevan.Terminal.grid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import alvevan.SFieldData;
import alvevan.Terminal;

/** Solving on the solver server, typed as solve, r and the host in the terminal interface. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SudServerTest {

	/**
	 * This is part of the message printed when the server call fails; its absence in the second
	 * test shows that the solve reached the server.
	 */
	static final String NO_SERVER = "Fehler beim Aufrufen des Servers";

	@Test
	@Order(1)
	void withoutServerTheSolveStopsAndKeepsThePuzzle() {
		Terminal t = edited(UNIQUE, "solve", "r", "localhost");
		assertTrue(t.out.contains(NO_SERVER));
		assertEquals(UNIQUE, grid(t.data, 0));
		assertEquals(SFieldData.OPEN, t.data.getStatus());
		assertEquals(0, t.data.getNumSol());
	}

	@Test
	@Order(2)
	void theServerSolvesForAClient() throws Exception {
		LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
		SudServer.main(new String[0]);
		Terminal t = edited(UNIQUE, "solve", "r", "localhost");
		assertFalse(t.out.contains(NO_SERVER));
		assertEquals(UNIQUE_SOLUTION, grid(t.data, 1));
		assertEquals(SFieldData.SOLVED, t.data.getStatus());
		assertEquals(1, t.data.getNumSol());
	}
}
