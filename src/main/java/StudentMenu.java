import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;

/**
 * Student menu bar. Picking an emotion sends a status update to the server; the other items resize
 * the chat panel, open or close help, or exit.
 */
public class StudentMenu
extends JMenuBar
implements ActionListener{
	//File Menu
	JMenu fileMenu=null;
	JMenuItem exitItem=null;
	
	//Emotion Menu
	JMenu emotionMenu=null;
	ButtonGroup radioGroup=null;
	JRadioButtonMenuItem happyItem=null;
	JRadioButtonMenuItem sadItem=null;
	JRadioButtonMenuItem winkingItem=null;
	JRadioButtonMenuItem cryingItem=null;
	JRadioButtonMenuItem yesItem=null;
	JRadioButtonMenuItem noItem=null;
	
	//Chat Panel Size Menu
	JMenu chatPanelSizeMenu=null;
	ButtonGroup chatGroup=null;
	JMenuItem smallItem=null;
	JMenuItem mediumItem=null;
	JMenuItem largeItem=null;
	
	JMenu helpMenu = null;
	JMenuItem helpItem=null;
	JMenuItem exitHelp=null;
	
	public StudentMenu(){
		super();
		initializeFileMenu();
		initializeEmoticonMenu();
		initializeChatPanelSizeMenu();
		initializeHelpMenu();
		add(fileMenu);
		add(emotionMenu);
		add(chatPanelSizeMenu);
		add(helpMenu);
	}
	
	private void initializeFileMenu(){
		//Create the File Menu
		fileMenu = new JMenu("File");
			
		//Create Exit Item & listen to it
		exitItem = new JMenuItem("Exit");
		exitItem.addActionListener(this);
			
		//Add the JMenuItem's to the File Menu
		fileMenu.add(exitItem);		
	}
	
	private void initializeEmoticonMenu(){
		emotionMenu = new JMenu("My Emotion");
			
		//Create Menu Items
		happyItem = new JRadioButtonMenuItem("Happy", true);
		happyItem.addActionListener(this);
		sadItem= new JRadioButtonMenuItem("Sad", false);
		sadItem.addActionListener(this);
		winkingItem= new JRadioButtonMenuItem("Winking", false);
		winkingItem.addActionListener(this);
		cryingItem= new JRadioButtonMenuItem("Crying", false);
		cryingItem.addActionListener(this);
		yesItem= new JRadioButtonMenuItem("Yes", false);
		yesItem.addActionListener(this);
		noItem= new JRadioButtonMenuItem("No", false);
		noItem.addActionListener(this);
		
		
		// Must run after all six emotion items exist, because it sets an icon on each of them.
		setToDefaultIcon();
		
		//Add the items to the menu
		emotionMenu.add(happyItem);
		emotionMenu.add(sadItem);
		emotionMenu.add(winkingItem);
		emotionMenu.add(cryingItem);
		emotionMenu.add(yesItem);
		emotionMenu.add(noItem);
				
		//Add to the radio group
		radioGroup = new ButtonGroup();
		radioGroup.add(happyItem);
		radioGroup.add(sadItem);
		radioGroup.add(winkingItem);
		radioGroup.add(cryingItem);
		radioGroup.add(yesItem);
		radioGroup.add(noItem);
	}
	
	private void initializeChatPanelSizeMenu(){
		chatPanelSizeMenu = new JMenu("Chat Panel Size");
			
		//Create Menu Items
		smallItem = new JRadioButtonMenuItem("Small", true);
		smallItem.addActionListener(this);
		mediumItem = new JRadioButtonMenuItem("Medium", false);
		mediumItem.addActionListener(this);
		largeItem = new JRadioButtonMenuItem("Large", false);
		largeItem.addActionListener(this);
	
		//Add the items to the menu
		chatPanelSizeMenu.add(smallItem);
		chatPanelSizeMenu.add(mediumItem);
		chatPanelSizeMenu.add(largeItem);
		
		//Add to the radio group
		chatGroup = new ButtonGroup();
		chatGroup.add(smallItem);
		chatGroup.add(mediumItem);
		chatGroup.add(largeItem);
	}
	
	private void initializeHelpMenu(){
		helpMenu = new JMenu("Help");
		
		helpItem = new JMenuItem("Help");
		exitHelp = new JMenuItem("Exit Help");
		
		helpItem.addActionListener(this);
		exitHelp.addActionListener(this);
		
		helpMenu.add(helpItem);
		helpMenu.add(exitHelp);
	}
	

	/**
	 * The happy item uses online.jpg, matching status 1 sent by sendUpdateMessage.
	 */
	public void setToDefaultIcon(){
		// set each emotion item to the default icon
		String defaultDir = "images"+File.separator+"DefaultEmoticons"+File.separator;	
		reloadImageIcon(happyItem, (defaultDir + "online.jpg"));		
		reloadImageIcon(sadItem, (defaultDir + "sad.jpg"));
		reloadImageIcon(winkingItem, (defaultDir + "winking.jpg"));
		reloadImageIcon(cryingItem, (defaultDir + "crying.jpg"));
		reloadImageIcon(yesItem, (defaultDir + "yes.jpg"));
		reloadImageIcon(noItem, (defaultDir + "no.jpg"));
						
	}
	
	public void updateImage(){
	// set different emotion type icon to be students'
			
			String defaultDir = "images"+File.separator+"DefaultEmoticons" +File.separator;
			// Same file prefix as StudentJLabel.updateImage, so a student sees the images the
			// others see; needs Global.myFirstName, myLastName and className to be set.
			String storeDir = "images"+File.separator+"ImageStore"+File.separator + 
			Global.myFirstName.toLowerCase() + "-" + Global.myLastName.toLowerCase() + "-" + Global.className.toLowerCase() + "-";
			
			//Check for online.jpg Image in ImageStore directory
			File online = new File ( storeDir + "online.jpg" );
			if( online.exists() )
				reloadImageIcon(happyItem, (storeDir + "online.jpg"));
			else 
				reloadImageIcon(happyItem, (defaultDir + "online.jpg"));
			online = null;
			
			//Check for sad.jpg Image in ImageStore directory
			File sad = new File ( storeDir + "sad.jpg" );
			if( sad.exists() )
				reloadImageIcon(sadItem, (storeDir + "sad.jpg"));
			else 
				reloadImageIcon(sadItem, (defaultDir + "sad.jpg"));
			sad = null;
			
			//Check for winking.jpg Image in ImageStore directory
			File wink = new File ( storeDir + "winking.jpg" );
			if( wink.exists() )
				reloadImageIcon(winkingItem, (storeDir + "winking.jpg"));
			else 
				reloadImageIcon(winkingItem, (defaultDir + "winking.jpg"));
			wink = null;	
			
			//Check for crying.jpg Image in ImageStore directory
			File cry = new File ( storeDir + "crying.jpg" );
			if( cry.exists() )
				reloadImageIcon(cryingItem, (storeDir + "crying.jpg"));
			else 
				reloadImageIcon(cryingItem, (defaultDir + "crying.jpg"));
			cry = null;
			
			//Check for yes.jpg Image in ImageStore directory
			File yes = new File( storeDir + "yes.jpg");
			if(yes.exists())
				reloadImageIcon(yesItem, (storeDir + "yes.jpg"));
			else
				reloadImageIcon(yesItem, (defaultDir + "yes.jpg"));
			yes = null;
			
			//Check for no.jpg Image in ImageStore directory
			File no = new File( storeDir + "no.jpg");
			if(no.exists())
				reloadImageIcon(noItem, (storeDir + "no.jpg"));
			else
				reloadImageIcon(noItem, (defaultDir + "no.jpg"));
			no = null;
			
			this.repaint();
	}
	
	private void reloadImageIcon(JRadioButtonMenuItem item, String file){
		item.setIcon(null);
		FileConverter f = new FileConverter();
		//Read that file in
		byte[] b = f.readFile(file);
		item.setIcon(new ImageIcon(b));
		b = null;
	}
	
	public void actionPerformed(ActionEvent ae){
		JMenuItem jmi = (JMenuItem) ae.getSource();	//Grab a reference to the menu item
		// Runs for every menu item before the branch and its result is discarded.
		Global.classroomPanel.findStudent(Global.myFirstName + " " + Global.myLastName);
		if(jmi==exitItem){
			if(JOptionPane.showConfirmDialog(null,"Do you want to save a copy of the current transcript and then run the Relational Index?","RelationalIndex",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				runRelationalIndex();
			// Exits with status 1 whatever the answer to the dialog, and even if saving the
			// transcript failed, after that failure is shown.
			System.exit(1);
		}
		else if(jmi==happyItem){
			// Status codes follow the Student and StudentJLabel states: 1 happy or online, 2 sad,
			// 3 winking, 4 crying, 5 yes, 6 no. 0 and 7 are never sent from here.
			sendUpdateMessage(StaticFunctions.HAPPY);
		}
		else if(jmi==sadItem){
			sendUpdateMessage(StaticFunctions.SAD);
		}
		else if(jmi==winkingItem){
			sendUpdateMessage(StaticFunctions.WINKING);
		}
		else if(jmi==cryingItem){
			sendUpdateMessage(StaticFunctions.CRYING);
		}
		else if(jmi==yesItem){
			sendUpdateMessage(StaticFunctions.YES);
		}
		else if(jmi==noItem){
			sendUpdateMessage(StaticFunctions.NO);
		}
		else if(jmi==smallItem){
			Global.chatPanel.set( new Dimension(400, 300) );
		}
		else if(jmi==mediumItem){
			Global.chatPanel.set( new Dimension(500, 400) );
		}
		else if(jmi==largeItem){
			Global.chatPanel.set( new Dimension(600, 500) );
		}
		else if(jmi==helpItem){
			// Help opens only once; choosing it again while the browser exists does nothing until
			// Exit Help clears it.
			if(Global.helpBrowser==null) {
				Global.helpBrowser = new WebBrowser();
				Global.tabbedPane.addPane(Global.helpBrowser,"Help");	
				// Exit Help stops and forgets the help thread, so each new browser gets its own.
				if(Global.helpThread==null){
					Global.helpThread = new Thread(Global.helpBrowser);
					Global.helpThread.start();
				}	
				Global.helpBrowser.setThePage(Global.helpAddress);
			}
		}
		else if(jmi==exitHelp){
			JTabbedPane tabbedPane = Global.tabbedPane.tabbedPane;
			// Removes only the first tab titled "Help".
			if(tabbedPane.indexOfTab("Help")!=-1)
				tabbedPane.remove(tabbedPane.indexOfTab("Help"));
			if(Global.helpBrowser!=null)
				Global.helpBrowser.run=false;
			Global.helpBrowser=null;
			Global.helpThread=null;
		}
	}
	
	private void sendUpdateMessage(int status){
		OutgoingMessage myOgm = new OutgoingMessage();
		//Create msg protocol
		//First in msg protocol put update status command
		myOgm.append( Integer.toString(StaticFunctions.COMMAND_UPDATE) );
		//Second in msg protocol put the new status of the student
		myOgm.append( Integer.toString(status) );
		
		Global.virtualClassroomThread.virtualClassroomSend(myOgm);
		return;
		}
	
	private void runRelationalIndex(){
		FileWriter fw = null;
		JFileChooser fc = null;
		fc = new JFileChooser();
		// On cancel or a write error nothing is indexed.
		int val = fc.showSaveDialog(null);
		if(val == JFileChooser.APPROVE_OPTION) {
			File f = fc.getSelectedFile();
			try {
				fw = new FileWriter(f);
				fw.write(Global.chatPanel.getTranscript());
				fw.flush();
				// close is skipped if write throws, so the writer stays open on that path.
				fw.close();
			}
			catch(IOException e) {
				System.out.println("Error writing chat transcript to disk");
				JOptionPane.showMessageDialog(null, e.toString(), "Error writing chat transcript to disk", JOptionPane.ERROR_MESSAGE);
				return;
			}
			RelationalIndexWindow window = new RelationalIndexWindow(f.getPath(),"Keywords.txt","rIndex.txt");
			window.showDialog(null);
			// The object is not kept; constructing it is the whole step.
			new RelationalIndex(window.getTranscriptFileName(),window.getKeywordFileName(),window.getFreqFileName());
		}

	}
}
