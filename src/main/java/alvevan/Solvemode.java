package alvevan;

import java.io.Serializable;

/**
 *   struct-like class for knowing whether solving locally (GAMS) or server 
 **/
public class Solvemode implements Serializable 
{
    /**
     * Bump this if the fields change, because Solvemode is Serializable.
     */
    public static final long serialVersionUID = 7;
    
	public static final int LOCAL = 0;
    public static final int SERVER = 1;
    /**
     * Holds LOCAL or SERVER; solveProblem aborts on any other value.
     */
    public int mode;
    /**
     * In server mode this carries the server address typed by the user.
     */
    public String param;
    
    public Solvemode()
    {
    }
    
    public Solvemode ( int sm, String p ) {
		mode = sm;
		param = p;
	}
}
