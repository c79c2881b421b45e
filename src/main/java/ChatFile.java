import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

public class ChatFile{
	
	private boolean popupErrors = true; //if false we go to the console with errors
	private String fileName = null; //the name of the template file
	private String fileContents = null; //contents of the chat file
	LinkedList reponses;
	
	
	//reads an RTF file and stores its plain text in fileContents
	private void rtfText (){
		FileInputStream rtfFile = null;
		DataInputStream dataIn = null;
		DefaultStyledDocument rtfDoc = null;
		RTFEditorKit rtfEditor = null;
		
		try{
			rtfFile = new FileInputStream(fileName);			//get the RTF file
			
			dataIn = new DataInputStream(rtfFile);
			rtfDoc = new DefaultStyledDocument();
			rtfEditor = new RTFEditorKit();	
			rtfEditor.read(dataIn, rtfDoc, 0);
			dataIn.close();
			
			// RTF content is kept with its case, unlike plain files, which are lowercased.
			Document rootDoc = rtfDoc.getDefaultRootElement().getDocument();
			fileContents = rootDoc.getText(0, rootDoc.getLength());
                } catch (Exception e)
                {
			e.printStackTrace();
			// Any RTF read failure exits the program right away.
			System.exit(0);
                }
	}
	
	
	//reads a plain text file into fileContents as a lower case string
	private void plainText (){
		File temp = new File(fileName);
		// A missing or unreadable file ends the process rather than leaving fileContents null.
		if(temp.exists() == false || temp.canRead() == false){
			if(popupErrors) popup("Cannot access chat file " + fileName);
			else console("Cannot access chat file " + fileName);
			System.exit(0);
		}
		
		BufferedReader in = null;
		
		try {
			in = new BufferedReader(new FileReader(temp));
		} catch (IOException e) {
			if(popupErrors) popup("Chat file " + fileName + " not found");
			else console("Chat file " + fileName + " not found");
			System.exit(0);
		}
		
		String tempString = null;
		fileContents = new String();
		
		while(true){
			//read in the line
			try {
				tempString = in.readLine();
			} catch (IOException e) {
				if(popupErrors) popup("Error reading chat file " + fileName);
				else console("Error reading chat file " + fileName);
				System.exit(0);
			}
			
			//if the line was null we have read the whole file
			if(tempString == null) break;
			
			//put the line into lower case
			tempString = tempString.toLowerCase();
			
			//append line to the entire contents of the file
			//a line is terminated with a \n
			fileContents = fileContents.concat(tempString + "\n");
		}
		
		//close up shop
		try {
			in.close();
		} catch (IOException e) {
			if (popupErrors) popup("Error closing chat file " + fileName);
			else console("Error closing chat file " + fileName);
			System.exit(0);
		}
		
		System.out.println(fileContents);
	}
	
	//constructs a ChatFile with the file name passed in;
	//isPlain selects plain text over RTF
	public ChatFile(String fileName, boolean isPlain){
		this.fileName = fileName;
		if(isPlain) plainText();
		else rtfText();
		
		// The list is created after the file is read, and parseChatFile must run before the
		// getters return anything.
		reponses = new LinkedList();
	}
	
	//uses RE to divide the entire document up into responses seperated by
	//[these things]
	public void parseChatFile() {
		//Initial DEFS
		BufferedReader reader = new BufferedReader(new StringReader(fileContents));
		String currentLine = null; 
		String currentResponse = null;
		
		//Expecting title first
		int currentState = 0;
		// 0 titles [ and ]
		// 1 response
		
		//While there is something to read
		while(true) {
			//Read in that line or report a string buffer error
			try {
				currentLine = reader.readLine();
			} catch (IOException e) {
				if(popupErrors) popup("Problem reading string buffer " + fileName);
				else console("Problem reading string buffer " + fileName);
				
				System.exit(0);
			}
			
			try {
				//If there is no more input, we are done with the last response, thus add it
				if (currentLine == null) {
					// The last response is only added when one was started, so a file with no
					// title yields an empty list.
					if(currentResponse != null) reponses.add(currentResponse); //Prevent adding an empty response at the end
					break; //We're done
				}
				
				//We matched the title RegEx
				if(currentLine.matches("^\\[([A-Za-z]| |_)+\\]")) {
					//Do we need to throw this guy into the list and move on?
					if(currentState == 1) { 
						// Reaching a new title closes the current response, which includes its own
						// title line.
						reponses.add(currentResponse);
						
						//Start the next response with its title
						currentResponse = currentLine;
					} else {
						//Expected this guy
						currentState = 1;
						// The first title gets a trailing space, but later titles do not, so
						// joined text is spaced differently.
						currentResponse = currentLine + " ";
					}
				} else if(currentResponse != null) {
					//Was at the reponse spot, now at the next line of the current response;
					//lines before the first title belong to no one and are skipped
					currentResponse = currentResponse.concat(" " + currentLine);
				}
			} catch (PatternSyntaxException e) {
				if(popupErrors) popup("Problem parsing chat responses " + currentLine);
				else console("Problem parsing chat responses " + currentLine);
				
				System.exit(0);
			}
		}

		System.out.println("\nDebug parseChatFile: ");
		for(int i =0; i < reponses.size(); i++){
			System.out.println("&" + (String)reponses.get(i) + "&");
		}
	}

	//returns the nth response from the ChatFile
	public String getNextReponse(int nextChat){
		// nextChat must be from 0 to getResponseNum() - 1, or get throws
		// IndexOutOfBoundsException.
		return (String)reponses.get(nextChat);
	}

	//returns the number of responses in the chat file
	public int getResponseNum (){
		return reponses.size();
	}
	
	@Override
	public String toString(){
		String theOut = new String();
		
		for(int i =0; i < reponses.size(); i++){
			theOut = theOut.concat((String)reponses.get(i) + "\n");
		}
		
		return theOut;
	}

	/**
	 * Displays a popup indicating an error has occurred
	 * @param err Message to be displayed on the popup
	 */
	private void popup(String err){
		JOptionPane.showMessageDialog(null, err, "ChatFile Class Error", JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Sends a message to stderr
	 * 
	 * @param err The message to be displayed
	 */
	private void console(String err){
		System.err.println(err);
	}
}
