/*
 * Defines the calls SFieldData makes on its front end: showing the field and solutions, editing
 * layer 0, choosing the solve mode, asking whether to keep solving, and showing messages or help.
 */
package alvevan;

public interface SudokuUI {
	
	public void start() ;
	
	// uses the sudoku object to display 
	public void displayProblem(SFieldData sfd);
	
	public void showAddSol(SFieldData sfd);
	
	public void updateStatusPanel(int status, int numsol);
	
	public Numfield doEditUI(Numfield deflayer);

	
	public boolean retry(SFieldData sfd);

	public void breakmessage(String message);
	
	public String searchGams();
	
      public void showHelp(String helptext);
    
      public Solvemode getmode(Solvemode sm) throws SFieldData.AbortException;
}
