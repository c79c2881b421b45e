/*
 * Shows one class member as a panel, with a name label and state picture on top and a blue answer
 * label below. The constructor stores the name and state, builds the letter-to-index map and then
 * draws the first picture through changeState. changeState sets the picture from a numeric state,
 * while changeIcon sets it from an answer letter. Both only touch the icon label, and setState and
 * the counter setters change fields without redrawing.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class Student extends JPanel {
	
	private String Lname;
	private String Fname;
	private int State;			//0-offline, 1-online, 2-sad, 3-winking, 4-crying, 5-yes, 6-no, 7-sleeping
	private int numCorrect;
	private int answered;
	private String answer;
	/**
	 * Maps each answer letter to a case in changeIcon's switch, e.g. "C" to 2, which picks
	 * EmoticonC.gif; "S" maps to 7, which shows the same shrug as an unknown letter.
	 */
	Map map;
	JLabel icon;
	JLabel lbl_answer;
	
	public Student(String Fname, String Lname, int State) {
		this.Fname = Fname;
		this.Lname = Lname;
		this.State = State;
		this.answered=0;
		this.numCorrect=0;
		
		icon = new JLabel();
		lbl_answer = new JLabel();
		lbl_answer.setForeground(Color.blue);
		icon.setHorizontalTextPosition(SwingConstants.CENTER);
		icon.setVerticalTextPosition(SwingConstants.BOTTOM);
		lbl_answer.setHorizontalTextPosition(SwingConstants.CENTER);
		
		map= new HashMap();
		map.put("A",new Integer(0));
		map.put("B",new Integer(1));
		map.put("C",new Integer(2));
		map.put("D",new Integer(3));
		map.put("E",new Integer(4));
		map.put("T",new Integer(5));
		map.put("F",new Integer(6));
		map.put("S",new Integer(7));
		// When Global.disableUpdates is true this only stores the state, and the icon starts
		// without a picture.
		changeState(State);
		icon.setText(Fname +" " + Lname);
		
		setLayout(new BorderLayout());
		add(icon,BorderLayout.NORTH);
		add(lbl_answer,BorderLayout.SOUTH);
	}
	
	public String getLname() {
		return Lname;
	}

	public String getFname() {
		return Fname;
	}

	public int getNumCorrect() {
		return numCorrect;
	}

	public int getState() {
		return State;
	}
	
	public int getAnswered(){
		return answered;
	}

	public void setLname(String Lname) {
		this.Lname = Lname;
	}

	public void setFname(String Fname) {
		this.Fname = Fname;
	}

	/**
	 * Stores the state without redrawing; changeState also updates the picture.
	 */
	public void setState(int State) {
		this.State = State;
	}
	
	public void setNumCorrect(int numCorrect){
		this.numCorrect=numCorrect;
	}
	public void setAnswered(int answered){
		this.answered=answered;
	}
	
	public void setShortAnswer(String answer){
		this.answer=answer;
		lbl_answer.setText(answer);
	}
	
	/**
	 * Sets the stored answer to the empty string rather than null, which clears the label text.
	 */
	public void resetAnswer(){
		this.answer="";
		lbl_answer.setText(answer);
	}
	
	/**
	 * Prints the count before and after the increment to standard output.
	 */
	public void incNumCorrect(){
		System.out.println(Fname + ", numCorrect:" + numCorrect);
		numCorrect++;
		System.out.println("numCorrect:" + numCorrect);
	}
	
	public void changeState(int state){
		State = state;
		// With updates disabled the new state is still stored, but the picture is left as it was.
		if(Global.disableUpdates){
			return;
		}
		// Cleared first, so a state matching none of the constants below leaves the label with no
		// picture.
		icon.setIcon(null);
		if(state==StaticFunctions.OFFLINE)
			icon.setIcon(new ImageIcon ("images"+File.separator+"offline.jpg"));
		else if(state==StaticFunctions.ONLINE)
			icon.setIcon(new ImageIcon ("images"+File.separator+"online.jpg"));
		else if(state==StaticFunctions.SAD)
			icon.setIcon(new ImageIcon ("images"+File.separator+"sad.jpg"));
		else if(state==StaticFunctions.WINKING)
			icon.setIcon(new ImageIcon ("images"+File.separator+"winking.jpg"));
		else if(state==StaticFunctions.CRYING)
			icon.setIcon(new ImageIcon ("images"+File.separator+"cry.jpg"));
		else if(state==StaticFunctions.YES)
			icon.setIcon(new ImageIcon ("images"+File.separator+"Yes.jpg"));
		else if(state==StaticFunctions.NO)
			icon.setIcon(new ImageIcon ("images"+File.separator+"No.jpg"));
		else if(state==StaticFunctions.SLEEPING)
			icon.setIcon(new ImageIcon ("images"+File.separator+"sleeping.jpg"));
	}
	
	public void changeIcon(String s){
		Integer i=(Integer)map.get(s);
		// Letters not in the map, including null and lowercase ones, fall back to the shrug
		// picture.
		if(i==null){
			icon.setIcon(new ImageIcon ("images"+File.separator+"EmoticonShrug.gif"));
			return;
		}
		switch (i.intValue()) {
			case 0: icon.setIcon(new ImageIcon ("images"+File.separator+"EmoticonA.gif"));
				break;
			case 1: icon.setIcon(new ImageIcon ("images"+File.separator+"EmoticonB.gif"));
				break;
			case 2: icon.setIcon(new ImageIcon ("images"+File.separator+"EmoticonC.gif"));
				break;
			case 3: icon.setIcon(new ImageIcon ("images"+File.separator+"EmoticonD.gif"));
				break;
			case 4: icon.setIcon(new ImageIcon ("images"+File.separator+"EmoticonE.gif"));
				break;
			case 5: icon.setIcon(new ImageIcon ("images"+File.separator+"EmoticonT.gif"));
				break;
			case 6: icon.setIcon(new ImageIcon ("images"+File.separator+"EmoticonF.gif"));
				break;
			case 7: icon.setIcon(new ImageIcon ("images"+File.separator+"EmoticonShrug.gif"));
				break;
		}
	}
	
}
