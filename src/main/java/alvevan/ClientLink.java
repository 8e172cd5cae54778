/*
 * Sends field data to a remote solver and returns the server's answer. It looks up the name
 * "SudServer" in the RMI registry on the given host. Any lookup or call failure is reported and
 * turned into an AbortException.
 */
package alvevan;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class ClientLink implements SolvClassInterf {

	public SFieldData solveSud(SFieldData data, String host)
			throws SFieldData.AbortException {

		// Only the count, the status and the layers 0 to getNumSol are copied. With two solutions,
		// layers 0, 1 and 2 are sent.
		SFieldData strippeddata = new SFieldData();

		strippeddata.setNumSol(data.getNumSol());
		strippeddata.setStatus(data.getStatus());
		for (int i = 0; i <= data.getNumSol(); i++)
			// Schleife ueber alle Schichten
			strippeddata.setLayer(i, data.getLayer(i));

		// The default security manager is installed before the registry lookup, and only when none
		// is set.
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new SecurityManager());
		}
		try {
			String name = "SudServer";
			Registry registry = LocateRegistry.getRegistry(host);
			RemoteSolvInterf servinst = (RemoteSolvInterf) registry.lookup(name);
			return servinst.solveStep(strippeddata);
		} catch (Exception e) {
			System.err.println("Fehler beim Aufruf des Servers");
			// AbortException is an inner class of SFieldData, so it is created through the data
			// instance.
			throw data.new AbortException();
		}
	}
}
