/*
 * Runs the remote solver service. It exports one instance on a fixed port and binds the stub as
 * "SudServer" in the local registry, which is the name ClientLink looks up. Each remote call logs
 * the caller, solves one step locally with GamsLink, shows the result through the text UI and
 * returns it.
 */
package dallaria;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;

import alvevan.GamsLink;
import alvevan.RemoteSolvInterf;
import alvevan.SFieldData;
import alvevan.SudokuUI;

import elnetix.SudokuTUI;

public class SudServer implements RemoteSolvInterf {

	public static void main(String[] args) {

		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new SecurityManager());
		}
		try {
			String name = "SudServer";
			RemoteSolvInterf server = new SudServer();
			// Port 2009 carries the remote calls. Clients locate the stub through the registry,
			// not through this port.
			RemoteSolvInterf stub = (RemoteSolvInterf) UnicastRemoteObject.exportObject(server, 2009);
            // The no-argument registry is on the local host at the default port. If it is not
            // running, rebind fails, is caught and the process exits with code 1.
            Registry registry = LocateRegistry.getRegistry();
            registry.rebind(name, stub);
            System.out.println("SudokuSolver gestartet.");
		} catch (Exception e) {
            System.err.println("Fehler beim Starten des SudokuSolver");
            e.printStackTrace();
            System.exit(1); 
		}
	}

	public SFieldData solveStep(SFieldData sfd) throws RemoteException {

		String clientname = "";
		try {
			clientname = RemoteServer.getClientHost();
		} catch (ServerNotActiveException snae) {
			System.out.println("Server nicht aktiv!");
		}
		System.out.println("Aufruf von " + clientname);
		SudokuUI servui = new SudokuTUI(sfd);

		// Jetzt Problem lösen

		GamsLink gamsl = new GamsLink();
		// The empty host is not "debug", so the working files are deleted after each step.
		SFieldData resdata = gamsl.solveSud(sfd, "");
		System.out.println("Erfolgreich");
		servui.displayProblem(resdata);
		System.out.println("Ok");
		return resdata;
	}
}
