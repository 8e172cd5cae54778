/*
 * Swing front end of the solver: one main window showing the fixed digits and the first solution,
 * plus one extra window for each further solution. It holds the shared SFieldData. Button presses
 * go through EventCont into SFieldData, which calls back into the SudokuUI methods here to redraw,
 * ask for a solve mode, confirm further searches or edit the grid. Extra solution windows are
 * collected in framelist. They are closed together whenever a problem is shown again or editing
 * starts, so they never outlive the data they show.
 */
package elnetix;

import general.HelpWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import alvevan.Numfield;
import alvevan.SFieldData;
import alvevan.Solvemode;
import alvevan.SudokuUI;

public class ElneTix implements SudokuUI,ActionListener,Serializable{

    static final long serialVersionUID=2L;			

	private SFieldData sfdata;
    private JFrame myframe;
    private JButton bopen;                //Button zum Laden
    private JButton bedit;                //Button zum ändern
    private JButton bsolve;               //Button zum Lösen
    private JButton bsave;                //Button zum Speichern
    private JButton buhelp;		
    private SuLayPanel laypanel;
    private JLabel labstat;
    private JLabel labnum;
    /**
     * Holds the extra solution windows that are currently open, so that cleanup can dispose of
     * them; only showExtraLayer's frames are added here.
     */
    private ArrayList<JFrame> framelist;

    public ElneTix(SFieldData sfd) {
    	sfdata=sfd;
    	createandshowgui();
    }
 
    /**
     * Listeners are attached only here, not in the constructor. The buttons therefore do nothing
     * until start has been called, and a second call would make each press fire twice.
     */
    public void start(){
		//start Listener
    	bopen.addActionListener(new EventCont(1));
        bedit.addActionListener(new EventCont(2));
        bsolve.addActionListener(new EventCont(3));
       	bsave.addActionListener(new EventCont(4));
       	buhelp.addActionListener(new EventCont(5));
    }
    
    private void createandshowgui()	{
    	myframe=new JFrame("Sudoku-Solver");
        myframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        myframe.setLayout(new BorderLayout());

        laypanel=new SuLayPanel();

        labstat=new JLabel("Status");
        labnum=new JLabel();

        JPanel statpanel=new JPanel();
        statpanel.setLayout(new GridLayout(9,1));
        statpanel.setPreferredSize(new Dimension(130,80));
        statpanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        statpanel.add(labstat);
        statpanel.add(new JLabel(""));
        statpanel.add(labnum);


        JPanel butpanel=new JPanel();
        JButton ende=new JButton("Ende");
        // Ende is the only button that uses this class's own actionPerformed, which ends the JVM;
        // all the other buttons are wired through EventCont in start.
        ende.addActionListener(this);
        bopen=new JButton("Laden");
        bedit=new JButton("Edit");
        bsolve=new JButton("Lösen");
        bsave=new JButton("Speichern");
        buhelp=new JButton("Hilfe");
        butpanel.add(bopen);
        butpanel.add(bedit);
        butpanel.add(bsolve);
        butpanel.add(bsave);
        butpanel.add(buhelp);
        butpanel.add(ende);

        myframe.add(statpanel,BorderLayout.WEST);
        myframe.add(laypanel,BorderLayout.CENTER);
        myframe.add(butpanel,BorderLayout.PAGE_END);


        myframe.pack();


        myframe.setVisible(true);

        framelist=new ArrayList<JFrame>();
    }

    /**
     * Sends a button press to the matching SFieldData operation. The code passed in is 1 for load,
     * 2 for edit, 3 for solve, 4 for save and 5 for help; any other code does nothing.
     */
    class EventCont implements ActionListener {
    	private int ev; 			
    	public EventCont(int ev){
    		this.ev=ev;
    	}
    	
       	@Override
    	public void actionPerformed(ActionEvent aev){
    		switch(ev){
    		case 1: doload(); 
    		break;
    		case 2: doedit(); 
    		break;
    		case 3: dosolve(); 
    		break;
    		case 4: dosave(); 
    		break;
    		case 5: showHelp(); 
    		break;
    		
    		}
    	}
    	private void doload(){
    		System.out.println("Laden");
    		JFileChooser jfc=new JFileChooser();
    		// Every dialog result other than cancel leads to reading the selected file.
    		if (jfc.showOpenDialog(null)!=JFileChooser.CANCEL_OPTION) {
     			File file=jfc.getSelectedFile();
     			sfdata.readProblem(file);
     		} else {
     	        System.err.println("Kein Filename ausgewählt");
     	    }
    	}
    	
    	private void doedit(){
    		sfdata.doEdit();
    	}
    	
    	private void dosolve(){
    		System.out.println("Lösen");
    		// The 0 is the same limit that the text interface passes for its solve all command.
    		sfdata.solveProblem(0);
    	}
    	
    	private void dosave(){
    		System.out.println("Speichern");
    		JFileChooser jfc=new JFileChooser();
    		if (jfc.showSaveDialog(null)!=JFileChooser.CANCEL_OPTION) {
     			File file=jfc.getSelectedFile();
     			sfdata.saveProblem(file);
     		} else {
     	        System.err.println("Kein Filename ausgewählt");
     	    }

    	}
    	
    	private void showHelp(){
    		System.out.println("Hilfe");
    		sfdata.showHelp();
    	}
    }

	@Override
	public void displayProblem(SFieldData data){
		// Replaces the stored data with the instance passed in, then closes all extra windows
		// before the new problem is drawn.
		sfdata=data;
		cleanup();
		// Layer 0 holds the fixed digits and layer 1 the first solution. With fewer than two
		// layers, a new Numfield is passed as the solution layer in place of layer 1.
		if (data.getSize()<2){
			laypanel.displayP(data.getLayer(0), new Numfield());
		} else {
			laypanel.displayP(data.getLayer(0), data.getLayer(1));
		}
		updateStatusPanel(data.getStatus(),data.getNumSol());
        // Layers 2 up to getSize()-1 each open their own window. For example, a size of 4 opens
        // windows for layers 2 and 3.
        for (int z=2;z<=data.getSize()-1;z++){
        	framelist.add(showExtraLayer(data.getLayer(0),data.getLayer(z),z));
        }		
	}
    
    @Override
	public void showAddSol(SFieldData data){
		updateStatusPanel(data.getStatus(),data.getNumSol());
        // The newest solution is read from the layer whose index equals the current solution
        // count; for example, the third solution is read from layer 3.
        framelist.add(showExtraLayer(data.getLayer(0),data.getLayer(data.getNumSol()),data.getNumSol()));
	}
    
    @Override
	public void updateStatusPanel(int status, int numsol){
    	if (status==SFieldData.OPEN){
			labstat.setText("<HTML>Status:<br>offen</HTML>");
			labnum.setText("");
		} else if (status==SFieldData.SOLVED){
			labstat.setText("<HTML>Status:<br>gelöst</HTML>");
			labnum.setText("<HTML>Lösungszahl: "+numsol+"</HTML>");
		} else if (status==SFieldData.ERROR){
			labstat.setText("<HTML>Status:<br>Fehler</HTML>");
			labnum.setText("<HTML>Lösungszahl: "+numsol+"</HTML>");
		} else if (status==SFieldData.INFEAS){
			labstat.setText("<HTML>Status:<br>unlösbar</HTML>");
			labnum.setText("");
		} else if (status==SFieldData.UNKNOWN){
			labstat.setText("<HTML>Status:<br>unbekannt</HTML>");
			labnum.setText("<HTML>Lösungszahl: "+numsol+"</HTML>");
		}
    }
    
	private JFrame showExtraLayer(Numfield fixlayer, Numfield sollayer, int index){

		JFrame frame=new JFrame("Lösung "+index);
		int screenwidth=Toolkit.getDefaultToolkit().getScreenSize().width;
		// Windows are placed in a row 200 pixels apart, starting at x=0 for index 2, and stopped
		// 310 pixels short of the right screen edge. For example, on a 1280-pixel-wide screen
		// index 5 goes to x=600, and index 9 is held at min(1400, 970)=970.
		frame.setLocation(Math.min(200*(index-2),screenwidth-310),370);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JPanel butpanel=new JPanel();
		SuLayPanel outpanel=new SuLayPanel();
		JButton buclose=new JButton("Schließen");
		buclose.addActionListener(new Closer(frame));
		butpanel.add(buclose);
		
		outpanel.displayP(fixlayer,sollayer);
		frame.add(outpanel,BorderLayout.CENTER);
		frame.add(butpanel,BorderLayout.PAGE_END);
		frame.pack();
		frame.setVisible(true);

		return frame;
	}
	
	private void cleanup(){
		for (int i=framelist.size()-1; i>=0; i--){
			framelist.get(i).dispose();
			framelist.remove(i);
		}
	}

	@Override
	public Solvemode getmode(Solvemode sm) throws SFieldData.AbortException{
		
		ModeChoiceGui mcg=new ModeChoiceGui(myframe,sm);
		mcg.setLocationRelativeTo(myframe);
		mcg.pack();
		mcg.setVisible(true);
		Solvemode result=mcg.getMode();
		if (result==null){
			throw sfdata.new AbortException();
		}
		return result;
	}
	
	@Override
	public boolean retry(SFieldData data){
		String message="Es wurde eine Lösung gefunden. "
			+"Sollen weitere Lösungen gesucht werden?";
		int n=JOptionPane.showConfirmDialog(null,message,
           "Weitersuchen?",JOptionPane.YES_NO_OPTION);
        // Only an explicit Yes keeps the search going; No or closing the dialog returns false.
        if (n==JOptionPane.YES_OPTION){
        	return true;
        }
        return false;
	}
	
	@Override
	public void breakmessage(String message){
		JOptionPane.showMessageDialog(null,message,"Stopp",JOptionPane.ERROR_MESSAGE);
	
	}
	
	@Override
	public String searchGams(){
		String gamscommand="";
		JFrame frame=new JFrame();
		JOptionPane.showMessageDialog(frame,
			    "Gams konnte nicht gefunden werden!\nBitte gams.exe zeigen.",
			    "Fehler",
			    JOptionPane.ERROR_MESSAGE);		
		frame.dispose();
		JFileChooser jfc=new JFileChooser();
		jfc.setCurrentDirectory(new File("C:\\GAMS"));
		jfc.setFileFilter(new FileNameExtensionFilter("GAMS Programm-Datei (gams.exe)","exe"));
		if (jfc.showOpenDialog(null)!= JFileChooser.CANCEL_OPTION) {
			File file=jfc.getSelectedFile();
			gamscommand=file.getAbsolutePath();
		} else {
			System.err.println("Kein Filename ausgewählt");
		}
		return gamscommand;
	}
    
	@Override
    public Numfield doEditUI(Numfield fixlayer){
		// Closes the extra solution windows first, because they belong to the grid that is about
		// to change.
		cleanup();

    	return new Editgui2().getEditResult(myframe, fixlayer);        
    }

	public void actionPerformed(ActionEvent e){
		System.exit(0);
    }
    
    @Override
    public void showHelp(String helptext){
    	new HelpWindow("Hilfe",helptext);
    }
	
	/**
	 * Closes only the solution window it was created for, leaving the main window and the other
	 * solution windows open.
	 */
	class Closer implements ActionListener{
		
		private JFrame which;
		
		public Closer(JFrame which){
			this.which=which;
		}
		
		public void actionPerformed(ActionEvent aev){
			which.dispose();
		}
	}
}
