/*
 * Shows one class member as a label with the full name under a status picture, and picks that
 * picture for each status. updateStatus stores a new status and calls updateImage, which prefers a
 * per-person, per-class file in the image store and otherwise uses the shared default file.
 * setToDefaultIcon uses only the default file. Both load the chosen file as bytes through
 * reloadImageIcon. compareTo and isMatch identify a label by its full name, compared without
 * regard to case.
 */
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class StudentJLabel extends JLabel implements Comparable{
	int type;
	int status;
	String firstName;
	String lastName;
	
	public StudentJLabel(int myType, int myStatus, String firstName, String lastName){
		super();
		
		this.type = myType;
		this.status = myStatus;
		this.firstName = firstName;
		this.lastName = lastName;
		
		setHorizontalTextPosition(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.BOTTOM);
		setText(this.firstName + " " + this.lastName);
		updateImage();
	}
	
	public void updateStatus(int myStatus){
		status = myStatus;
		updateImage();
	}
	
	public void updateImage() {
		String defaultDir = "images"+File.separator+"DefaultEmoticons"+File.separator;
		// Prefix built from the lowercased first name, last name and Global.className; e.g.
		// "First", "Last" in class "Math" give images/ImageStore/first-last-math- followed by the
		// status file name, such as online.jpg.
		String storeDir = "images"+File.separator+"ImageStore"+File.separator + 
		firstName.toLowerCase() + "-" + lastName.toLowerCase() + "-" + Global.className.toLowerCase() + "-";
		
		
		// A status matching none of the constants leaves the current picture unchanged, and only
		// the repaint runs.
		if(status == StaticFunctions.OFFLINE){
			//Check for offline.jpg Image in ImageStore directory
			if( fileExists( (storeDir + "offline.jpg") ) )
				reloadImageIcon(storeDir + "offline.jpg");
			else 
				reloadImageIcon(defaultDir + "offline.jpg");
		}
		else if(status == StaticFunctions.ONLINE){
			//Check for online.jpg Image in ImageStore directory
			if( fileExists( (storeDir + "online.jpg") ) )
				reloadImageIcon(storeDir + "online.jpg");
			else 
				reloadImageIcon(defaultDir + "online.jpg");
		}
		else if(status == StaticFunctions.SAD){
			//Check for sad.jpg Image in ImageStore directory
			if( fileExists( (storeDir + "sad.jpg") ) )
				reloadImageIcon(storeDir + "sad.jpg");
			else 
				reloadImageIcon(defaultDir + "sad.jpg");
		}
		else if(status == StaticFunctions.WINKING){
			//Check for winking.jpg Image in ImageStore directory
			if( fileExists( (storeDir + "winking.jpg") ) )
				reloadImageIcon(storeDir + "winking.jpg");
			else 
				reloadImageIcon(defaultDir + "winking.jpg");
		}
		else if(status == StaticFunctions.CRYING){
			//Check for crying.jpg Image in ImageStore directory
			if( fileExists( (storeDir + "crying.jpg") ) )
				reloadImageIcon(storeDir + "crying.jpg");
			else 
				reloadImageIcon(defaultDir + "crying.jpg");
		}
		else if(status == StaticFunctions.YES){
			//Check for yes.jpg Image in ImageStore directory
			if( fileExists( (storeDir + "yes.jpg") ) )
				reloadImageIcon(storeDir + "yes.jpg");
			else 
				reloadImageIcon(defaultDir + "yes.jpg");
		}
		else if(status == StaticFunctions.NO){
			//Check for no.jpg Image in ImageStore directory
			if( fileExists( (storeDir + "no.jpg") ) )
				reloadImageIcon(storeDir + "no.jpg");
			else 
				reloadImageIcon(defaultDir + "no.jpg");
		}
		else if(status == StaticFunctions.SLEEPING){
			//Check for sleeping.jpg Image in ImageStore directory
			if( fileExists( (storeDir + "sleeping.jpg") ) )
				reloadImageIcon(storeDir + "sleeping.jpg");
			else 
				reloadImageIcon(defaultDir + "sleeping.jpg");
		}
		
		this.repaint();
	}
	
	private void reloadImageIcon(String file){
		// Building the icon from the file's bytes instead of its path avoids ImageIcon(String),
		// whose Toolkit image lookup caches by file name, so a picture replaced on disk shows its
		// new content.
		setIcon(null);
		FileConverter f = new FileConverter();
		//Read that file in
		byte[] b = f.readFile(file);
		setIcon(new ImageIcon(b));
		b = null;
	}
	
	private boolean fileExists(String file){
		boolean found=false;
		File test = new File(file);
		if( test.exists() )
			found = true;
		test = null;
		return found;
	}
	
	/**
	 * Uses only the shared default pictures and ignores any image-store file; an unmatched status
	 * again leaves the icon as it is.
	 */
	public void setToDefaultIcon(){
		String defaultDir = "images"+File.separator+"DefaultEmoticons"+File.separator;
		
		if(status == StaticFunctions.OFFLINE){
			reloadImageIcon(defaultDir + "offline.jpg");
		}
		else if(status == StaticFunctions.ONLINE){
			reloadImageIcon(defaultDir + "online.jpg");
		}
		else if(status == StaticFunctions.SAD){
			reloadImageIcon(defaultDir + "sad.jpg");
		}
		else if(status == StaticFunctions.WINKING){
			reloadImageIcon(defaultDir + "winking.jpg");
		}
		else if(status == StaticFunctions.CRYING){
			reloadImageIcon(defaultDir + "crying.jpg");
		}
		else if(status == StaticFunctions.YES){
			reloadImageIcon(defaultDir + "yes.jpg");
		}
		else if(status == StaticFunctions.NO){
			reloadImageIcon(defaultDir + "no.jpg");
		}
		else if(status == StaticFunctions.SLEEPING){
			reloadImageIcon(defaultDir + "sleeping.jpg");
		}
		
		this.repaint();
	}
	
	
	//Returns 0 when the full names match, ignoring case
	public int compareTo(Object other) {
		
		// Throws ClassCastException if other is not a StudentJLabel.
		StudentJLabel otherStudent = (StudentJLabel) other;

		// Only 0 or -1 is returned, so this separates equal names from unequal ones but gives no
		// ordering.
		if ( (this.firstName + " " + this.lastName).compareToIgnoreCase(otherStudent.getName()) == 0 ) {
			return 0;
		}
		else {
			return -1;
		}
	   }
	
	//Matches the full name against a String, ignoring case
	public boolean isMatch(String other) {
		if ( (this.firstName + " " + this.lastName).compareToIgnoreCase(other) == 0 ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Overrides Component.getName, so Swing code asking for the component name gets the full name
	 * instead.
	 */
	public String getName(){
		return firstName + " " + lastName;
	}
	
	//Use this to see if the student is online or not.
	public boolean getOnlineStatus(){
		// Every status other than StaticFunctions.OFFLINE, including unknown ones, counts as
		// online.
		if(this.status == StaticFunctions.OFFLINE) return false;
		else return true;
	}
	
	public String toString(){
		String temp = "Name: " + firstName + " " + lastName + "\n";
		// A type that is neither TEACHER nor STUDENT adds no Type line.
		if(type==StaticFunctions.TEACHER)
			temp += "Type: Teacher\n";
		else if(type == StaticFunctions.STUDENT)
			temp +="Type: Student\n";
		if(status != StaticFunctions.OFFLINE){
			temp +="Status: Online\n";
		}
		else if(status == StaticFunctions.OFFLINE){
			temp +="Status: Offline\n";
		}
		return temp;
		}
}
