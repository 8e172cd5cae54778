package elnetix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import alvevan.Numfield;

/**
 * The Editgui creates a new window that lets the user enter a Numfield.
 * Cells are labels whose number is stepped by mouse clicks.
 **/
public class Editgui2 extends Editgui implements PropertyChangeListener {
    /**
     * These fields hide those of Editgui, so this class uses its own labels, result and dialog.
     */
    private JLabel[][] tf;
    private Clickli[][] clili;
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
        // Labels cannot be typed into; values change only through Clickli mouse presses.
        tf = new JLabel[9][9];
        clili = new Clickli[9][9];
        JPanel[][] gp = new JPanel[9][9];
        JPanel pan2 = new JPanel();
        pan2.setBorder(new LineBorder(Color.BLACK, 2));
        pan2.setLayout(new GridLayout(3, 3, 0, 0));
        JPanel[][] combop = new JPanel[3][3];
        GridLayout innergridlay = new GridLayout(3, 3);
        Border lborder = new LineBorder(Color.BLACK, 1);

        // display the empty three times three set of panels containing the
        // edit fields that represent the sudoku cells.
        // pan2 contains 3x3 boxes each containing one internal gridlayout
        for (int j = 0; j <= 2; j++) {
            for (int i = 0; i <= 2; i++) {
                combop[i][j] = new JPanel();
                combop[i][j].setLayout(innergridlay);
                combop[i][j].setBorder(lborder);
                pan2.add(combop[i][j]);
            }
        }

        for (int j = 0; j <= 8; j++) {
            for (int i = 0; i <= 8; i++) {
                //first determine in which cell to add jlabel

                gp[i][j] = new JPanel();
                gp[i][j].setBorder(lborder);
                gp[i][j].setPreferredSize(new Dimension(30, 30));
                combop[i / 3][j / 3].add(gp[i][j]);

                // then create label inside panel inside cell
                tf[i][j] = new JLabel("");
                gp[i][j].add(tf[i][j]);

                // put number to be displayed (else leave empty)
                if (deflayer.getNum(i, j) != 0) {
                  tf[i][j].setText(Integer.toString(deflayer.getNum(i, j)));
                }

                // add mouseclick listener
                clili[i][j] = new Editgui2.Clickli(i,j,this);
                gp[i][j].addMouseListener(clili[i][j]);
            }
        }

        jop = new JOptionPane(pan2, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        edframe = new JDialog(myframe, "Edit", true);
        edframe.setLocation(0, 370);
        edframe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        edframe.setContentPane(jop);
        edframe.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                jop.setValue(new Integer(JOptionPane.CLOSED_OPTION));
            }
        });
        // Runs once before the dialog opens, so duplicates in the given layer are red from the
        // start.
        checkvalidity();
        jop.addPropertyChangeListener(this);
        edframe.pack();
        edframe.setVisible(true);

        return edresf;
    }

    /**
     * Labels only ever hold "" or 1 to 9, so the parse and the modulo leave the value unchanged
     * here.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        if (prop.equals(JOptionPane.VALUE_PROPERTY)
                && (e.getSource() == jop)) {
            Object value = jop.getValue();
            if (value.equals(new Integer(JOptionPane.YES_OPTION))) {
                for (int i = 0; i <= 8; i++)
                    for (int j = 0; j <= 8; j++) {
                        if (tf[i][j].getText().equals("")) {
                            edresf.setNum(i, j, 0);
                        } else {
                            try {
                                edresf.setNum(i, j,
                                        Integer.parseInt(tf[i][j].getText()) % 10);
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

    /*
     * change all letters in red which are not allowed by sudoku rules...
     * This is useful while editing a Sudoku by hand
     * In this implementation, the "tf[i][j]"-object is just a Label with a character...
     */
    void checkvalidity() {
        // Every colour is reset to black first, so cells that are no longer duplicates lose their
        // red mark.
        for (int i = 0; i <= 8; i++) {
            for (int j = 0; j <= 8; j++) {
                tf[i][j].setForeground(Color.BLACK);
            }
        }
        // now check line by line, column by column and box by box
        // whether the tf[i][j] contain equal numbers;
        // such duplicates are marked red.
        for (int i = 0; i <= 8; i++) {
            for (int j = 0; j <= 8; j++) {
                for (int c = 0; c <= 8; c++)
                {   // only non-empty fields are compared:
                    if (!( tf[i][j].getText().equals("") )) {
                        // compare with tf[c][j] (same j, other i)
                        if(( i != c ))
                        {
                            if (!( tf[c][j].getText().equals("") ))
                            {
                            // In rows and columns the other cell of a duplicate pair is coloured;
                            // since each cell takes its turn as tf[i][j], both cells end up red.
                            if( Integer.parseInt(tf[i][j].getText()) == Integer.parseInt(tf[c][j].getText()) )
                            {
                                      tf[c][j].setForeground(Color.RED);
                            }
                            } // else if tf[c][j] is empty, nothing needs to be done.
                          }
                         if(j != c)  // compare with tf[i][c] (same i, other j)
                        {
                            if (!( tf[i][c].getText().equals("") ))
                            {
                            if( Integer.parseInt(tf[i][j].getText()) == Integer.parseInt(tf[i][c].getText()) )
                            {
                                      tf[i][c].setForeground(Color.RED);
                            }
                            } // nothing is required, as this second element is empty
                          }
                        // test the three-by-three square of tf[i][j]
                            int li = (i/3) * 3 + c%3;
                            int lj = (j/3) * 3 + c/3;
                            if(( i != li) || (j != lj))
                            { // check whether field tf[li][lj] is empty
                                if (!( tf[li][lj].getText().equals("")  ))
                                {
                                if( Integer.parseInt(tf[i][j].getText()) == Integer.parseInt(tf[li][lj].getText()) )
                                {
                                          // Unlike rows and columns, the box check colours
                                          // tf[i][j] itself; both cells of a box duplicate are
                                          // still marked in their own turn.
                                          tf[i][j].setForeground(Color.RED);
                                }
                                } // again nothing to do if empty
                              } // do not test square entry with itself
                            

                    } // do not evaluate when the field is empty!!
                } // end c loop
            }
        }
    }
    
    /**
     *  Mouse listener - that responds to click on a jlabel...
     *  usage clili[i][j] = new Editgui2.Clickli(i, j, this)
     **/
    public class Clickli implements MouseListener {

        /**
         * i and j are the cell's grid indices, the same as in tf[i][j].
         */
        private int i; // pos int geometric coordinate of grid
        private int j; // pos int
        private Editgui2 editgui;

        public Clickli(int i, int j, Editgui2 editg) {
            this.i = i;this.j = j;editgui = editg;
        }
        public void mouseClicked(MouseEvent arg0) {}
        /**
         * Each press steps the cell through empty, 1, 2 and so on to 9, then back to empty.
         */
        public void mousePressed(MouseEvent arg0) {
              // field is empty - then fill with 1
              if (tf[i][j].getText().equals("")) {
                  tf[i][j].setText("1");
              }
              else {
                            if (Integer.parseInt(tf[i][j].getText()) == 9) {
              // field tf[i][j] is maxed out -- put empty
                      tf[i][j].setText("");
                } else {
              // field tf is incremented.
                      tf[i][j].setText(Integer.toString(
                      Integer.parseInt(tf[i][j].getText())+1));
                }
              }
              // Validity is checked again after every change so the red marks stay current.
              editgui.checkvalidity();
        }
        public void mouseReleased(MouseEvent arg0) {}
        public void mouseEntered(MouseEvent arg0) {}
        public void mouseExited(MouseEvent arg0) {}
    }

}
