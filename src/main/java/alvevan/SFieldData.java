package alvevan;

import general.TextFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import elnetix.ElneTix;
import elnetix.SudokuTUI;

/**
 * Main entrance point, calls the GUI class, contains data, reads/writes XML,
 * checks paramater passing, sets the GUI variable
 */
public class SFieldData implements Serializable {

	/**
	 * Bump this if the serialized form of SFieldData changes, or older streams will fail to
	 * deserialize with an InvalidClassException.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Status codes are plain ints written into saved files as words; saveProblem maps any value
	 * outside OPEN..ERROR to "unknown".
	 */
	public static final int OPEN = 0;

	public static final int SOLVED = 1;

	public static final int INFEAS = 2;

	public static final int ERROR = 3;

	public static final int UNKNOWN = 4;

    /*
     * the layers of the sudoku:
     * 0. layer: given numbers
     * 1. layer: first solution found
     * 2. layer: second solution found, and so on
     */
	private ArrayList<Numfield> ten;
	
	/**
	 * Stays null when the no-argument constructor is used, so any method that calls ui fails on
	 * such an instance.
	 */
	private SudokuUI ui;

    // solving status: OPEN, SOLVED, INFEAS, ERROR or UNKNOWN
    private int status;

    // number of solutions in this object
    private int numsol;

    // mode for solving: Local GAMS, remote server...
    private Solvemode sm;
    
    /**
     * Builds a bare data holder with an empty layer 0 and no UI or solve mode.
     */
    public SFieldData() {
	    ten = new ArrayList<Numfield>();
	    ten.add(new Numfield());
	    status = UNKNOWN;
	    numsol = 0;
	}
    
	/**
	 * SFieldData constructor, initializes ten array, status variable and
	 * other bookkeeping variables
	 * @param args command line arguments
	 */
	public SFieldData(String[] args) {
	    // Only the first argument is checked for the terminal switch; anything else falls back to
	    // the Swing GUI.
	    if (args.length > 0 && (args[0].equals("-terminal") || args[0].equals("-t"))) {
	    	ui = new SudokuTUI(this);
	    }
	    else {
	    	ui = new ElneTix(this);
	    }
	    ten = new ArrayList<Numfield>();
	    ten.add(new Numfield());
	    status = UNKNOWN;
	    numsol = 0;
		// The mode starts as LOCAL, so the server address is only a default shown when the user
		// switches to server mode.
		sm = new Solvemode(Solvemode.LOCAL,"sudoku-server.example");

	    // initialize and reset GUI and solve problem
	    displayProblem();
        // start runs last so the UI already shows the empty layer 0 set up above.
        ui.start();
	}

	/**
     * Sets layer i, appending it if i lies beyond the last layer.
     */
    public void setLayer(int i, Numfield layer) {
        // Appends only one layer, so an index two or more past the end stores the layer at size(),
        // not at i; callers must fill layers in ascending order.
        if (ten.size()-1 < i)
            ten.add(layer);
        else
            ten.set(i, layer);
    }
    
	/**
	 * Resets layer to Zero.
	 * 
	 * @param i The number of the layer that is to be reset
	 */
	public void resetLayer(int i) {
	    setLayer(i, new Numfield());
	}


	/**
	 * Appends a new layer with layer number ten.size().
	 * 
	 * @param nf   Layer that is to be added.
	 */
	public void addLayer(Numfield nf) {
		ten.add(nf);
	}

	/**
	 * Gets i-th Layer of ten
	 * 
	 * @param i   Index of returned Layer.
	 */
	public Numfield getLayer(int i) {
		return ten.get(i);
	}


	public void delLayer(int i) {
	    ten.remove(i);
	}
	
	/**
	 * Drops every solution layer from the top down so the indices still to remove stay valid,
	 * keeping only layer 0.
	 */
	public void resetSol() {
	    setStatus(OPEN);
	    setNumSol(0);
	    for (int i = getSize()-1; i >= 1; i--) {
	        delLayer(i);
	    }
	}

	/**
	 * Set specified element to val.
	 * 
	 * @param l     Layer index.
	 * @param x, y  Position of the element inside the layer.
	 * @param val   The number that now lies in this position
	 */
	public void setElem(int l, int x, int y, int val) {
		ten.get(l).setNum(x, y, val);
	}
	
	/**
	 * Get specified element. 
	 * 
	 * @param x, y  index of array element
	 * @param l     layer of this number: 0 for the given numbers or
	 *              index >= 1 of a solution
	 * @return      number that is set in this position
	 */
	public int getElem(int l, int x, int y){
		return ten.get(l).getNum(x,y);
	}
	
	/*
	 * number of layers
	 */
	public int getSize() { 
	    return ten.size();
	}

	public int getStatus() {
	    return status;
	}

	/**
	 * sets status flag to s
	 * @param s Value to set status flag to
	 */
	public void setStatus(int s) {
	    status = s;
    }
	
	public int getNumSol() {
	    return numsol;
	}
	
	public void setNumSol(int ns) {
	    numsol = ns;
	}
	
	
	
	
	/**
	 * Performs the following tasks:
	 * 1. inputs the sudoku field (i.e. layer 0)
	 * 2. in case a field has been input: solutions are reset and the
	 *    new field is stored as layer 0.
	 */
	public void doEdit(){
	    // The UI returns null when the user cancels, and the current puzzle and its solutions are
	    // then kept.
	    Numfield edres = ui.doEditUI(getLayer(0));
		if (edres != null) {
		    // The old solutions belong to the old puzzle, so they go before the new layer 0 is
		    // stored.
		    resetSol();
			setLayer(0, edres);
		}
		//set variables for GUI
		displayProblem();
	}


	/**
	 * Read XML file 
	 */
	public void readProblem(File file){
		// Any parse failure only prints a message and leaves the current data as it was, because
		// resetSol runs only after a successful parse.
		try {
		    ProbInput inpinst = new ProbInput();
		    SFieldData result = inpinst.parseFile(file);
	        resetSol();
	        setStatus( result.getStatus() );
	        setNumSol( result.getNumSol() );
	        // Layers are copied in ascending order, which setLayer needs to append correctly past
	        // the current end.
	        for ( int i = 0; i < result.getSize(); i++ ) {
	            setLayer(i, result.getLayer(i) );
	        }
		} catch (Exception e) {
			System.err.println("Datei konnte nicht gelesen werden!");
		}			
		//display new field
		displayProblem();
	}
	
	/**
	 * Solves sudoku sudform.
	 * @param maxsol Number of solutions to compute
	 */
	public void solveProblem(int maxsol) {
		try {
			// get a link to the solver (GAMS locally or remote server)
			sm = ui.getmode(sm);
			SolvClassInterf link;
			if (  sm.mode == Solvemode.LOCAL ) {
				link = new GamsLink();
			}
			else if ( sm.mode == Solvemode.SERVER ) {
				link = new ClientLink();
			}
			else { throw new AbortException(); }

			// the *sol layers are deleted.
			if (getStatus() != OPEN && getStatus() != UNKNOWN) {
			    resetSol();
			}
			
			if (maxsol == 0) {  // 0 means "find all solutions"
			    maxsol = 10000; // and 10000 is an assumed maximum number
			}
			// Each pass asks the solver for one more solution; the solver receives this object
			// with the solutions found so far.
			for (int rec = 1; rec <= maxsol; rec++) {
				SFieldData result = link.solveSud(this,sm.param);

				// check if current solution has not yet been saved,
				// if not, set it ten array, increment infos
				if ( result.getNumSol() > getNumSol() ) {
					setLayer(1+getNumSol(), result.getLayer(1+getNumSol()) );
				}
				setStatus(result.getStatus());
				setNumSol(result.getNumSol());

				// reasons for stopping solving
				if ( getStatus() == SOLVED || getStatus() == INFEAS || getStatus() == ERROR )
				{
					//set GUI variables
					ui.updateStatusPanel( getStatus(), getNumSol() );

					// user-defined dialog
					String message;
					if ( getStatus() == INFEAS ) {
						message = "Es wurde keine Lösung gefunden, das Sudoku ist unlösbar.";
					} else if ( getStatus() == SOLVED ) {
						message = "Es wurde keine weitere Lösung gefunden.\nGesamt "+getNumSol()+" Lösung(en).";
					} else {
						message = "Es ist ein Fehler aufgetreten.";
					}
					ui.breakmessage(message);
                    return;
				}

				// try to find one more solution
				if ( getNumSol() == 1 ) {
				  //set GUI variables to given problem
				  displayProblem();
				} else {
				  //set GUI variables and display latest solution
				  showAddSol();
				}
				// The user decides after each solution whether to search for another one.
				if (!ui.retry(this)) {
				     return;
				}
			}
		} catch (AbortException ae) {
			System.err.println("Abbruch");
			ui.breakmessage("Fehler beim Aufrufen des Servers\nBitte Server-Adresse überprüfen.");
		}
	}


	// transfers the data (sud and solutions) to the UI
	public void displayProblem() {
		ui.displayProblem(this);
	}

	/**
	 * Sets GUI help variables to an additional solution, for example, the
	 * second solution.
	 */
    public void showAddSol() {
        ui.showAddSol(this);
    }


    /**
     * Saves ProblemData object into filename as XML file
     * Structure of XML file :
     * 1. every layer is enclosed in <layer> tags
     * 2. layer type is identified by a type attribute:
     *    type=="fix" for the given problem and type=="sol" for a solution
     */
    public void saveProblem(File file){
        // writeString starts the file, and the later appendString calls add to it in order.
        TextFile outfile = new TextFile(file.getAbsolutePath());
        outfile.writeString("<?xml version=\"1.0\"?>\n");
        outfile.appendString("<!DOCTYPE sudoku SYSTEM \"http://dtd.example/sudoku.dtd\">\n<?xml-stylesheet type=\"text/xsl\" href=\"sudoku.xsl\" ?>\n");
        if (getStatus() == OPEN) {
            outfile.appendString("<sudoku status=\"open\">\n");
        } else if (getStatus() == SOLVED) {
            outfile.appendString("<sudoku status=\"solved\">\n");
        } else if (getStatus() == INFEAS) {
            outfile.appendString("<sudoku status=\"infeas\">\n");
        } else if (getStatus() == ERROR) {
            outfile.appendString("<sudoku status=\"error\">\n");
        } else {
            outfile.appendString("<sudoku status=\"unknown\">\n");
        }
        
        for (int z = 0; z < getSize(); z++) {
            
            // Layer 0 is always the given puzzle; every later layer is written as a solution.
            if ( z == 0 ) {
                outfile.appendString("<layer type=\"fix\">\n");
            } else {
                outfile.appendString("<layer type=\"sol\">\n");
            }

            for (int j = 0; j <= 8; j++)
                for (int i = 0; i <= 8; i++){
                	// empty cells (0) are not written
                    if (getElem(z,i,j) != 0){
                        // Coordinates are written 1-based, so the internal cell (0,0) appears as
                        // xpos="1" ypos="1".
                        outfile.appendString("<num xpos=\""+(i+1)+"\" ypos=\""+(j+1)+"\">"
                        				     +getElem(z,i,j)+"</num>\n");
                    }
                }
            
            outfile.appendString("</layer>\n");
        }
        outfile.appendString("</sudoku>\n");
    
    }

    
	
	public String searchGams() {
	    return (ui.searchGams());
	}

	
	public void showHelp() {
		ClassLoader cl = this.getClass().getClassLoader();
		// Reads the help text from the classpath; TextFile reads the URL path as a plain file, or
		// as a classpath resource when it points into a jar.
		TextFile codefile = new TextFile((cl.getResource("data/hilfe.txt")).getFile());
		ui.showHelp( codefile.readString());
	}

	/**
	 * Exception thrown if solving is aborted
	 */
	public class AbortException extends Exception {

		static final long serialVersionUID = 4L;
	}
}
