/*
 * Shows an answer panel whose submit button fills a reused Answer object from either the choice
 * box or the text field, then sends it with the user's name taken from Global. Which input is read
 * depends only on whether the text field is enabled, so callers pick a mode with enableShortAnswer
 * or enableMCAnswer after enablePanel, which turns both on. The same Answer is kept across submits
 * until startNewAnswer replaces it.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Respond extends JPanel {

   /** Variable declaration **/
   JComboBox combo_answer;
   JButton btn_Submit, btn_Clear;
   JLabel lbl_answer;
   JTextField txt_answer;
   Answer newAnswer;
   
   /**
    * Constructor
    *    Creates the UI and Handler
    **/
   public Respond() {
      super();
      setLayout( new AnswerLayout() );
      
      newAnswer = new Answer();

      lbl_answer = new JLabel("Answer:");
      add(lbl_answer);
		
      combo_answer = new JComboBox();
      combo_answer.setForeground(Color.blue);
      // Item order sets the index sent on submit: 0 is True, 1 is False, and 2 through 6 are A
      // through E.
      combo_answer.addItem("True");
      combo_answer.addItem("False");
      combo_answer.addItem("A");
      combo_answer.addItem("B");
      combo_answer.addItem("C");
      combo_answer.addItem("D");
      combo_answer.addItem("E");
      add(combo_answer);
      
      txt_answer = new JTextField("");
      txt_answer.setForeground(Color.blue);
      txt_answer.setSize(30,5);
      add(txt_answer);

      btn_Submit = new JButton("Submit");
      add(btn_Submit);
      
      btn_Clear = new JButton("Clear");
      add(btn_Clear);
      
      ButtonHandler handler = new ButtonHandler();
      btn_Submit.addActionListener( handler );
      btn_Clear.addActionListener( handler );
}  
      
   /**
    * Inner class to handle action events
    **/
	private class ButtonHandler implements ActionListener {
		public void actionPerformed (ActionEvent event) {
			if (event.getSource() == btn_Submit) {
				if (txt_answer.isEnabled()) {
					newAnswer.setShortAnswer(txt_answer.getText());
					// Type "1" marks a short answer here, and "0" marks a choice index in the
					// other branch.
					newAnswer.setType("1");
				} else {
					newAnswer.setAnswer(combo_answer.getSelectedIndex());
					newAnswer.setType("0");
				}
				// Both values are checked because each submit sets only one of them; since
				// newAnswer carries over between submits, a value from an earlier submit can pass
				// this test.
				if (newAnswer.getAnswer().equals("") && newAnswer.getShortAnswer().equals("")) {
					JOptionPane.showMessageDialog(null,
						"Please enter an answer", "Error", JOptionPane.WARNING_MESSAGE);
				} else {				
					newAnswer.setFname(Global.myFirstName);
					newAnswer.setLname(Global.myLastName);
					txt_answer.setText("");
					newAnswer.submitAnswer();
				}
			} else {
				// Any other source, here the Clear button, empties only the text field; the choice
				// box keeps its selection.
				txt_answer.setText("");
			}
		}
	}
	
	public void startNewAnswer() {
		// Replaces the held answer so values set for the last question are not carried into the
		// next submit.
		newAnswer = new Answer();
	}
	
	public void enableShortAnswer() {
		txt_answer.setEnabled(true);
		combo_answer.setEnabled(false);
	}
	
	public void enableMCAnswer() {
		txt_answer.setEnabled(false);
		combo_answer.setEnabled(true);
	}
	public void enablePanel() {
		combo_answer.setEnabled(true);
		btn_Submit.setEnabled(true);
		btn_Clear.setEnabled(true);
		txt_answer.setEnabled(true);
	}

	public void disablePanel() {
		combo_answer.setEnabled(false);
		btn_Submit.setEnabled(false);
		btn_Clear.setEnabled(false);
		txt_answer.setEnabled(false);
	}
}
