/*
 * Remote contract through which ClientLink sends field data and receives a result.
 */
package alvevan;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteSolvInterf extends Remote {

		public SFieldData solveStep(SFieldData sfd) throws RemoteException;

}
