/*
 * Shows four status labels in one row, each rewritten by a setter that turns a flag or a sender
 * name into fixed text.
 */
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusMenu extends JPanel{
	JLabel 		privateMsg = null;
	JLabel 		lastMsg = null;
	JLabel		push = null;
	JLabel 		teacherOnly = null;
	
	public StatusMenu(){
		// With a nonzero row count GridLayout ignores the column count, so the four labels get
		// four equal columns with 5-pixel gaps.
		super(new GridLayout(1, 3, 5,0));
		
		privateMsg = new JLabel("Private Message: On");
		lastMsg = new JLabel("Last Msg by: ");
		push = new JLabel("Push Permission: On");
		teacherOnly = new JLabel("Teacher Only Push: Off");
		
		add(privateMsg);
		add(lastMsg);
		add(push);
		add(teacherOnly);
	}
	
	/**
	 * The flag is inverted here: true means Off, unlike the other setters.
	 */
	public void setPrivateItem(boolean off){
		if(!off){
			privateMsg.setText("Private Message: On");
		}
		else{
			privateMsg.setText("Private Message: Off");
		}
	}
	
	public void setLastMsgItem(String sender){
		lastMsg.setText("Last Msg by: " + sender);
	}
	
	public void setPushItem(boolean on){
		if(on){
			push.setText("Push Permission: On");
		}
		else{
			push.setText("Push Permission: Off");
		}
	}
	
	public void setTeacherItem(boolean on){
		if(on){
			teacherOnly.setText("Teacher Only Push: On");
		}
		else{
			teacherOnly.setText("Teacher Only Push: Off");
		}
	}
}
