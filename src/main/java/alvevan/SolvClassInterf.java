package alvevan;

/**
 * Interfaces solve class ClientLink and GamsLink
 **/
public interface SolvClassInterf {
	
	/**
	 * Returns a new SFieldData whose numsol and layers extend those of sfd; solveProblem copies
	 * only the layer at index numsol+1 from it.
	 */
	public abstract SFieldData solveSud(SFieldData sfd, String parameter) 
	throws SFieldData.AbortException;

}
