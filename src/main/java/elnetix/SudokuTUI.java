/*
 * Console front end that implements the same SudokuUI callbacks as the Swing version. start blocks
 * in a read loop that turns typed commands into SFieldData calls, and SFieldData calls back here
 * to print grids and status or to read edits and settings. Every line of input passes through
 * getinput, which splits it into space-separated tokens.
 */
package elnetix;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alvevan.Numfield;
import alvevan.SFieldData;
import alvevan.Solvemode;
import alvevan.SudokuUI;

public class SudokuTUI implements SudokuUI,Serializable{
 
    public static final long serialVersionUID=1L;
	
	private SFieldData sfdata;

	/**
	 * One reader for the whole run, so lines it has read ahead from piped input are not lost.
	 */
	private BufferedReader stdin=new BufferedReader(new InputStreamReader(System.in));
	
	public SudokuTUI(SFieldData sfd){
		sfdata=sfd;
	}
	
	@Override
	public void start(){
		waitforcommand();		
	}
	
    private void waitforcommand(){
    	System.out.println("? for help; q for exit");
    	String input="";
    	// Loops until an exit or q command sets input to q. Each command runs inside the try, so a
    	// missing file argument, a solve count that is not a number or a failure inside SFieldData
    	// is printed, and the loop then waits for the next command.
    	while (!input.equalsIgnoreCase("q")){
    		System.out.print(">");
    		String[] cmdargs=getinput();
    		try{
    			if (cmdargs.length>=1){
    				if (cmdargs[0].equals("?") || (cmdargs[0].equals("help"))) {
    					sfdata.showHelp();
    				} else if (cmdargs[0].equals("load")){
    					File file=new File(cmdargs[1]);
    					sfdata.readProblem(file);
    				} else if (cmdargs[0].equals("show")){
    					sfdata.displayProblem();
    				} else if (cmdargs[0].equals("edit")){
    					sfdata.doEdit();
    				} else if (cmdargs[0].equals("save")){
    					// The current grid is printed before it is written, so the user sees what
    					// gets saved.
    					sfdata.displayProblem();
    					File file=new File(cmdargs[1]);
    					sfdata.saveProblem(file);
    				} else if (cmdargs[0].equals("solve")){
    					// With no argument the search is limited to 50 solutions. The word all
    					// maps to 0, and any other argument must parse as an int, for example
    					// solve 5 gives 5.
    					int maxsol=0;
    					if (cmdargs.length>=2){
    						if (cmdargs[1].equals("all")){
    							maxsol=0;
    						} else {
    							maxsol=Integer.parseInt(cmdargs[1]);
    						}
    					} else {
    						maxsol=50;
    					}
    					sfdata.solveProblem(maxsol);
    				} else if ( (cmdargs[0].equals("exit")) || (cmdargs[0].equals("q")) ){
    					input="q";
    				} else {
    					System.out.println("Unbekanntes Kommando: "+cmdargs[0]);
    				}
    			}
    		} catch (Exception e){
    			System.err.println("Fehler:");
    			e.printStackTrace();
    		}
    	}
    }

	@Override
	public void breakmessage(String message){
		System.out.println(message);			
	}
	
	@Override
	public void displayProblem(SFieldData data){
		sfdata=data;
		updateStatusPanel(sfdata.getStatus(),sfdata.getNumSol());
        // Starts at 0, so layer 0 (the fixed digits) is printed first, followed by one grid for
        // each solution from 1 to getNumSol().
        for (int z=0;z<=sfdata.getNumSol();z++){
        	showExtraLayer(sfdata.getLayer(0),sfdata.getLayer(z),z);
        }
	}
	
	@Override
    public Numfield doEditUI(Numfield fixlayer){
    	// Reads nine lines, one per row. A blank line leaves that row unchanged in the new
    	// Numfield. Up to nine tokens are parsed as the digits of columns 0 to 8, for example 5 3
    	// 0 0 7 fills columns 0 to 4 of the row, and any tokens past the ninth are ignored.
    	Numfield result=new Numfield();
    	//jede Zeile
    	for (int i=0;i<=8;i++){
    		String[] input=getinput();
    		if (!input[0].equals("")){
	    		//jedes Feld
    			for (int j=0;j<=Math.min(input.length-1, 8);j++){
    				// A token containing q cancels the edit; null keeps the current puzzle.
    				if (input[j].contains("q")){
    					System.out.println("Abbruch");
    					return null;
    				}
    				result.setNum(j, i, Integer.parseInt(input[j]));
    			}
    		}
    	}
    	
    	return result;
    }
	
	@Override
	public boolean retry(SFieldData data){
		// Always asks SFieldData to keep searching, so the console never prompts between
		// solutions.
		return true;
	}
	
	@Override
	public String searchGams() {
		String gamscommand="";
		System.out.println("Gams konnte nicht gefunden werden!\nBitte den absoluten Pfad zu gams.exe angeben.");			
		String[] inp=getinput();
		// Only the first token is used, so a path is cut off at its first space. A relative path
		// is resolved against the working directory.
		gamscommand=new File(inp[0]).getAbsolutePath();	
		
		return gamscommand;
	}
	
	@Override
	public void showAddSol(SFieldData data){
		updateStatusPanel(data.getStatus(),data.getNumSol());
        showExtraLayer(data.getLayer(0),data.getLayer(data.getNumSol()),data.getNumSol());		
	}
	
	private void showExtraLayer(Numfield fixlayer, Numfield sollayer, int index){
		
		System.out.println("Layer Nummer: "+index);
		for (int i=0; i<=8; i++){
			for (int j=0; j<=8; j++){
				if (sollayer.getNum(j, i) > 0){
					System.out.print(sollayer.getNum(j, i)+" ");
				} else {
					System.out.print(sollayer.getNum(j, i)+" ");
				}
			}
			System.out.print("\n");
		}
	}
	
	@Override
	public void showHelp(String helptext){
		System.out.print(helptext);
	}
	
	@Override
	public void updateStatusPanel(int status, int numsol){
    	if (status==SFieldData.OPEN){
			System.out.println("Status: offen");
		} else if (status==SFieldData.SOLVED){
			System.out.println("Status: gelöst");
		} else if (status==SFieldData.ERROR){
			System.out.println("Status: Fehler");
		} else if (status==SFieldData.INFEAS){
			System.out.println("Status: unlösbar");
		} else if (status==SFieldData.UNKNOWN){
			System.out.println("Status: unbekannt");
		} 
		System.out.println("Anzahl Lösungen: "+numsol);
    }

	@Override
	public Solvemode getmode(Solvemode sm) {
		// Starts as a copy of sm, so a local choice given without a path keeps the previous param.
		Solvemode result=new Solvemode(sm.mode,sm.param);
		
		System.out.println("Lokal(l) oder Remote(r)-GAMS verwenden?");
		String[] inp=getinput();
		// l or L selects LOCAL, with an optional second token as the new param. Any other answer,
		// including a blank line, selects SERVER and then asks for a host, where a blank answer
		// keeps sm.param.
		if (inp[0].equalsIgnoreCase("l")){
			result.mode=Solvemode.LOCAL;
			if (inp.length==2){
				result.param=inp[1];
			}
		} else {
			result.mode=Solvemode.SERVER;
			System.out.println("Hostname oder IP-Adresse des Solver-Servers (default: "+sm.param+")?");
			inp=getinput();
			if (inp[0].equals("")){
				inp[0]=sm.param;
			}
			result.param=inp[0];
		}
		return result;
	}
	
    private String[] getinput(){

    	String input="";
    	String[] cmdargs= new String[1];
    	
    	try {
    		input=stdin.readLine();
    		// The end of the input counts as q, so an edit is cancelled and the command loop ends.
    		if (input==null) input="q";
    		// Runs of two or more spaces are collapsed into one before splitting, so solve   5
    		// becomes the tokens solve and 5. An empty line gives the single token "", which is
    		// what callers check input[0] against.
    		Pattern pat=Pattern.compile("  +");
    		Matcher mat=pat.matcher(input);
    		input=mat.replaceAll(" ");
    		cmdargs=input.split(" ");
    		for (int i=0;i<cmdargs.length;i++){
    			cmdargs[i]=cmdargs[i].trim();
    		}
    		return cmdargs;
    	} catch (Exception e){
    		System.err.println("Fehler:");
    		e.printStackTrace();
    	} 

    	return cmdargs;
    }
    
}
