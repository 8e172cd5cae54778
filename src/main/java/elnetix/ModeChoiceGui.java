/*
 * Shows a modal dialog for choosing between solving with local GAMS and solving on a server whose
 * parameter is typed into a text field. The text field is enabled only while the server button is
 * selected. Pressing Ok stores the chosen mode and the text in a new Solvemode. Pressing Abbruch
 * or closing the window stores null instead. getMode returns that result.
 */
package elnetix;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import alvevan.Solvemode;

public class ModeChoiceGui 
	extends JDialog
	implements ActionListener, PropertyChangeListener
{
	JTextField txtfield; 
	/**
	 * The label order matches rbu, and propertyChange maps rbu[0] to LOCAL and any other selection
	 * to SERVER.
	 */
	static final String[] alternatives = { "lokales GAMS", "GAMS auf Server:" };
    
    private JOptionPane jop;
    private String btnString1 = "Ok";
    private String btnString2 = "Abbruch";
    /**
     * This default of local mode with an empty parameter is what getMode returns until Ok or
     * Abbruch is chosen.
     */
    private Solvemode ergebnis = new Solvemode(Solvemode.LOCAL,"");
    private JRadioButton[] rbu;
    
    public Solvemode getMode() { return ergebnis; }
    
    /**
     * Only reads sm. The text field starts with sm.param, and the button matching sm.mode is
     * preselected, so sm itself is never changed.
     */
    ModeChoiceGui (JFrame parent, Solvemode sm ) {
        super(parent,true);
        setTitle("Solve-Modus");

        txtfield = new JTextField(12);
        txtfield.setText(sm.param);
        rbu = new JRadioButton[alternatives.length];
        ButtonGroup group = new ButtonGroup();
        JPanel bupanel = new JPanel();
        bupanel.setLayout(new GridLayout(2,2));
        
        rbu[0] = new JRadioButton(alternatives[0]);
        rbu[1] = new JRadioButton(alternatives[1]);
        
        rbu[0].addActionListener(this);
        rbu[1].addActionListener(this);

        // actionPerformed uses these commands: "local" disables the text field, and any other
        // command enables it.
        rbu[0].setActionCommand("local");
        rbu[1].setActionCommand("remote");
        
        group.add(rbu[0]);
        group.add(rbu[1]);
        bupanel.add(rbu[0]);
        bupanel.add(new JLabel());
        bupanel.add(rbu[1]);
        bupanel.add(txtfield);
        
        // Any mode other than SERVER, including an unknown value, preselects local GAMS and
        // disables the text field.
        if ( sm.mode == Solvemode.SERVER ) {
        	rbu[1].setSelected(true);
        	txtfield.setEnabled(true);
        } else {
        	rbu[0].setSelected(true);
        	txtfield.setEnabled(false);
        }
        
        // With custom option strings, JOptionPane sets its value to the chosen String object
        // itself, so propertyChange can compare it with btnString1 by reference.
        Object[] options = {btnString1, btnString2};
        jop = new JOptionPane(bupanel, JOptionPane.QUESTION_MESSAGE, 
                JOptionPane.YES_NO_OPTION, null, options, options[0]);
        setContentPane(jop);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            // CLOSED_OPTION is not btnString1, so closing the window is handled like Abbruch and
            // leaves ergebnis null.
            public void windowClosing(WindowEvent we) {
                jop.setValue(new Integer(
                                         JOptionPane.CLOSED_OPTION));
            }
        });
        jop.addPropertyChangeListener(this);
    }
    
    public void actionPerformed(ActionEvent e)
    {
    	if ( e.getActionCommand().equals("local") ) {
    		txtfield.setEnabled(false);
    	} else {
    		txtfield.setEnabled(true);
    	}    	
    }
    
    public void propertyChange(PropertyChangeEvent e)
    {
	    String prop = e.getPropertyName();
	    Object value = jop.getValue();
	    if (isVisible() && e.getSource() == jop
	    	 && JOptionPane.VALUE_PROPERTY.equals(prop)
	    	 && value != JOptionPane.UNINITIALIZED_VALUE)
	    {
	    	// The parameter is copied even in LOCAL mode, so the server text is kept for the next
	    	// time the dialog opens.
	    	if ( value == btnString1 ) {
                System.out.println("OK");
                if ( rbu[0].isSelected() ) {
                	ergebnis.mode = Solvemode.LOCAL;
                } else {
	                ergebnis.mode = Solvemode.SERVER;
                }
                ergebnis.param = txtfield.getText(); 
            } else {
            	ergebnis = null;
            }
	    }
	    
	    if (value == JOptionPane.UNINITIALIZED_VALUE) {
	        return;
	    }
	    // Resetting the value lets a later press of the same button fire a change again. The reset
	    // itself fires another VALUE_PROPERTY event, and that event returns at the check above.
	    jop.setValue(JOptionPane.UNINITIALIZED_VALUE);
	    // dispose hides the dialog and frees its window; a dialog opened again is rebuilt.
	    dispose();
	    prop = e.getPropertyName();
        if (prop.equals(JOptionPane.VALUE_PROPERTY)
                && (e.getSource() == jop)) {
            value = jop.getValue();
            if (value.equals(new Integer(JOptionPane.YES_OPTION))) {
                this.dispose();
            }
    	}
    }
}
