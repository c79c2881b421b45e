/*
 * Builds a Swing form for writing one test question and storing it through a shared Question
 * object. The constructor adds 31 components in a fixed order, and PostLayout places each one by
 * that index. The type radio buttons write a type code into newQuestion. Submit validates the
 * fields, copies them into newQuestion, shows them in a confirm dialog through PrintQuestion and,
 * on Yes, calls submitQuestion and Reset. When Global.startedTest is set, the question and test
 * numbers come from Global rather than the text fields, and enablePanel fills and locks those
 * fields to match.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Post extends JPanel
{
	// Debug
	boolean debug = false;

	// Components
	JLabel lbl_Question, lbl_Choices, lbl_time, lbl_Type, lbl_Answer, 
	lbl_No, lbl_TestNo, lbl_CourseNo, lbl_A, lbl_B, lbl_C, lbl_D, lbl_E;
	JTextArea txt_Question;
	JScrollPane QuestionScrollPane;
	JTextField txt_Choice0, txt_Choice1, txt_Choice2, txt_Choice3, txt_Choice4,
	txt_No, txt_TestNo, txt_CourseNo, txt_ShortAnswer;
	JButton btn_Clear, btn_Submit, btn_AttachPic;
	JComboBox combo_Time, combo_Answer;
	ButtonGroup cbg;
	JRadioButton radio_SA, radio_TF, radio_MC;

	/**
	 * The question being edited; the radio handler, Submit, Attach Picture and PrintQuestion all
	 * act on this one object until startNewQuestion replaces it.
	 */
	Question newQuestion;

	public Post()
	{
		PostLayout layout;

		// Create layout and new question
		layout = new PostLayout();
		newQuestion = new Question();

		setLayout(layout);



		// Question Label
		lbl_Question = new JLabel("Question:");
		// Components are added in the exact order PostLayout indexes them, and this label is index
		// 0; inserting, removing or reordering any add call shifts every later component onto
		// another component's rectangle.
		add(lbl_Question);

		// Dropdown box for time
		combo_Time = new JComboBox();
		combo_Time.setForeground(Color.blue);
		// Submit stores the selected index, not the text, so "1" is saved as 0 and "5" as 4.
		combo_Time.addItem("1");
		combo_Time.addItem("2");
		combo_Time.addItem("3");
		combo_Time.addItem("4");
		combo_Time.addItem("5");
		add(combo_Time);

		// Submit Button
		btn_Submit = new JButton("Submit");
		add(btn_Submit);

		// Question Text Area
		txt_Question = new JTextArea();
		txt_Question.setFont(new Font("TimesRoman", Font.BOLD, 14));
		txt_Question.setForeground(Color.blue);
		// The scroll pane, not the text area, is the added child, so it is the component
		// PostLayout sizes at index 3.
		QuestionScrollPane = new JScrollPane(txt_Question);
		add(QuestionScrollPane);

		// Choice 0 Text Field
		txt_Choice0 = new JTextField("");
		txt_Choice0.setForeground(Color.blue);
		add(txt_Choice0);

		// Choice 1 Text Field
		txt_Choice1 = new JTextField("");
		txt_Choice1.setForeground(Color.blue);
		add(txt_Choice1);

		// Choice 2 Text Field
		txt_Choice2 = new JTextField("");
		txt_Choice2.setForeground(Color.blue);
		add(txt_Choice2);

		// Choice 3 Text Field
		txt_Choice3 = new JTextField("");
		txt_Choice3.setForeground(Color.blue);
		add(txt_Choice3);

		// Choices Label
		lbl_Choices = new JLabel("Choices:"); 
		add(lbl_Choices);

		// Time Label
		lbl_time = new JLabel("Time:");
		add(lbl_time);

		// Clear Button
		btn_Clear = new JButton("Clear");
		add(btn_Clear);

		// Choice 4 Text Field
		txt_Choice4 = new JTextField("");
		txt_Choice4.setForeground(Color.blue);
		add(txt_Choice4);

		// Type Radio Buttons
		cbg = new ButtonGroup();
		radio_TF = new JRadioButton("True/False", false);
		// One group allows at most one type button to be selected at a time.
		cbg.add(radio_TF);
		add(radio_TF);

		radio_MC = new JRadioButton("Multiple Choice", false);
		cbg.add(radio_MC);
		add(radio_MC);

		// Type Label
		lbl_Type = new JLabel("Type:");
		add(lbl_Type);

		// Answer Combo Box
		combo_Answer = new JComboBox();
		combo_Answer.setForeground(Color.blue);
		// Submit stores the selected index: True is 0, False 1, and A through E are 2 through 6,
		// so choosing C saves 4.
		combo_Answer.addItem("True");
		combo_Answer.addItem("False");
		combo_Answer.addItem("A");
		combo_Answer.addItem("B");
		combo_Answer.addItem("C");
		combo_Answer.addItem("D");
		combo_Answer.addItem("E");
		add(combo_Answer);

		// Answer Label
		lbl_Answer = new JLabel("Answer:");
		add(lbl_Answer);

		// Question Number Label
		lbl_No = new JLabel("Question Num:");
		add(lbl_No);

		// Question Number Text Field
		txt_No = new JTextField("");
		txt_No.setForeground(Color.blue);
		add(txt_No);
		
		// Course Number Label
		lbl_CourseNo = new JLabel("Course Num:");
		add(lbl_CourseNo);
		
		// Course Number Text Field
		txt_CourseNo = new JTextField("");
		txt_CourseNo.setForeground(Color.blue);
		// Read-only; its text changes only through setCourseNo, and the submit path never reads
		// it.
		txt_CourseNo.setEditable(false);
		add(txt_CourseNo);
		
		// Test Number Label
		lbl_TestNo = new JLabel("Test Num:");
		add(lbl_TestNo);

		// Test Number Text Field
		txt_TestNo = new JTextField("");
		txt_TestNo.setForeground(Color.blue);
		add(txt_TestNo);

		// A's Label
		lbl_A = new JLabel("A:");
		add(lbl_A);

		// B's Label
		lbl_B = new JLabel("B:");
		add(lbl_B);

		// C's Label
		lbl_C = new JLabel("C:");
		add(lbl_C);

		// D's Label
		lbl_D = new JLabel("D:");
		add(lbl_D);

		// E's Label
		lbl_E = new JLabel("E:");
		add(lbl_E);

		// Short Answer Radio Button
		radio_SA = new JRadioButton("Short Answer", false);
		cbg.add(radio_SA);
		add(radio_SA);

		// Short Answer Text Field
		txt_ShortAnswer = new JTextField("");
		txt_ShortAnswer.setForeground(Color.blue);
		add(txt_ShortAnswer);

		// Attach Button
		btn_AttachPic = new JButton("Attach Picture");
		add(btn_AttachPic);

		// register event listeners for radio buttons
		RadioButtonHandler radioHandler = new RadioButtonHandler();
		radio_TF.addItemListener(radioHandler);
		radio_MC.addItemListener(radioHandler);
		radio_SA.addItemListener(radioHandler);

		// register event listeners for buttons
		ButtonHandler buttonHandler = new ButtonHandler();
		btn_Clear.addActionListener(buttonHandler);
		btn_Submit.addActionListener(buttonHandler);
		btn_AttachPic.addActionListener(buttonHandler);
	}

	/**
	 * Shows the given course number in the read-only course field.
	 */
	public void setCourseNo(String s)
	{
		txt_CourseNo.setText(s);
	}

	/**
	 * Clears only the question text, the five choices and the short answer; the number fields,
	 * type selection and both combo boxes keep their values across a submit.
	 */
	public void Reset()
	{
		txt_Question.setText("");
		txt_Choice0.setText("");
		txt_Choice1.setText("");
		txt_Choice2.setText("");
		txt_Choice3.setText("");
		txt_Choice4.setText("");
		txt_ShortAnswer.setText("");
	}

	/**
	 * Maps a type button to a code on newQuestion: "0" multiple choice, "1" true/false, "2" short
	 * answer. It does not check whether the event is a selection or a deselection, so a button
	 * being deselected also writes its own code, and the last event delivered decides the stored
	 * type.
	 */
	private class RadioButtonHandler implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			if(event.getSource() == radio_MC)
			{
				newQuestion.setType("0");
			}
			else if(event.getSource() == radio_TF)
			{
				newQuestion.setType("1");
			}
			else if(event.getSource() == radio_SA)
			{
				newQuestion.setType("2");
			}
		}
	}

	private class ButtonHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if(event.getSource() == btn_Clear)
			{
				// Clear also empties the question number, which Reset leaves alone, but it keeps
				// the test number.
				Reset();
				txt_No.setText("");
			}
			else if(event.getSource() == btn_AttachPic)
			{	
				if(debug) System.out.println("Uploading picture ....\n");
				// Passes the current newQuestion to a new FileOpener.
				new FileOpener(newQuestion);
			}
			else if(event.getSource() == btn_Submit)
			{
				// Checks run in order and stop at the first failure, so each click shows at most
				// one warning: type first, then the short answer only for type "2", then question
				// text, question number and test number.
				String choices[] = {"","","","",""};

				// Check type selection
				if (newQuestion.getType().equals(""))
				{
					JOptionPane.showMessageDialog(null,"Please select a question type","Error",JOptionPane.WARNING_MESSAGE);
				}
				// Check short answer
				else if (newQuestion.getType().equals("2") && txt_ShortAnswer.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,"Please enter the short answer","Error",JOptionPane.WARNING_MESSAGE);
				}
				else if (txt_Question.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,"Please enter the question","Error",JOptionPane.WARNING_MESSAGE);
				}
				else if (txt_No.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,"Please enter the question number","Error",JOptionPane.WARNING_MESSAGE);
				}
				else if (txt_TestNo.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,"Please enter the test number","Error",JOptionPane.WARNING_MESSAGE);
				}
				else
				{
					// During a started test the typed numbers are ignored. quesNum is first
					// advanced to nextQuesNum, so the question gets the number that enablePanel
					// put in the field. The field checks above still pass because enablePanel
					// filled both fields from Global.
					if(!Global.startedTest){
						newQuestion.setNumber(txt_No.getText());
						newQuestion.setTestNum(txt_TestNo.getText());
					}
					else
					{
						Global.quesNum = Global.nextQuesNum;
						newQuestion.setNumber(Global.quesNum);
						newQuestion.setTestNum(Global.testNum);
					}
					newQuestion.setQuestion(txt_Question.getText());
					
					// An empty choice becomes the literal text "null", so every one of the five
					// slots holds a non-empty string.
					choices[0] = txt_Choice0.getText();
					if(choices[0].equals(""))
						choices[0] = "null";
					
					choices[1] = txt_Choice1.getText();
					if(choices[1].equals(""))
						choices[1] = "null";
					
					choices[2] = txt_Choice2.getText();
					if(choices[2].equals(""))
						choices[2] = "null";
					
					choices[3] = txt_Choice3.getText();
					if(choices[3].equals(""))
						choices[3] = "null";
					
					choices[4] = txt_Choice4.getText();
					if(choices[4].equals(""))
						choices[4] = "null";
					// Time and answer are stored as combo indices, and the short answer text is
					// stored even when the type is not short answer.
					newQuestion.setTime(combo_Time.getSelectedIndex());
					newQuestion.setAnswer(combo_Answer.getSelectedIndex());
					newQuestion.setShortAnswer(txt_ShortAnswer.getText());
					newQuestion.setChoices(choices);
					// Nothing is submitted or cleared unless the user confirms. On No the form
					// stays as typed, and newQuestion keeps the copied values until the next
					// Submit overwrites them.
					boolean confirm = PrintQuestion();
					if (confirm)
					{
						submitQuestion();
						Reset();
					}
				}
			}
		}
	}

	/**
	 * Formats newQuestion as a text summary and asks the user to confirm it. A type other than "0"
	 * or "1" is labelled Short Answer. Choices are listed only for multiple choice. Type "2" shows
	 * the short answer and other types show the stored answer value. It returns true only for Yes,
	 * so No or closing the dialog gives false.
	 */
	public boolean PrintQuestion()
	{
		String choices[] = newQuestion.getChoices();
		String type;
		if (newQuestion.getType().equals("0"))
		{
			type = "Multiple Choice";
		}
		else if (newQuestion.getType().equals("1"))
		{
			type = "True/False";
		}
		else
		{
			type = "Short Answer";
		}
		String message = "Test Num: " + newQuestion.getTestNum() + "\n" +
		"Question Num: " + newQuestion.getNumber() + "\n" +
		"Type: " + type + "\n" +
		"Question: " + newQuestion.getQuestion() + "\n" ;
		if (newQuestion.getType().equals("0"))
		{
			message = message + "Choices:\n" +
			"  " + choices[0] + "\n" +
			"  " + choices[1] + "\n" +
			"  " + choices[2] + "\n" +
			"  " + choices[3] + "\n" + 
			"  " + choices[4] + "\n" + 
			"  " + choices[5] + "\n";
		}
		message = message + "Time: " + newQuestion.getTime() + "\n";
		if (newQuestion.getType().equals("2"))
		{
			message = message + "Short Answer: " + newQuestion.getShortAnswer();
		}
		else
		{
			message = message + "Answer: " + newQuestion.getAnswer();
		}
		int n = JOptionPane.showConfirmDialog(null,
		message,"Is this question correct?",
		JOptionPane.YES_NO_OPTION);
		if (n == JOptionPane.YES_OPTION)
		{
			return true;
		}
		else
		{	
			return false;
		}

	}


	/**
	 * Delegates to newQuestion, so what is stored is whatever Submit last copied into it.
	 */
	public void submitQuestion()
	{ 
		newQuestion.submitQuestion();
	}

	/**
	 * Clears the text fields and unlocks the number fields that enablePanel locks during a started
	 * test; enabled state is left as it is.
	 */
	public void init()
	{
		Reset();
		txt_TestNo.setText("");
		txt_No.setText("");
		txt_TestNo.setEditable(true);
		txt_No.setEditable(true);
	}

	/**
	 * The group is cleared before the new Question is created. Clearing fires a deselection event
	 * that the radio handler turns into a setType call, so this order makes that call land on the
	 * old question rather than the fresh one.
	 */
	public void startNewQuestion()
	{
		cbg.clearSelection();
		newQuestion = new Question();
	}

	/**
	 * Enables every input. When a test has started, it first fills the test and question numbers
	 * from Global and makes them read-only, so the fields show the values Submit will use.
	 */
	public void enablePanel()
	{

		txt_TestNo.setEnabled(true);
		txt_No.setEnabled(true);
		if(Global.startedTest){
			txt_TestNo.setText(Global.testNum);
			txt_No.setText(Global.nextQuesNum);
			txt_TestNo.setEditable(false);
			txt_No.setEditable(false);
		}
		txt_Question.setEnabled(true);
		txt_Choice0.setEnabled(true);
		txt_Choice1.setEnabled(true);
		txt_Choice2.setEnabled(true);
		txt_Choice3.setEnabled(true);
		txt_Choice4.setEnabled(true);
		txt_ShortAnswer.setEnabled(true);
		combo_Time.setEnabled(true);
		combo_Answer.setEnabled(true);
		btn_Submit.setEnabled(true);
		btn_Clear.setEnabled(true);
		btn_AttachPic.setEnabled(true);
		radio_MC.setEnabled(true);
		radio_TF.setEnabled(true);
		radio_SA.setEnabled(true);
	}

	/**
	 * Disables the same inputs that enablePanel enables, without clearing their text.
	 */
	public void disablePanel()
	{
		txt_No.setEnabled(false);
		txt_TestNo.setEnabled(false);
		txt_Question.setEnabled(false);
		txt_Choice0.setEnabled(false);
		txt_Choice1.setEnabled(false);
		txt_Choice2.setEnabled(false);
		txt_Choice3.setEnabled(false);
		txt_Choice4.setEnabled(false);
		txt_ShortAnswer.setEnabled(false);
		combo_Time.setEnabled(false);
		combo_Answer.setEnabled(false);
		btn_Submit.setEnabled(false);
		btn_Clear.setEnabled(false);
		btn_AttachPic.setEnabled(false);
		radio_MC.setEnabled(false);
		radio_TF.setEnabled(false);
		radio_SA.setEnabled(false);
	}
}
