/*
 * Draws a 9x9 Sudoku grid with Swing panels and fills it from two digit layers. The constructor
 * builds an outer padded panel, then a 3x3 grid of framed box panels, then nine cells in each box,
 * each cell holding one label stored in glab. displayP only rewrites the text and colour of those
 * labels, so it can be called again and again on the same panel.
 */
package elnetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import alvevan.Numfield;

public class SuLayPanel extends JPanel {

	private JPanel pan3;
	private JPanel[][] gp;
	private JLabel[][] glab;
	
	public SuLayPanel() {
		
		JPanel pan1=new JPanel();
		pan1.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		pan1.setLayout(new BorderLayout());
		this.add(pan1);
		
		JPanel pan2=new JPanel();
		pan2.setBorder(new LineBorder(Color.BLACK,2));
		pan2.setLayout(new GridLayout(3,3,0,0));
		pan1.add(pan2,BorderLayout.CENTER);
		
		JPanel[][] cp=new JPanel[3][3];
		GridLayout innergridlay=new GridLayout(3,3);
		gp=new JPanel[9][9];
		glab=new JLabel[9][9];
		Border lborder=new LineBorder(Color.BLACK,1);
		for (int j=0;j<=2;j++) {
			for (int i=0;i<=2;i++) {
				cp[i][j]=new JPanel();
				cp[i][j].setLayout(innergridlay);
				cp[i][j].setBorder(new LineBorder(Color.BLACK,1));			
				pan2.add(cp[i][j]);
			}
		}
		for (int j=0;j<=8;j++) {
			for (int i=0;i<=8;i++) {
				gp[i][j]=new JPanel();
				gp[i][j].setBorder(lborder);
				gp[i][j].setPreferredSize(new Dimension(30,30));
				// i is the column and j the row. For example, cell i=4, j=7 goes into box
				// cp[1][2], the middle box of the bottom band. Cells are added row by row, so each
				// box's 3x3 GridLayout shows them in reading order.
				cp[i/3][j/3].add(gp[i][j]);
				glab[i][j]=new JLabel();
				gp[i][j].add(glab[i][j]);
			}
		}
	}

	public JPanel getInP(){
		return pan3;
	}
	
	public void displayP(Numfield fixfield, Numfield solfield){
		for (int j=0;j<=8;j++) {
			for (int i=0;i<=8;i++) {
				// A fixed digit takes priority over a solution digit and is drawn black, while
				// solution digits are olive. A cell with neither gets empty text, which clears any
				// value left from an earlier call.
				if (fixfield.getNum(i, j)>0){
					glab[i][j].setText(Integer.toString(fixfield.getNum(i, j)));
					glab[i][j].setForeground(Color.BLACK);
				} else if (solfield.getNum(i, j)>0){
					glab[i][j].setText(Integer.toString(solfield.getNum(i, j)));
					glab[i][j].setForeground(new Color(120,120,0));
				} else {
					glab[i][j].setText("");
				}
			}
		}	
	}
}
