package elnetix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import alvevan.Numfield;

/**
 * The Editgui creates a new window that lets the user enters a Numfield.
 **/
public class Editgui implements PropertyChangeListener {
    private JTextField[][] tf;
    /**
     * This field holds the result and is replaced by null on cancel; getEditResult starts each
     * use with a new Numfield.
     */
    Numfield edresf = new Numfield();

    JOptionPane jop;
    JDialog edframe;

    /**
     * Main edit window of the GUI, returns the input field or null if no field has been input.
     * 
     * @return    Input Numfield or null if no input
     */
    public Numfield getEditResult(JFrame myframe, Numfield deflayer) {

        edresf = new Numfield();
        tf = new JTextField[9][9];
        JPanel[][] gp = new JPanel[9][9];
        JPanel pan2 = new JPanel();
        pan2.setBorder(new LineBorder(Color.BLACK, 2));
        pan2.setLayout(new GridLayout(3, 3, 0, 0));
        JPanel[][] combop = new JPanel[3][3];
        GridLayout innergridlay = new GridLayout(3,3);
        Border lborder = new LineBorder(Color.BLACK, 1);

        // display the empty three times three set of panels containing the
        // edit fields that represent the sudoku cells.
        // pan2 contains 3x3 boxes each containing one internal gridlayout
        for (int j = 0; j <= 2; j++)
            for (int i = 0; i <= 2; i++) {
                combop[i][j] = new JPanel();
                combop[i][j].setLayout(innergridlay);
                combop[i][j].setBorder(lborder);
                pan2.add(combop[i][j]);
            }

        for (int j = 0; j <= 8; j++)
            for (int i = 0; i <= 8; i++) {
                //first determine in which cell to add numfield
                gp[i][j] = new JPanel();
                gp[i][j].setBorder(lborder);
                gp[i][j].setPreferredSize(new Dimension(30, 30));
                // Integer division picks the 3x3 box; for example, cell (7,4) goes into box (2,1).
                combop[i/3][j/3].add(gp[i][j]);
                
                // then create edit field inside panel inside cell
                tf[i][j] = new JTextField(1);
                gp[i][j].add(tf[i][j]);
                tf[i][j].setEditable(true);
                tf[i][j].setHorizontalAlignment(SwingConstants.RIGHT);
                
                // put number to be displayed (else leave empty)
                if (deflayer.getNum(i,j)!=0)
                    tf[i][j].setText(Integer.toString(deflayer.getNum(i, j)));
            }

        jop = new JOptionPane(pan2, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        // The dialog is modal, so setVisible below blocks until propertyChange disposes it, and
        // only then is edresf returned.
        edframe = new JDialog(myframe, "Edit", true);
        edframe.setLocation(0, 370);
        // Closing the window is routed to the option pane as CLOSED_OPTION, so propertyChange
        // handles it like Cancel.
        edframe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        edframe.setContentPane(jop);
        edframe.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                jop.setValue(new Integer(JOptionPane.CLOSED_OPTION));
            }
        });
        jop.addPropertyChangeListener(this);

        edframe.pack();
        edframe.setVisible(true);

        return edresf;
    }

    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        if (prop.equals(JOptionPane.VALUE_PROPERTY)
                && (e.getSource() == jop)) {
            Object value = jop.getValue();
            // OK_CANCEL's OK button reports YES_OPTION, which is 0.
            if (value.equals(new Integer(JOptionPane.YES_OPTION))) {
                for (int i = 0; i <= 8; i++)
                    for (int j = 0; j <= 8; j++){
                        if (tf[i][j].getText().equals("")) {
                            edresf.setNum(i, j, 0);
                        } else {
                            try {
                                // The modulo keeps one digit; for example, 12 becomes 2 and 10
                                // becomes 0, an empty cell. A negative input such as -3 gives 3.
                                edresf.setNum(i, j,
                                        Math.abs(Integer.parseInt(tf[i][j].getText())%10));
                            } catch (NumberFormatException nf) {
                                System.err.println("Keine ganze Zahl eingegeben!");
                                edresf.setNum(i, j, 0);
                            }
                        }
                }
            } else {
                edresf = null;
            }
            edframe.dispose();
        }
    }

}
