import java.util.LinkedList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;

/**************************************************************************
 * Search class
 *    Counts the keywords found in the chat responses of each user.
 **************************************************************************/
public class Search {

	/** Class Variables **/
	// File objects
   boolean popupErrors = true;
	private KeywordList keywordFile = null;
	private FrequencyList freqFile = null;
	private ChatFile chatFile = null;

	/**
	 * Constructor
	 *    initializes the class variables and declares any preliminary actions.
	 **/
	public Search(KeywordList keywordFile, FrequencyList freqFile, ChatFile chatFile) {
		
		this.keywordFile = keywordFile;
		this.freqFile = freqFile;
		this.chatFile = chatFile;
	}

	/**
	 * sep - Separates the line by a ']' and returns the two pieces in the 
	 * 				returned String[].  We split the names up into first and last names.
	 **/
	public String[] sep(String line) {
		
		String person = "";
		String text = "";
		String [] returnval = new String[2];
		int split;
		
		// The line is expected to start with one opening character before the name, followed by
		// ']' and then the message text.
		split = line.indexOf("]");
		if(split<0) {			
			if (popupErrors)
		    popup("Error while parsing user chat response: " + line);
      else
		    console("Error while parsing user chat response: " + line);
			// Any line without ']' ends the whole program, not just this response.
			System.exit(0);
		}
		person = new String(line.substring(1, split));
		
		String []splitString = new String[1];
		try {
			splitString = person.split(" ");
		}
		catch (PatternSyntaxException e) {			
         if (popupErrors)
		    popup("Error while spliting user chat response: " + person);
      else
		    console("Error while spliting user chat response: " + person);
			System.exit(0);
		}
		System.out.println("*" + person + "*");
		
		// Name selection depends on the word count of the bracketed part; the 3 check is not
		// chained with the else-ifs, so a 2-word name is kept as is. Example: "x Ann Lee" has 3
		// words and becomes "Ann Lee".
		if(splitString.length==2)
			person = splitString[0] + " " + splitString[1];
		if(splitString.length==3)
			person = splitString[1] + " " + splitString[2];
		else if(splitString.length==7 && splitString[0].compareToIgnoreCase("Audio")!=0)
			person = splitString[0] + " " + splitString[1];
		else if(splitString.length==8)
			person = splitString[1] + " " + splitString[2];
		else if(splitString.length==6)
			person = splitString[0] + " " + splitString[1];
		else if(splitString.length==7)
			person = splitString[1] + " " + splitString[2];
		
		// Everything after the first ']' is the message text, including any later ']' characters.
		text = new String(line.substring(split + 1, line.length()));
		
		returnval[0] = person;
		returnval[1] = text;
				
		return returnval;
		
	}



	/**
	 * countKeywords - Counts the keywords in every chat response and records the
	 * frequency and the users for each keyword in the frequency file.
	 **/
	public void countKeywords() {
		
		Object response[];   // full name, text
		String fullName;
		String text;
		LinkedList matches;  // keywords from the keywordFile that are in the student response string
		String currentKeyword;
	  String [] splitString;


//		Go through the chat file and process all of the student responses from each student.		
		for (int i=0; i<chatFile.getResponseNum(); i++) 
		{									
						// The index is passed along with each call, so responses are read by
						// position up to getResponseNum.
						splitString = sep(chatFile.getNextReponse(i));					
		
						fullName = splitString[0];
						text = splitString[1];
						response = null;
						
						// Now process the response text, breaking it up into the component keywords.
//						 First, remove all punctuation symbols
						try {
							// Punctuation becomes spaces, then runs of spaces collapse to one, so
							// "hi,there!!" becomes "hi there ".
							text = text.replaceAll("\\p{Punct}", " ");
						} catch (PatternSyntaxException e) {
       		    if (popupErrors)
		        popup("Pattern Syntax Exception " + text);
            else
		          console("Pattern Syntax Exception " + text);
							System.exit(0);	
						}						
						
						
						try {
							text = text.replaceAll(" +", " ");
						} catch (PatternSyntaxException e) {
              if (popupErrors)
		          popup("Pattern Syntax Exception " + text);
              else
		            console("Pattern Syntax Exception " + text);
							System.exit(0);	
						}
						
						 // Now get the list of the keywords that were found
						matches = keywordFile.isKeywordInText (text);
						
						for (int j=0; j<matches.size(); j++) {
							currentKeyword = (String)matches.get(j);							
							
							if (freqFile.isKeywordARecord (currentKeyword)) {
//								This frequency file does contain this keyword, so append to it 								 
								if (freqFile.isUserInRecord(currentKeyword, fullName)) {
									// Increment the frequency count
									freqFile.incFreq (currentKeyword);
								} else {
//								Need to add the current student's name and freq to the record
									freqFile.incFreq (currentKeyword);
										
//								Second - Now add the name in the file
									freqFile.addUser (currentKeyword, fullName);
								}
						} else {
								
//							The record, nor the file, currently do not have the   
//							current keyword. Therefore the record needs to be added...
							freqFile.addNewKeyword (currentKeyword);
							freqFile.incFreq (currentKeyword);
									
//							Second - Now add the name in the file
							freqFile.addUser (currentKeyword, fullName);
								 
						}
				}
		} 	

		
	}
	
	private void popup(String Message)
  {
    JOptionPane.showMessageDialog(null, Message, "Search Class Error", JOptionPane.ERROR_MESSAGE);
  }

  private void console(String Message)
  {
    System.err.println(Message);
  }
	
}
